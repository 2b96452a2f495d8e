package com.google.android.gms.internal.ads;

import android.util.Log;

/** Stand-in for the ad SDK's logger of remote-call failures. */
public final class ts {
    public static void h(Throwable th, String message) {
        Log.e("Ads", message, th);
    }

    public static void i(Throwable th, String message) {
        Log.w("Ads", message, th);
    }
}
