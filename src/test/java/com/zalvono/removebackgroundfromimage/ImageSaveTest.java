/*
 * Exercises ImageSaveActivity, the screen shown after a save, on a temporary 200x200 blue PNG
 * passed by path in the "link_photo_es" extra. One test checks the preview, the four share buttons
 * and the back press. The other drives the text-edit fragment that a tap on the picture opens, and
 * checks that saving writes a new picture that the screen then shows. It covers the media-store
 * route and, with SDK_INT forced to 28, the plain-file route. Shared helpers come from EditorTest.
 */
package com.zalvono.removebackgroundfromimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.ViewGroup;

import com.zalvono.removebackgroundfromimage.activity.ImageSaveActivity;
import com.zalvono.removebackgroundfromimage.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;

import textedit.TextEditFragment;

@RunWith(RobolectricTestRunner.class)
public class ImageSaveTest {
    private static final int BLUE = 0xFF2050A0;

    /** The screen on a saved 200x200 blue picture. */
    private static ImageSaveActivity open() throws Exception {
        File file = EditorTest.png(File.createTempFile("saved", ".png"), 200, 200, BLUE);
        ImageSaveActivity activity = Robolectric.buildActivity(ImageSaveActivity.class,
                new Intent().putExtra("link_photo_es", file.getPath())).setup().get();
        EditorTest.idle();
        return activity;
    }

    @Test
    public void showsThePictureSharesItAndBackOpensStart() throws Exception {
        ImageSaveActivity activity = open();
        // saveButton is the view that shows the picture, and its centre pixel proves the file was
        // loaded.
        assertEquals(BLUE, ((BitmapDrawable) activity.saveButton.getDrawable()).getBitmap().getPixel(100, 100));
        // No ads: "Ad Loading.." closes, the native ad's place stays empty.
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.fl_adplaceholder)).getChildCount());

        // The buttons pair by index with the package each send intent targets; the plain share
        // button sets none, so any app may take it.
        int[] buttons = {R.id.rl_facebook, R.id.rl_intagram, R.id.rl_whatsapp, R.id.rl_share};
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", null};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(packages[i], send.getPackage());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // Each stream is a media-store content URI, not the file path, and it opens to the
            // same 200-pixel-wide picture.
            assertEquals("media", stream.getAuthority());
            try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
                assertEquals(200, BitmapFactory.decodeStream(in).getWidth());
            }
        }

        activity.onBackPressed();
        assertEquals(StartActivity.class.getName(), EditorTest.started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapOnThePictureAddsATextAndSavesANewPicture() throws Exception {
        ImageSaveActivity activity = open();
        // imagePath starts as the path from the extra.
        String first = activity.imagePath;
        activity.saveButton.performClick();
        EditorTest.idle();
        TextEditFragment fragment = (TextEditFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contain_layout);
        // The fragment receives the current picture's path as its "PATH" argument.
        assertEquals(first, fragment.requireArguments().getString("PATH"));

        fragment.requireView().findViewById(R.id.text_edit_add).performClick();
        // The add button opens a TextFragment in the fragment's child manager, and "Hi" is typed
        // and saved there.
        EditorTest.typeAndSave(fragment.getChildFragmentManager(), "Hi");
        fragment.requireView().findViewById(R.id.text_edit_save).performClick();
        EditorTest.idle();

        // The new picture gets its own path inside the app's DCIM album folder.
        assertNotEquals(first, activity.imagePath);
        assertTrue(activity.imagePath.contains(Environment.DIRECTORY_DCIM + "/" + activity.getString(R.string.app_name) + "/"));
        Bitmap saved = BitmapFactory.decodeFile(activity.imagePath);
        assertEquals(200, saved.getWidth());
        // (2,2) is a corner away from the text, so it is still exactly blue.
        assertEquals(BLUE, saved.getPixel(2, 2));
        // The white text is on it, and it is the screen's picture now.
        assertTrue(EditorTest.hasWhite(saved));
        assertTrue(saved.sameAs(((BitmapDrawable) activity.saveButton.getDrawable()).getBitmap()));
        // After the save the fragment is removed from the container.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.contain_layout));

        // Below Android 10 the picture is written as a file into the same folder.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            activity.saveButton.performClick();
            EditorTest.idle();
            ((TextEditFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contain_layout))
                    .requireView().findViewById(R.id.text_edit_save).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        // On this route the file lies directly in the public DCIM album folder.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                activity.getString(R.string.app_name)).getPath(), new File(activity.imagePath).getParent());
        // No text was added this time, so the new file holds the same pixels as the previous save.
        assertTrue(saved.sameAs(BitmapFactory.decodeFile(activity.imagePath)));

        // "New": the start screen for another picture.
        activity.loadingGif.performClick();
        assertEquals(StartActivity.class.getName(), EditorTest.started(activity));
    }
}
