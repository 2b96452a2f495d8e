/*
 * Declares only abstract operations; a subclass supplies each atomic field update.
 */
package futures;

import com.google.android.gms.internal.ads.f11;
import com.google.android.gms.internal.ads.m11;
import com.google.android.gms.internal.ads.n11;

/** Stand-in for the futures library's atomic field helper: the operations l11 provides. */
public abstract class AtomicHelper {
    public abstract f11 getAndClearListeners(n11 future);

    public abstract m11 getAndClearWaiters(n11 future);

    public abstract void putNext(m11 waiter, m11 next);

    public abstract void putThread(m11 waiter, Thread thread);

    public abstract boolean casListeners(n11 future, f11 expected, f11 update);

    public abstract boolean casValue(n11 future, Object expected, Object update);

    public abstract boolean casWaiters(n11 future, m11 expected, m11 update);
}
