package com.google.android.gms.internal.ads;

/** Stand-in for an ad SDK internal: the receiver of ll1. */
public interface zk1 {
    void a(nv value);
}
