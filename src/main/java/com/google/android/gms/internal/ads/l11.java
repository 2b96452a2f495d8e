/*
 * Implements the atomic-helper operations on n11 and m11 objects through sun.misc.Unsafe. These
 * are field writes and compare-and-swap by precomputed field offsets. The static initializer gets
 * the Unsafe instance and resolves the offsets once. The getAndClear methods use the CAS methods
 * in a retry loop to swap in a shared tombstone and hand back the value that was there before.
 */
package com.google.android.gms.internal.ads;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import futures.AtomicHelper;
import sun.misc.Unsafe;

public final class l11 extends AtomicHelper {
    public static final long waitersOffset;
    public static final long listenersOffset;
    public static final long valueOffset;
    public static final long threadOffset;
    public static final long nextOffset;
    public static final Unsafe UNSAFE;

    static {
        Unsafe unsafe;
        try {
            // Unsafe.getUnsafe throws SecurityException for callers outside the boot class path,
            // so the privileged action k11 is the fallback.
            unsafe = Unsafe.getUnsafe();
        } catch (SecurityException e) {
            try {
                unsafe = AccessController.doPrivileged(new k11());
            } catch (PrivilegedActionException e1) {
                throw new RuntimeException("Could not initialize intrinsics", e1.getCause());
            }
        }
        // A renamed or missing field makes class initialization fail with a RuntimeException, so
        // no operation can run with a bad offset.
        try {
            Class<?> cls = n11.class;
            waitersOffset = unsafe.objectFieldOffset(cls.getDeclaredField("c"));
            listenersOffset = unsafe.objectFieldOffset(cls.getDeclaredField("b"));
            valueOffset = unsafe.objectFieldOffset(cls.getDeclaredField("a"));
            Class<?> cls2 = m11.class;
            threadOffset = unsafe.objectFieldOffset(cls2.getDeclaredField("a"));
            nextOffset = unsafe.objectFieldOffset(cls2.getDeclaredField("b"));
            // Published only after every offset resolved.
            UNSAFE = unsafe;
        } catch (NoSuchFieldException e2) {
            throw new RuntimeException(e2);
        } catch (RuntimeException e3) {
            throw e3;
        }
    }

    @Override
    public final f11 getAndClearListeners(n11 future) {
        // The loop reads the current value and returns it untouched if it is already the
        // tombstone. Otherwise it tries to swap the tombstone in, rereading and retrying if
        // another thread changed the field first. Only one caller gets the real value back; later
        // callers get the tombstone.
        f11 tombstone = f11.d;
        f11 current;
        do {
            current = future.b;
            if (tombstone == current) {
                return current;
            }
        } while (!casListeners(future, current, tombstone));
        return current;
    }

    @Override
    public final m11 getAndClearWaiters(n11 future) {
        m11 tombstone = m11.c;
        m11 current;
        do {
            current = future.c;
            if (tombstone == current) {
                return current;
            }
        } while (!casWaiters(future, current, tombstone));
        return current;
    }

    @Override
    public final void putNext(m11 waiter, m11 next) {
        // A plain, non-volatile store by offset.
        UNSAFE.putObject(waiter, nextOffset, next);
    }

    @Override
    public final void putThread(m11 waiter, Thread thread) {
        UNSAFE.putObject(waiter, threadOffset, thread);
    }

    @Override
    public final boolean casListeners(n11 future, f11 expected, f11 update) {
        // The three CAS methods differ only in the offset passed to p11.a, and the retry loops
        // above treat its result as swap success.
        return p11.a(UNSAFE, future, listenersOffset, expected, update);
    }

    @Override
    public final boolean casValue(n11 future, Object expected, Object update) {
        return p11.a(UNSAFE, future, valueOffset, expected, update);
    }

    @Override
    public final boolean casWaiters(n11 future, m11 expected, m11 update) {
        return p11.a(UNSAFE, future, waitersOffset, expected, update);
    }
}
