package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.internal.measurement.n4_2;

import webview.WebViewOptions;

/** Stand-in for an ad SDK internal: the web view that ll.h builds; b_4 gives it ready. */
public final class pv implements tv {
    public pv(Context context, WebViewOptions options, String str, boolean z, boolean z2, i9_2 i9, qf qf, ws ws, nz nz, n4_2 n4, pc pc, rq0 rq, tq0 tq, lh0 lh) {
    }

    public Object b_4() {
        return this;
    }
}
