package com.google.android.gms.internal.ads;

/** Stand-in for an ad SDK internal: only the type. */
public final class yk1 {
}
