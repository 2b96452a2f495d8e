/*
 * Shows the splash layout with FLAG_LAYOUT_NO_LIMITS so it may draw past the screen's system bars,
 * then, 3000 ms later, runs a DelayedScreenStep built with 10 and this activity.
 */
package com.zalvono.removebackgroundfromimage.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.activity.DelayedScreenStep;

import com.zalvono.removebackgroundfromimage.R;

import base.CutOutHost;

public class SplashActivity extends CutOutHost {
    public final int splashDelay = 3000;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.splashscreen_activty);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Handler() binds to the looper of the calling thread, here the main thread, so the step
        // runs on the UI thread.
        new Handler().postDelayed(new DelayedScreenStep(10, this), (long) this.splashDelay);
    }
}
