package com.google.android.gms.internal.ads;

import sun.misc.Unsafe;

/** Stand-in for an ad SDK internal: compare-and-set of an object field. */
public final class p11 {
    public static boolean a(Unsafe unsafe, Object target, long offset, Object expected, Object update) {
        return unsafe.compareAndSwapObject(target, offset, expected, update);
    }
}
