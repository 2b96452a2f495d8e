package com.google.android.gms.internal.ads;

/** Stand-in for an ad SDK internal: ll's release of a finished object. */
public interface uo {
    void e(Object obj);
}
