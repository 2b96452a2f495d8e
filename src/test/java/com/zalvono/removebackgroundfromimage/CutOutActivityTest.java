package com.zalvono.removebackgroundfromimage;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;
import com.zalvono.removebackgroundfromimage.activity.MainActivity;
import com.zalvono.removebackgroundfromimage.firebaseMlKit.vision.CutOutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CutOutActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A 200x200 PNG: a red square (60-140) on blue. */
    private static void writePicture(OutputStream out) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(bitmap).drawRect(60, 60, 140, 140, red);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    private Uri picture() throws Exception {
        File file = new File(app.getCacheDir(), "picture.png");
        try (OutputStream out = new FileOutputStream(file)) {
            writePicture(out);
        }
        return Uri.fromFile(file);
    }

    private CutOutActivity open(Intent intent) {
        return Robolectric.buildActivity(CutOutActivity.class, intent).setup().get();
    }

    private CutOutActivity withPicture() throws Exception {
        return open(new Intent().putExtra("CUTOUT_EXTRA_SOURCE", picture()));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A horizontal swipe across the view at height y. */
    private static void swipe(View view, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 160, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 300, y, 0));
    }

    /** The colour shown at (x, y): the picture with the strokes erased from it. */
    private static int shown(CutOutActivity activity, int x, int y) {
        return activity.drawView.getDrawingCache().getPixel(x, y);
    }

    private static int middle(CutOutActivity activity) {
        return activity.drawView.getHeight() / 2;
    }

    @Test
    public void cropRunsForRequest203AndItsPictureLoads() throws Exception {
        Uri source = picture();
        CutOutActivity activity = open(new Intent().putExtra("CUTOUT_EXTRA_SOURCE", source)
                .putExtra("CUTOUT_EXTRA_CROP", true));
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());

        // The crop screen crops its default window (10% off each side) and answers.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        CropImageView cropView = cropper.findViewById(com.canhub.cropper.R.id.cropImageView);
        await(() -> cropView.getWholeImageRect() != null);
        cropper.cropImage();
        await(cropper::isFinishing);
        Intent answer = shadowOf(cropper).getResultIntent();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), answer);

        CropImage.ActivityResult result = answer.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
        assertEquals(result.getUriContent(), activity.imageUri);
        // Fitted to the view's width: the red square spans 25-75% of the crop (JPEG), 30-70% of the source.
        int width = activity.drawView.getWidth();
        assertTrue(Color.red(activity.drawView.bitmap.getPixel(width * 27 / 100, middle(activity))) > 200);
        assertTrue(Color.blue(activity.drawView.bitmap.getPixel(width * 22 / 100, middle(activity))) > 200);

        // A crop error ends the screen with 3680 and the error; a cancelled crop ends it cancelled.
        activity = open(new Intent().putExtra("CUTOUT_EXTRA_SOURCE", source).putExtra("CUTOUT_EXTRA_CROP", true));
        crop = shadowOf(activity).getNextStartedActivityForResult();
        Exception error = new Exception("cannot crop");
        shadowOf(activity).receiveResult(crop.intent, 204, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT",
                new CropImage.ActivityResult(source, null, error, null, null, 0, null, 1)));
        assertEquals(3680, shadowOf(activity).getResultCode());
        assertSame(error, shadowOf(activity).getResultIntent().getSerializableExtra("CUTOUT_EXTRA_RESULT"));
        assertTrue(activity.isFinishing());

        activity = open(new Intent().putExtra("CUTOUT_EXTRA_CROP", true));
        crop = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSourceLoadsDirectlyAndWithoutOneTheCameraOrGalleryAnswers() throws Exception {
        CutOutActivity activity = withPicture();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Color.RED, activity.drawView.bitmap.getPixel(activity.drawView.getWidth() / 2, middle(activity)));

        // No source: the chooser; the camera writes into the file it was given.
        activity = open(new Intent());
        IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7460, chooser.requestCode);
        Intent camera = ((Intent[]) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS))[0];
        try (OutputStream out = app.getContentResolver().openOutputStream(
                camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            writePicture(out);
        }
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertNotNull(activity.drawView.bitmap);
        assertEquals(Color.BLUE, activity.drawView.bitmap.getPixel(10, middle(activity)));

        // Gallery: the picked picture is copied and loads; a cancelled chooser ends the screen.
        activity = open(new Intent());
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture()));
        assertEquals(app.getCacheDir().getPath(), new File(activity.imageUri.getPath()).getParent());
        assertEquals(Color.RED, activity.drawView.bitmap.getPixel(activity.drawView.getWidth() / 2, middle(activity)));
        activity = open(new Intent());
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void manualEraseUsesTheStrokeBarAndUndoes() throws Exception {
        CutOutActivity activity = withPicture();
        int top = middle(activity) - 60;
        int bottom = middle(activity) + 60;
        View undo = activity.findViewById(R.id.undo);
        View redo = activity.findViewById(R.id.redo);

        swipe(activity.drawView, top);
        assertEquals(0, Color.alpha(shown(activity, 40, top)));
        assertEquals(Color.BLUE, shown(activity, 40, top + 12));

        // The new width applies when the touch on the bar ends.
        SeekBar strokeBar = activity.findViewById(R.id.strokeBar);
        strokeBar.setProgress(30);
        shadowOf(strokeBar).getOnSeekBarChangeListener().onStopTrackingTouch(strokeBar);
        swipe(activity.drawView, bottom);
        assertEquals(0, Color.alpha(shown(activity, 40, bottom + 12)));
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());

        undo.performClick();
        assertEquals(Color.BLUE, shown(activity, 40, bottom));
        assertEquals(0, Color.alpha(shown(activity, 40, top)));
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertEquals(0, Color.alpha(shown(activity, 40, bottom)));
        assertFalse(redo.isEnabled());
    }

    @Test
    public void autoClearLeavesTheShapeOnATransparentBackground() throws Exception {
        CutOutActivity activity = withPicture();
        int y = middle(activity);

        activity.findViewById(R.id.auto_clear_button).performClick();

        assertEquals(0, Color.alpha(activity.drawView.bitmap.getPixel(10, y)));
        assertEquals(Color.RED, activity.drawView.bitmap.getPixel(160, y));
        assertTrue(activity.magicText.isSelected());
        assertFalse(activity.eraserText.isSelected());
        // Undo brings the picture back.
        activity.findViewById(R.id.undo).performClick();
        assertEquals(Color.BLUE, activity.drawView.bitmap.getPixel(10, y));
    }

    @Test
    public void zoomHandsTouchesToTheGestureViewAndManualTakesThemBack() throws Exception {
        CutOutActivity activity = withPicture();
        int y = middle(activity);

        activity.findViewById(R.id.zoom_button).performClick();
        assertTrue(activity.gestureView.getController().getSettings().isPanEnabled());
        assertTrue(activity.gestureView.getController().getSettings().isZoomEnabled());
        assertEquals(View.VISIBLE, activity.zoomGifView.getVisibility());
        swipe(activity.gestureView, y);
        assertTrue(activity.drawView.undoStack.isEmpty());
        assertEquals(Color.RED, shown(activity, 160, y));

        activity.findViewById(R.id.manual_clear_button).performClick();
        assertFalse(activity.gestureView.getController().getSettings().isPanEnabled());
        assertFalse(activity.gestureView.getController().getSettings().isZoomEnabled());
        assertEquals(View.GONE, activity.zoomGifView.getVisibility());
        swipe(activity.gestureView, y);
        assertEquals(0, Color.alpha(shown(activity, 160, y)));
    }

    @Test
    public void doneSavesAPngIntoDcimAndEditOpensTheEditorWithIt() throws Exception {
        CutOutActivity activity = withPicture();
        swipe(activity.drawView, middle(activity));

        activity.findViewById(R.id.done).performClick();

        try (Cursor cursor = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.RELATIVE_PATH + " like ?",
                new String[]{"DCIM/" + app.getString(R.string.app_name) + "%"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            Uri saved = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
            try (InputStream in = app.getContentResolver().openInputStream(saved)) {
                Bitmap png = BitmapFactory.decodeStream(in);
                assertEquals(0, Color.alpha(png.getPixel(160, middle(activity))));
                assertEquals(Color.RED, png.getPixel(160, middle(activity) + 40));
            }
        }

        ShadowDialog.getLatestDialog().findViewById(R.id.savedEdit).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertSame(activity.drawView.getDrawingCache(), MyApplication.instance.bitmap);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theGuideShowsOnFirstStartAndFromTheTutorialButton() throws Exception {
        CutOutActivity activity = withPicture();
        View close = activity.findViewById(R.id.guideClose);
        assertNotNull(close);
        close.performClick();
        assertNull(activity.findViewById(R.id.guideClose));
        assertFalse(app.getSharedPreferences("ZalvoNo", Context.MODE_PRIVATE).getBoolean("IS_FIST", true));

        activity = withPicture();
        assertNull(activity.findViewById(R.id.guideClose));
        activity.findViewById(R.id.tutorial).performClick();
        assertNotNull(activity.findViewById(R.id.guideClose));

        // Back leaves the screen.
        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
