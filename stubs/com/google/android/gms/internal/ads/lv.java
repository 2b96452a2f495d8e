package com.google.android.gms.internal.ads;

/** Stand-in for an ad SDK internal: what ll.e destroys. */
public interface lv {
    void destroy();
}
