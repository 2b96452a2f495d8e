package com.google.android.gms.internal.ads;

/** Stand-in for an ad SDK internal: a value handed to a zk1. */
public interface yi1 extends nv {
}
