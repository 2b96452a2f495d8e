/*
 * Robolectric tests of CutOutActivity: getting a picture (from an extra, through the crop screen,
 * the camera or the gallery), erasing by hand with undo and redo, automatic clearing, zooming
 * without drawing, saving to DCIM and the first-run guide. Each picture is a 200x200 PNG from
 * writePicture, so colours can be checked at known places. Touch input is built from raw
 * MotionEvents sent to the views, and await polls the main looper for work that other threads
 * finish. Colours are read from drawView's bitmap, the picture itself, or from its drawing cache,
 * what is shown.
 */
package com.zalvono.removebackgroundfromimage;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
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
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.State;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CutOutActivityTest {
    /**
     * The test application; its cache folder, content resolver and preferences are shared by the
     * activities each test opens.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A 200x200 PNG: a red square (60-140) on blue. */
    private static void writePicture(OutputStream out) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(bitmap).drawRect(60, 60, 140, 140, red);
        // PNG is lossless and ignores the quality, so every pixel reads back exactly blue or red.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    private Uri picture() throws Exception {
        // Same file name on every call, so each call rewrites picture.png in place.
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
        // The uri goes in "CUTOUT_EXTRA_SOURCE"; without "CUTOUT_EXTRA_CROP" the picture loads
        // straight away.
        return open(new Intent().putExtra("CUTOUT_EXTRA_SOURCE", picture()));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 seconds; each round sleeps so other threads can
        // progress, then runs what they posted to the main looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        // Fails the test if the condition is still false when the rounds run out.
        assertTrue(done.getAsBoolean());
    }

    /** A horizontal swipe across the view at height y. */
    private static void swipe(View view, float y) {
        long t = SystemClock.uptimeMillis();
        // Down at x=20, one move to x=300, then up, all at height y and with the same down time,
        // so the three form one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, y, 0));
    }

    /** The colour shown at (x, y): the picture with the strokes erased from it. */
    private static int shown(CutOutActivity activity, int x, int y) {
        // The drawing cache is the rendered view; a pixel there has alpha 0 where a stroke erased
        // it.
        return activity.drawView.getDrawingCache().getPixel(x, y);
    }

    private static int middle(CutOutActivity activity) {
        // Half the view's height, a row that crosses the red square in these tests' pictures.
        return activity.drawView.getHeight() / 2;
    }

    /** drawView's picture at x, half way down. */
    private static int picture(CutOutActivity activity, int x) {
        // Reads the picture's own pixels, which change on loading, auto clearing and undo.
        return activity.drawView.bitmap.getPixel(x, middle(activity));
    }

    @Test
    public void cropRunsForRequest203AndItsPictureLoads() throws Exception {
        Uri source = picture();
        // With the crop flag the activity starts the crop screen for a result instead of loading
        // the picture.
        CutOutActivity activity = open(new Intent().putExtra("CUTOUT_EXTRA_SOURCE", source)
                .putExtra("CUTOUT_EXTRA_CROP", true));
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());

        // The crop screen: the user leaves 20 pixels off each side and crops.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        CropImageView cropView = cropper.findViewById(com.canhub.cropper.R.id.cropImageView);
        // The crop view loads the picture off the main thread; wait until its image rectangle
        // exists.
        await(() -> cropView.getWholeImageRect() != null);
        // Taking 20 px off each side of the 200 px source leaves a 160 px crop with the red square
        // at 40-120, i.e. 25-75%.
        cropView.setCropRect(new Rect(20, 20, 180, 180));
        cropper.cropImage();
        // Cropping writes its output off the main thread and finishes the screen when done.
        await(cropper::isFinishing);
        Intent answer = shadowOf(cropper).getResultIntent();
        // Hands the crop screen's result code and intent back to the activity, as the system
        // would.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), answer);

        CropImage.ActivityResult result = answer.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
        // The activity keeps the crop's output uri as its image.
        assertEquals(result.getUriContent(), activity.imageUri);
        // Fitted to the view's width: the red square spans 25-75% of the crop (JPEG), 30-70% of the source.
        assertTrue(Color.red(picture(activity, 320 * 27 / 100)) > 200);
        assertTrue(Color.blue(picture(activity, 320 * 22 / 100)) > 200);

        // A crop error ends the screen with 3680 and the error; a cancelled crop ends it cancelled.
        activity = open(new Intent().putExtra("CUTOUT_EXTRA_SOURCE", source).putExtra("CUTOUT_EXTRA_CROP", true));
        // A new activity; its crop request is answered directly, with no crop screen.
        crop = shadowOf(activity).getNextStartedActivityForResult();
        Exception error = new Exception("cannot crop");
        // 204 with an ActivityResult carrying an exception: the activity must pass that same
        // exception on under "CUTOUT_EXTRA_RESULT" with result code 3680.
        shadowOf(activity).receiveResult(crop.intent, 204, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT",
                new CropImage.ActivityResult(source, null, error, new float[0], null, 0, null, 1)));
        assertEquals(3680, shadowOf(activity).getResultCode());
        assertSame(error, shadowOf(activity).getResultIntent().getSerializableExtra("CUTOUT_EXTRA_RESULT"));
        assertTrue(activity.isFinishing());

        // No source this time; whatever screen was started for a result is answered as cancelled,
        // and the activity must end cancelled.
        activity = open(new Intent().putExtra("CUTOUT_EXTRA_CROP", true));
        crop = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSourceLoadsDirectlyAndWithoutOneTheCameraOrGalleryAnswers() throws Exception {
        CutOutActivity activity = withPicture();
        // A readable source loads at once, with no screen started for a result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // x=160 at mid-height lies inside the red square.
        assertEquals(Color.RED, picture(activity, 160));

        // A source that cannot be read ends the screen with 3680 and the error.
        activity = open(new Intent().putExtra("CUTOUT_EXTRA_SOURCE", Uri.fromFile(new File(app.getCacheDir(), "gone.png"))));
        assertEquals(3680, shadowOf(activity).getResultCode());
        // The error passed back is the FileNotFoundException from opening the missing file.
        assertTrue(shadowOf(activity).getResultIntent().getSerializableExtra("CUTOUT_EXTRA_RESULT") instanceof FileNotFoundException);
        assertTrue(activity.isFinishing());

        // No source: the chooser; the camera writes into the file it was given.
        activity = open(new Intent());
        IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // 7460 is the picture chooser's request code.
        assertEquals(7460, chooser.requestCode);
        // The camera intent is the first of the chooser's extra initial intents, where
        // AppUtils.createChooserIntent puts it.
        Intent camera = ((Intent[]) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS))[0];
        // Writes the picture through the uri the camera was told to fill, as a camera app would,
        // so the remembered temp file gains content.
        try (OutputStream out = app.getContentResolver().openOutputStream(
                camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            writePicture(out);
        }
        // RESULT_OK with no data intent is handled as a camera result, loading the file written
        // above.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals(Color.RED, picture(activity, 160));

        // Gallery: the picked picture is copied into the cache and loads from there.
        ActivityController<CutOutActivity> controller = Robolectric.buildActivity(CutOutActivity.class, new Intent()).setup();
        activity = controller.get();
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        // A data uri in the result marks a gallery pick.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture()));
        // The loaded image's path lies in the cache folder.
        assertEquals(app.getCacheDir().getPath(), new File(activity.imageUri.getPath()).getParent());
        assertEquals(Color.RED, picture(activity, 160));

        // Recreated (a rotation), the screen keeps that picture and asks for none.
        Uri picked = activity.imageUri;
        // recreate rebuilds the activity as a configuration change would, with its saved state.
        activity = controller.recreate().get();
        // The rebuilt screen starts no new chooser.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(picked, activity.imageUri);
        assertEquals(Color.RED, picture(activity, 160));
    }

    @Test
    public void manualEraseUsesTheStrokeBarAndUndoes() throws Exception {
        CutOutActivity activity = withPicture();
        // Rows 60 px above and below the middle, both on the picture, for two separate strokes.
        int top = middle(activity) - 60;
        int bottom = middle(activity) + 60;
        View undo = activity.findViewById(R.id.undo);
        View redo = activity.findViewById(R.id.redo);

        swipe(activity.drawView, top);
        // The default stroke clears its own row at x=40 but not 12 px below it.
        assertEquals(0, Color.alpha(shown(activity, 40, top)));
        assertEquals(Color.BLUE, shown(activity, 40, top + 12));

        // The new width applies when the touch on the bar ends.
        SeekBar strokeBar = activity.findViewById(R.id.strokeBar);
        strokeBar.setProgress(30);
        // Called by hand because setProgress alone does not run the listener's stop-tracking
        // callback.
        shadowOf(strokeBar).getOnSeekBarChangeListener().onStopTrackingTouch(strokeBar);
        swipe(activity.drawView, bottom);
        // At progress 30 the stroke reaches 12 px below its line, which the first one did not.
        assertEquals(0, Color.alpha(shown(activity, 40, bottom + 12)));
        // Two strokes enable undo; since nothing has been undone, redo stays disabled.
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());

        // Undo removes only the latest stroke: the bottom row is blue again and the top row stays
        // erased.
        undo.performClick();
        assertEquals(Color.BLUE, shown(activity, 40, bottom));
        assertEquals(0, Color.alpha(shown(activity, 40, top)));
        assertTrue(redo.isEnabled());
        // Redo applies that stroke again and, with nothing left to redo, disables itself.
        redo.performClick();
        assertEquals(0, Color.alpha(shown(activity, 40, bottom)));
        assertFalse(redo.isEnabled());
    }

    @Test
    public void autoClearLeavesTheShapeOnATransparentBackground() throws Exception {
        CutOutActivity activity = withPicture();

        // No stroke is drawn; the button alone changes the picture's bitmap.
        activity.findViewById(R.id.auto_clear_button).performClick();

        // x=10 is in the blue border, now transparent; x=160 in the red square keeps its colour.
        assertEquals(0, Color.alpha(picture(activity, 10)));
        assertEquals(Color.RED, picture(activity, 160));
        // The magic label is marked as the active tool, the eraser label is not.
        assertTrue(activity.magicText.isSelected());
        assertFalse(activity.eraserText.isSelected());
        // Undo brings the picture back.
        activity.findViewById(R.id.undo).performClick();
        // Undo restores the bitmap's own pixels, not only what is drawn.
        assertEquals(Color.BLUE, picture(activity, 10));
    }

    /** A touch event of one or two fingers at (x, y), the second span px to the right. */
    private static MotionEvent touch(int action, int fingers, float x, float y, float span) {
        // One PointerProperties and one PointerCoords per finger, ids 0 and 1, finger i placed i ×
        // span px to the right of x.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = x + i * span;
            at[i].y = y;
            at[i].pressure = 1;
            at[i].size = 1;
        }
        long t = SystemClock.uptimeMillis();
        // Each event gets the current time as both down and event time, metaState 0, precision 1
        // and the touchscreen source.
        return MotionEvent.obtain(t, t, action, fingers, ids, at, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** Two fingers on a row, spreading their span from 200 to 300 px about the view's centre. */
    private static void pinch(View view) {
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        // The first finger goes down alone, then the second 200 px to its right, with pointer
        // index 1 encoded in the action.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, cx - 100, cy, 0));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, cx - 100, cy, 200));
        // Each move keeps both fingers centred on cx: at span 250 they sit at cx - 125 and cx +
        // 125.
        for (int span = 210; span <= 300; span += 10) {
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 2, cx - span / 2f, cy, span));
        }
        // The last span is 300, so the spread ends 1.5 times the starting 200, above the 1.2 zoom
        // the test checks.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, cx - 150, cy, 300));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1, cx - 150, cy, 0));
    }

    /** One finger dragged 60 px to the right. */
    private static void pan(View view) {
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, cx, cy, 0));
        // Six moves of 10 px, ending 60 px right of the start.
        for (int dx = 10; dx <= 60; dx += 10) {
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, cx + dx, cy, 0));
        }
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1, cx + 60, cy, 0));
    }

    /** The colours shown down column x. */
    private static int[] column(CutOutActivity activity, int x) {
        // Runs main-looper work due within the next 100 ms before the cache is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Bitmap shown = activity.drawView.getDrawingCache();
        int[] colors = new int[shown.getHeight()];
        // Width 1 and stride 1: one pixel per row of column x, top to bottom.
        shown.getPixels(colors, 0, 1, x, 0, 1, colors.length);
        return colors;
    }

    @Test
    public void zoomPinchesAndPansWithStrokesOffAndModesKeepThePictureInPlace() throws Exception {
        CutOutActivity activity = withPicture();
        int y = middle(activity);
        // An erased row stays on the same row of the picture as the modes switch.
        swipe(activity.drawView, y - 60);
        // Column x=40 crosses the erased row and is the reference for the checks after each mode
        // switch.
        int[] erased = column(activity, 40);

        Settings gestures = activity.gestureView.getController().getSettings();
        State state = activity.gestureView.getController().getState();
        activity.findViewById(R.id.zoom_button).performClick();
        // Entering zoom mode changes nothing on screen.
        assertArrayEquals(erased, column(activity, 40));
        // Zoom mode turns on both pan and zoom in the gesture view's settings.
        assertTrue(gestures.isPanEnabled() && gestures.isZoomEnabled());
        assertEquals(View.VISIBLE, activity.zoomGifView.getVisibility());
        pinch(activity.gestureView);
        // The pinch grows the span 1.5 times, and the zoom must end above 1.2.
        assertTrue(state.getZoom() > 1.2f);
        float x = state.getX();
        pan(activity.gestureView);
        // A 60 px drag must move the state's x by more than 30.
        assertTrue(state.getX() > x + 30);
        swipe(activity.drawView, y);
        // In zoom mode a swipe adds no stroke; the undo stack still holds only the first one.
        assertEquals(1, activity.drawView.undoStack.size());
        // The swiped row at x=160 still shows red.
        assertEquals(Color.RED, shown(activity, 160, y));

        activity.findViewById(R.id.manual_clear_button).performClick();
        // Switching back to manual mode shows the same column as before the pinch and pan.
        assertArrayEquals(erased, column(activity, 40));
        // Manual mode turns both gestures off.
        assertFalse(gestures.isPanEnabled() || gestures.isZoomEnabled());
        assertEquals(View.GONE, activity.zoomGifView.getVisibility());
        swipe(activity.drawView, y);
        // The same swipe now erases the pixel at x=160.
        assertEquals(0, Color.alpha(shown(activity, 160, y)));
    }

    @Test
    public void doneSavesAPngIntoDcimAndEditOpensTheEditorWithIt() throws Exception {
        CutOutActivity activity = withPicture();
        // One stroke across the middle, so the saved PNG has a transparent row there.
        swipe(activity.drawView, middle(activity));

        // Done saves the image, then shows the dialog whose edit button is used below.
        activity.findViewById(R.id.done).performClick();

        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Counts images whose relative path starts with DCIM/ and the app's name; exactly one must
        // exist.
        try (Cursor cursor = app.getContentResolver().query(images, new String[]{"_id"}, "relative_path like ?",
                new String[]{"DCIM/" + app.getString(R.string.app_name) + "%"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            try (InputStream in = app.getContentResolver().openInputStream(Uri.withAppendedPath(images, cursor.getString(0)))) {
                Bitmap png = BitmapFactory.decodeStream(in);
                // The saved PNG uses the same pixel positions as the drawing: the stroke row is
                // transparent, and 40 px below it the red square remains.
                assertEquals(0, Color.alpha(png.getPixel(160, middle(activity))));
                assertEquals(Color.RED, png.getPixel(160, middle(activity) + 40));
            }
        }

        // The dialog's edit button opens MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.savedEdit).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The picture is handed over as the drawing cache object itself, through
        // MyApplication.instance.bitmap.
        assertSame(activity.drawView.getDrawingCache(), MyApplication.instance.bitmap);
        // Pressing edit also closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theGuideShowsOnFirstStartAndFromTheTutorialButton() throws Exception {
        CutOutActivity activity = withPicture();
        // On a first start the guide is shown over the screen, so its close button can be found.
        View close = activity.findViewById(R.id.guideClose);
        assertNotNull(close);
        close.performClick();
        assertNull(activity.findViewById(R.id.guideClose));
        // Closing stores IS_FIST as false; the default true would come back if nothing had been
        // stored.
        assertFalse(app.getSharedPreferences("ZalvoNo", Context.MODE_PRIVATE).getBoolean("IS_FIST", true));

        // The preference carries over to a new activity, which then shows no guide.
        activity = withPicture();
        assertNull(activity.findViewById(R.id.guideClose));
        // The tutorial button shows the guide again whatever the flag says.
        activity.findViewById(R.id.tutorial).performClick();
        assertNotNull(activity.findViewById(R.id.guideClose));

        // Back leaves the screen.
        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
