package com.google.android.gms.internal.ads;

/** Stand-in for an ad SDK internal: what ll.e releases with s(). */
public interface t00 {
    void s();
}
