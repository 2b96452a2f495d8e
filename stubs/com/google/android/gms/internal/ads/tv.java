package com.google.android.gms.internal.ads;

/** Stand-in for an ad SDK internal: the web view ll.h gives. */
public interface tv {
}
