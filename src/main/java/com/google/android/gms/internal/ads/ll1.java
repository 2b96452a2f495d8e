/*
 * Passes the stored value b to a zk1 target's a method, except in variant 0.
 */
package com.google.android.gms.internal.ads;

public final class ll1 implements an0 {
    public final int a;
    public final nv b;

    public ll1(yk1 source, yi1 value, int variant) {
        this.a = variant;
        this.b = value;
    }

    @Override
    public final void a(Object obj) {
        // Variant 0 only casts the target and returns without calling it.
        switch (this.a) {
            case 0:
                {
                    zk1 target = (zk1) obj;
                    return;
                }
            default:
                ((zk1) obj).a(this.b);
                return;
        }
    }
}
