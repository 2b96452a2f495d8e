/*
 * Robolectric tests of the ad loaders with requests that fail. An interstitial failure reaches the
 * listener as one "failed" event and clears the stored ad, and a null listener is allowed. A
 * banner failure reports its message through LoadCallback and adds no view. Events are recorded as
 * strings in the order they arrive.
 */
package com.zalvono.removebackgroundfromimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.internal.ads.pk;

import java.util.ArrayList;
import java.util.List;

import ads.AdEventListener;
import ads.AdLoader;
import ads.LoadCallback;

import banner.AdContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void failedInterstitialReachesTheListenerAndLeavesNoAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdLoader loader = new AdLoader(activity, activity, new AdEventListener() {
            public void onDismissed() { events.add("dismissed"); }
            public void onLoaded() { events.add("loaded"); }
            public void onFailedToLoad() { events.add("failed"); }
            public void onStart() { events.add("start"); }
        });
        // A value set beforehand, so the test can see the failed load set the field back to null.
        loader.ad = new pk();

        loader.loadAd("unit");

        // Only the failure event arrives: no loaded, start or dismissed.
        assertEquals(List.of("failed"), events);
        assertNull(loader.ad);

        // With no listener the failure is only logged.
        AdLoader silent = new AdLoader(activity, activity, null);
        silent.loadAd("unit");
        assertNull(silent.ad);
    }

    @Test
    public void failedBannerHandsItsMessageToTheCallbackAndAddsNoView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);

        new AdContainer(activity, layout, new LoadCallback() {
            public void onStatus(String message) { events.add("status " + message); }
            public void onComplete() { events.add("complete"); }
        }, "unit");

        // The failure reaches onStatus with its message, and onComplete is never called.
        assertEquals(List.of("status No fill."), events);
        assertEquals(0, layout.getChildCount());
    }
}
