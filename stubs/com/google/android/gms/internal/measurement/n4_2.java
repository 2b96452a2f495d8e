package com.google.android.gms.internal.measurement;

/** Stand-in for an ad SDK internal: only the type. */
public final class n4_2 {
}
