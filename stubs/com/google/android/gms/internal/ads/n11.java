package com.google.android.gms.internal.ads;

/** Stand-in for an ad SDK internal: a future (a value, b listeners, c waiters) whose fields l11 sets. */
public class n11 {
    public volatile Object a;
    public volatile f11 b;
    public volatile m11 c;
}
