/*
 * Test application that runs MyApplication's setup first and then hands AsyncTask background work
 * to the calling thread. It then patches two library statics by reflection: the cropper's texture
 * limit and FileProvider's cached roots.
 */
package com.zalvono.removebackgroundfromimage;

import androidx.core.content.FileProvider;

import com.canhub.cropper.BitmapUtils;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Host side: Robolectric runs the app under this instead of MyApplication. Background tasks run
 * in line, so that idling the main looper brings their results.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            // The cropper asks EGL (native, missing here) for the largest texture: give it one.
            Field size = BitmapUtils.class.getDeclaredField("mMaxTextureSize");
            size.setAccessible(true);
            size.setInt(null, 4096);
            // FileProvider keeps its roots in a static map, which would outlive each test's folders.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A field renamed or removed in the library fails application startup here, instead of
            // leaving the patch silently undone.
            throw new IllegalStateException(e);
        }
    }
}
