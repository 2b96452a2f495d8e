/*
 * Process-wide holder: the static instance lets any code reach the shared fields without a
 * Context.
 */
package com.zalvono.removebackgroundfromimage;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The application named in the manifest. instance is set when the process starts; bitmap hands the
 * cut-out from the cut-out screen to the editor, and allGaleryImagesForFaceRemove holds the album's
 * pictures as LoadImagesTask found them.
 */
public class MyApplication extends Application {
    public static MyApplication instance;
    public Bitmap bitmap;
    public ArrayList<String> allGaleryImagesForFaceRemove = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so screens can read instance
        // once they start.
        instance = this;
    }
}
