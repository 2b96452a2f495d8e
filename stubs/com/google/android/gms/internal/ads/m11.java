package com.google.android.gms.internal.ads;

/** Stand-in for an ad SDK internal: a future's waiter node (a thread, b next); c marks a cleared stack. */
public final class m11 {
    public static final m11 c = new m11();
    public volatile Thread a;
    public volatile m11 b;
}
