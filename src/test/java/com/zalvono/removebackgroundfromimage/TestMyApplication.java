package com.zalvono.removebackgroundfromimage;

import com.canhub.cropper.BitmapUtils;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

/**
 * Host side: Robolectric runs the app under this instead of MyApplication. Background tasks run
 * in line, so that idling the main looper brings their results.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The cropper asks EGL (native, missing here) for the largest texture: give it one.
        try {
            Field size = BitmapUtils.class.getDeclaredField("mMaxTextureSize");
            size.setAccessible(true);
            size.setInt(null, 4096);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
