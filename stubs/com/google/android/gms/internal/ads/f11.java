package com.google.android.gms.internal.ads;

/** Stand-in for an ad SDK internal: a future's listener node; d marks a cleared list. */
public final class f11 {
    public static final f11 d = new f11();
}
