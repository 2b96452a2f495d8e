package com.google.android.gms.internal.ads;

import android.content.Context;

/** Stand-in for an ad SDK internal: flag set-up before a web view is made; nothing to set up here. */
public final class ff {
    public static void a(Context context) {
    }
}
