package com.google.android.gms.internal.ads;

/** Stand-in for an ad SDK internal: a consumer. */
public interface an0 {
    void a(Object obj);
}
