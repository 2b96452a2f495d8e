package com.google.android.gms.internal.ads;

/** Stand-in for an ad SDK internal: the failure of ll.h. */
public final class qv extends Exception {
    public qv(String message, Throwable cause) {
        super(message, cause);
    }
}
