package com.zalvono.removebackgroundfromimage;

import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Host side: Robolectric runs the app under this instead of MyApplication. Background tasks run
 * in line, so that idling the main looper brings their results.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }
}
