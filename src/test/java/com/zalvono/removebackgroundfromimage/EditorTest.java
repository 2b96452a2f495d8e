/*
 * Exercises MainActivity, the editor that places the cut-out over a background, through its real
 * views under Robolectric. Every test starts from open, which puts a red-square cut-out into
 * MyApplication.instance.bitmap before the activity is built and then idles the main looper. Where
 * the behaviour is visual, the helpers check pixels rather than fields: assertNear allows JPEG
 * rounding, hasWhite and inEdit detect the white edit frame, and await polls for background work.
 * png, idle, hasWhite, started and typeAndSave are shared with ImageSaveTest.
 */
package com.zalvono.removebackgroundfromimage;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;
import com.zalvono.removebackgroundfromimage.activity.ImageSaveActivity;
import com.zalvono.removebackgroundfromimage.activity.MainActivity;
import com.zalvono.removebackgroundfromimage.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.textedit.TextFragment;
import textstyle.ColorAdapter;
import sticker.Sticker;
import sticker.StickerView;
import sticker.TextSticker;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * B8 is the expected colour of the starting background and CUT the colour of the cut-out
     * square; pixels inside the square are compared exactly with CUT, background pixels only with
     * assertNear.
     */
    private static final int B8 = 0xFF4080C0, CUT = 0xFFFF0000;

    /** As the cut-out screen opens it: the cut-out (red on transparent) in MyApplication. */
    private static MainActivity open(boolean withCutOut) {
        Bitmap cutout = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Paint red = new Paint();
        red.setColor(CUT);
        new Canvas(cutout).drawRect(20, 20, 80, 80, red);
        // The value must be set before the activity is built, because it is read while the
        // activity sets up; null yields an editor with no cut-out.
        MyApplication.instance.bitmap = withCutOut ? cutout : null;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever the activity posted to the main looper during setup, so tests see its
        // settled state.
        idle();
        return activity;
    }

    /**
     * Runs every task now queued on the main looper, which the tests have to advance by hand.
     */
    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 20 ms, about ten seconds, and idles the looper each round so
        // results posted from worker threads are delivered; the final assert fails if the
        // condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A PNG of one colour. */
    static File png(File file, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Within JPEG's error. */
    private static void assertNear(int expected, int actual) {
        // Compares blue, green and red (shifts 0, 8, 16) one byte at a time, each within 8, and
        // ignores alpha. For example, 0xFF4080C0 against 0xFF4284BE differs by 2, 4 and 2 and
        // passes.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(expected >> shift & 255, actual >> shift & 255, 8);
        }
    }

    /**
     * Returns at the first pixel that is exactly opaque white; near-white from compression does
     * not count.
     */
    static boolean hasWhite(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == Color.WHITE) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A sticker in edit shows its white frame; its content here has no white. */
    private static boolean inEdit(View sticker) {
        Bitmap bitmap = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(bitmap));
        return hasWhite(bitmap);
    }

    /**
     * A down and an up at one point, dispatched through the hierarchy so the child under the point
     * receives them as a real tap would.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * getNextStartedActivity also takes the intent off the queue, so each start can be read only
     * once.
     */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The cast fails when a plain colour is shown, as it is after the colour picker.
     */
    private static BitmapDrawable shown(MainActivity activity) {
        return (BitmapDrawable) activity.mainImage.getDrawable();
    }

    @Test
    public void opensOnB8WithTheCutOutInEditOnTheBackgroundTab() {
        MainActivity activity = open(true);
        // Pixel (5,5) lies outside the centred cut-out, so it shows the background.
        assertNear(B8, shown(activity).getBitmap().getPixel(5, 5));
        assertEquals(1, activity.stickerViews.size());
        StickerView cutout = activity.stickerViews.get(0);
        assertSame(cutout, MainActivity.currentSticker);
        assertTrue(inEdit(cutout));
        assertTrue(activity.backgroundLabel.isSelected());
        assertEquals(View.VISIBLE, activity.backgroundList.getVisibility());
        assertEquals(View.GONE, activity.stickerList.getVisibility());

        // No cut-out: the editor opens with no sticker.
        assertTrue(open(false).stickerViews.isEmpty());
    }

    @Test
    public void backgroundTilesPickAndCropAPictureChooseAColourOrAnAsset() throws Exception {
        MainActivity activity = open(true);
        // Tile 0 starts a chooser that wraps a gallery pick, expected with request code 1.
        activity.backgroundList.performItemClick(null, 0, 0);
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        Intent picker = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picker.getData());

        // The picked 300x200 picture goes to the cropper, 1:1 fixed with guidelines.
        File file = png(new File(activity.getCacheDir(), "picked.png"), 300, 200, 0xFF30A030);
        // The file is handed back as if the picker had returned it; the activity then starts the
        // cropper with request code 203.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        CropImageView cropView = cropper.findViewById(com.canhub.cropper.R.id.cropImageView);
        // The cropper loads the image off the main thread; the whole-image rect is non-null only
        // once loading has finished.
        await(() -> cropView.getWholeImageRect() != null);
        assertTrue(cropView.isFixAspectRatio());
        assertEquals(new Pair<>(1, 1), cropView.getAspectRatio());
        assertEquals(CropImageView.Guidelines.ON, cropView.getGuidelines());
        // The crop is written asynchronously and the cropper finishes when it is done, so the wait
        // is on isFinishing.
        cropper.cropImage();
        await(cropper::isFinishing);
        // The cropper's own result code and intent are passed back to the editor, as the system
        // would pass them.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Bitmap background = shown(activity).getBitmap();
        // A 1:1 crop of the 300x200 picture is at most 200x200, yet it is shown at 600x600, so the
        // editor scales the crop.
        assertEquals(600, background.getWidth());
        assertEquals(600, background.getHeight());
        assertNear(0xFF30A030, background.getPixel(300, 300));

        // Tile 1: the colour picker; the colour taken with OK becomes the background.
        activity.backgroundList.performItemClick(null, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        LinearLayout swatches = dialog.findViewById(R.id.color_picker_swatches);
        swatches.getChildAt(2).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The third swatch clicked above corresponds to ColorAdapter.COLORS[2].
        assertEquals(ColorAdapter.COLORS[2], ((ColorDrawable) activity.mainImage.getDrawable()).getColor());

        // Any other tile: that asset (tile 2 is b3, red), not the starting b8.
        activity.backgroundList.performItemClick(null, 2, 2);
        // assertSame shows the kept asset bitmap object itself is displayed.
        assertSame(activity.backgroundBitmaps.get(2), shown(activity).getBitmap());
        assertNear(0xFFC04040, shown(activity).getBitmap().getPixel(5, 5));
    }

    @Test
    public void opacityBarSetsTheCurrentStickersAlpha() {
        MainActivity activity = open(true);
        activity.opacityButton.performClick();
        // The opacity button reveals brightnessSeekBar, which serves as the opacity bar.
        assertEquals(View.VISIBLE, activity.brightnessSeekBar.getVisibility());
        activity.brightnessSeekBar.setProgress(40);
        // Progress 40 gives alpha 0.4, so the bar reads as a percentage of full opacity.
        assertEquals(0.4f, MainActivity.currentSticker.getAlpha(), 0.001f);
    }

    @Test
    public void stickerTileAddsTheCurrentStickerAndTouchesEditAndDeleteThem() {
        MainActivity activity = open(true);
        StickerView cutout = MainActivity.currentSticker;
        activity.stickerButton.performClick();
        activity.stickerList.performItemClick(null, 1, 1);
        idle();
        // The frame now holds the cut-out and the added sticker, and only the newer one stays in
        // edit.
        assertEquals(2, activity.frameMain.getChildCount());
        StickerView added = activity.stickerViews.get(1);
        assertSame(added, MainActivity.currentSticker);
        assertTrue(inEdit(added));
        assertFalse(inEdit(cutout));

        // A tap on the background ends editing.
        activity.mainImage.performClick();
        assertFalse(inEdit(added));

        // Both are centred: the cut-out 100 square, the sticker 32. A touch on the cut-out's edge
        // makes it current and brings it in front; its delete handle (left-top) takes it away.
        float cx = activity.frameMain.getWidth() / 2f, cy = activity.frameMain.getHeight() / 2f;
        // cx-40 is inside the 100 square, 10 pixels from its left edge, while the 32 sticker spans
        // only cx±16, so the cut-out is hit.
        tap(activity.frameMain, cx - 40, cy);
        assertSame(cutout, MainActivity.currentSticker);
        // Index 1 is the top child of two, so the cut-out has been moved in front.
        assertSame(cutout, activity.frameMain.getChildAt(1));
        // (cx-50, cy-50) is the cut-out's left-top corner, where its delete handle sits.
        tap(activity.frameMain, cx - 50, cy - 50);
        assertEquals(1, activity.frameMain.getChildCount());
        assertEquals(List.of(added), activity.stickerViews);
        // A centre tap now hits the remaining 32 sticker and selects it; its handle at cx-16,
        // cy-16 then deletes it.
        tap(activity.frameMain, cx, cy);
        tap(activity.frameMain, cx - 16, cy - 16);
        assertEquals(0, activity.frameMain.getChildCount());
        assertTrue(activity.stickerViews.isEmpty());
    }

    /** In the text editor just opened: types the text and saves. */
    static TextFragment typeAndSave(FragmentManager manager, String text) {
        // The looper is idled first so the transaction that opens the editor has run and the tag
        // lookup finds the fragment.
        idle();
        TextFragment editor = (TextFragment) manager.findFragmentByTag("TextFragment");
        editor.textEditText.setText(text);
        editor.saveButton.performClick();
        // A second idle lets the save's result reach the screen that opened the editor.
        idle();
        return editor;
    }

    @Test
    public void savedTextsBecomeTextStickersAndAnEmptyOneWithNoStickersLeaves() {
        MainActivity activity = open(true);
        activity.textButton.performClick();
        typeAndSave(activity.getSupportFragmentManager(), "Hello");
        List<Sticker> stickers = activity.photoEditorView.getStickers();
        assertEquals(1, stickers.size());
        TextSticker sticker = (TextSticker) stickers.get(0);
        assertEquals("Hello", sticker.style.text);

        // The edit icon reopens the editor with the sticker's style; a save changes that sticker.
        activity.photoEditorView.editHandlingSticker();
        // While the editor is open on it, the sticker is not editable; the save below makes it
        // editable again.
        assertFalse(sticker.editable);
        TextFragment editor = typeAndSave(activity.getSupportFragmentManager(), "Bye");
        // The editor works on the sticker's own style object, so the save changes the sticker in
        // place.
        assertSame(sticker.style, editor.textStyle);
        assertEquals("Bye", sticker.style.text);
        assertTrue(sticker.editable);

        // No text and no sticker left: the editor is left, the first back press of two.
        stickers.clear();
        activity.textButton.performClick();
        typeAndSave(activity.getSupportFragmentManager(), "");
        // exitPending is the same state the first back press sets in
        // backTwiceWithinTwoSecondsOpensStart.
        assertTrue(activity.exitPending);
    }

    @Test
    public void saveWritesTheComposedPictureAndOpensTheSavedImageScreen() throws Exception {
        MainActivity activity = open(true);
        // A file where the album's folder belongs: the save fails, the editor stays and says so.
        File album = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/" + activity.getString(R.string.app_name));
        album.getParentFile().mkdirs();
        // true here confirms the path was free, so the plain file really blocks the folder.
        assertTrue(album.createNewFile());
        activity.saveButton.performClick();
        idle();
        // Nothing was started, and the activity stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals("Saving failed", ShadowToast.getTextOfLatestToast());
        // Removing the file lets the second save create the folder.
        album.delete();

        activity.saveButton.performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSaveActivity.class.getName(), next.getComponent().getClassName());
        // The saved path reaches ImageSaveActivity in the "link_photo_es" extra.
        String path = next.getStringExtra("link_photo_es");
        assertTrue(path, path.contains(Environment.DIRECTORY_DCIM + "/" + activity.getString(R.string.app_name) + "/"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The saved width equals frameMainFinal's, so the picture is that view's contents at its
        // own size.
        assertEquals(activity.frameMainFinal.getWidth(), saved.getWidth());
        assertNear(B8, saved.getPixel(5, 5));
        // The centre must match CUT exactly, while the background corner only needs to be near B8.
        assertEquals(CUT, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        // No frame or handles.
        assertFalse(hasWhite(saved));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsOpensStart() {
        MainActivity activity = open(true);
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Two seconds pass, so the first press no longer counts and this next press only starts a
        // new wait.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onBackPressed();
        // The press right after that one, still inside the window, opens the start screen.
        assertEquals(StartActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }
}
