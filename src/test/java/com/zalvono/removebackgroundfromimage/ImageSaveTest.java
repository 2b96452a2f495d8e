package com.zalvono.removebackgroundfromimage;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;

import com.zalvono.removebackgroundfromimage.activity.ImageSaveActivity;
import com.zalvono.removebackgroundfromimage.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.textedit.TextFragment;
import textedit.TextEditFragment;

@RunWith(RobolectricTestRunner.class)
public class ImageSaveTest {
    private static final int BLUE = 0xFF2050A0;

    /** The screen on a saved 200x200 blue picture. */
    private static ImageSaveActivity open() throws Exception {
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(BLUE);
        File file = File.createTempFile("saved", ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageSaveActivity activity = Robolectric.buildActivity(ImageSaveActivity.class,
                new Intent().putExtra("link_photo_es", file.getPath())).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static int whites(Bitmap bitmap) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                count += bitmap.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void showsThePictureSharesItAndBackOpensStart() throws Exception {
        ImageSaveActivity activity = open();
        assertEquals(BLUE, ((BitmapDrawable) activity.saveButton.getDrawable()).getBitmap().getPixel(100, 100));
        // No ads: "Ad Loading.." closes, the native ad's place stays empty.
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.fl_adplaceholder)).getChildCount());

        int[] buttons = {R.id.rl_facebook, R.id.rl_intagram, R.id.rl_whatsapp, R.id.rl_share};
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", null};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("media", stream.getAuthority());
            try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
                assertEquals(BLUE, BitmapFactory.decodeStream(in).getPixel(100, 100));
            }
        }

        activity.onBackPressed();
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapOnThePictureAddsATextAndSavesANewPicture() throws Exception {
        ImageSaveActivity activity = open();
        String first = activity.imagePath;
        activity.saveButton.performClick();
        shadowOf(getMainLooper()).idle();
        TextEditFragment fragment = (TextEditFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contain_layout);
        assertEquals(first, fragment.requireArguments().getString("PATH"));

        fragment.requireView().findViewById(R.id.text_edit_add).performClick();
        shadowOf(getMainLooper()).idle();
        TextFragment editor = (TextFragment) fragment.getChildFragmentManager().findFragmentByTag("TextFragment");
        editor.textEditText.setText("Hi");
        editor.saveButton.performClick();
        shadowOf(getMainLooper()).idle();
        fragment.requireView().findViewById(R.id.text_edit_save).performClick();
        shadowOf(getMainLooper()).idle();

        assertNotEquals(first, activity.imagePath);
        assertTrue(activity.imagePath.contains(Environment.DIRECTORY_DCIM + "/" + activity.getString(R.string.app_name) + "/"));
        Bitmap saved = BitmapFactory.decodeFile(activity.imagePath);
        assertEquals(200, saved.getWidth());
        assertEquals(BLUE, saved.getPixel(2, 2));
        // The white text is on it.
        assertTrue(whites(saved) > 20);
        assertEquals(whites(saved), whites(((BitmapDrawable) activity.saveButton.getDrawable()).getBitmap()));
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.contain_layout));

        // "New": the start screen for another picture.
        activity.loadingGif.performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
