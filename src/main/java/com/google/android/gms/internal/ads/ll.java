/*
 * Acts as a single object behind several interfaces, with the int a choosing the behaviour of g, e
 * and create. Most of the other interface methods do nothing or pass their argument back. Two
 * static helpers build a webview under a relaxed StrictMode thread policy and read a JSON string
 * array.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.StrictMode;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.ObjectFactory;
import viewmodel.DefaultViewModel;
import webview.WebViewOptions;

public final class ll implements jl, kl, uo, dt, l21, ViewModelProvider.Factory, ObjectFactory {
    /**
     * Variant selector; the no-arg constructor sets 17, and the two-argument constructor ignores
     * its second argument.
     */
    public final int a;

    public ll() {
        this.a = 17;
    }

    public ll(int i) {
        this.a = i;
    }

    public ll(int a, int i) {
        this.a = a;
    }

    @Override
    public void b() {
    }

    @Override
    public void c(Throwable th, String str) {
    }

    @Override
    public JSONObject e_4(Object obj) {
        // Throws ClassCastException if obj is not a JSONObject.
        return (JSONObject) obj;
    }

    @Override
    public void f(Throwable th, String str, float f) {
    }

    @Override
    public Object g() {
        // 0 gives a sorted concurrent map, 1 an insertion-ordered map, and any other value,
        // including the default 17, an insertion-ordered set.
        switch (this.a) {
            case 0:
                return new ConcurrentSkipListMap<>();
            case 1:
                return new LinkedHashMap<>();
            default:
                return new LinkedHashSet<>();
        }
    }

    @Override
    public Object j(JSONObject jsonObject) {
        return jsonObject;
    }

    @Override
    public void v(Throwable th) {
    }

    @Override
    public void e(Object obj) {
        // Variant 22 treats obj as t00 and calls s(); every other variant treats it as lv and
        // destroys it, and a mismatched type throws ClassCastException.
        switch (this.a) {
            case 22:
                ((t00) obj).s();
                return;
            default:
                ((lv) obj).destroy();
                return;
        }
    }

    public static final tv h(Context context, WebViewOptions options, String str, boolean z, boolean z2, i9_2 i9, qf qf, ws ws, nz nz, com.google.android.gms.internal.measurement.n4_2 n4, pc pc, rq0 rq, tq0 tq, lh0 lh) throws qv {
        // ff.a runs outside the try, so its exceptions are not wrapped in qv.
        ff.a(context);
        Object webView;
        try {
            pv pvView = new pv(context, options, str, z, z2, i9, qf, ws, nz, n4, pc, rq, tq, lh);
            StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
            try {
                // Disk reads and writes are allowed only while b_4 runs; the finally block
                // restores the caller's policy even if it throws.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().permitDiskWrites().build());
                webView = pvView.b_4();
            } finally {
                StrictMode.setThreadPolicy(threadPolicy);
            }
        } catch (Throwable th) {
            // Any failure in building or initializing the view, including errors, comes out as qv.
            throw new qv("Webview initialization failed.", th);
        }
        return (tv) webView;
    }

    public static final List<String> i(String key, JSONObject jsonObject) throws JSONException {
        // A missing key or a non-array value gives null.
        JSONArray array = jsonObject.optJSONArray(key);
        if (array != null) {
            ArrayList<String> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            // An empty array gives an empty list, not null; the list returned cannot be modified.
            return Collections.unmodifiableList(list);
        }
        return null;
    }

    @Override
    public ViewModel create(Class cls) {
        // The requested class is ignored; variant 0 builds k0_2 with true, and any other variant
        // builds DefaultViewModel.
        switch (this.a) {
            case 0:
                return new androidx.fragment.app.k0_2(true);
            default:
                return new DefaultViewModel();
        }
    }
}
