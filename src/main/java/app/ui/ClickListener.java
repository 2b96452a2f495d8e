/*
 * Handles clicks for several editor buttons, with the mode given at construction picking the
 * branch in onClick. Mode 0 takes the current sticker out of edit mode. Mode 1 renders the
 * composed frame into a bitmap and hands it to SaveBitmapTask. Modes 2, 3 and 4 switch the bottom
 * panel between the background list, brightness seek bar and sticker list, and highlight the
 * matching tab. Any other mode opens TextFragment, and StickerCallbacks receives the text the user
 * saves. All branches act on the MainActivity passed in and on its static currentSticker.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.zalvono.removebackgroundfromimage.R;
import com.zalvono.removebackgroundfromimage.Textutil.PhotoEditorVieww;
import com.zalvono.removebackgroundfromimage.activity.MainActivity;

import androidx.core.content.ContextCompat;

import sticker.StickerView;
import app.textedit.TextFragment;

import java.io.File;

/**
 * One listener type serves several buttons, so adding a button means adding a case number; any
 * value with no case falls into the text-editor branch.
 */
public final class ClickListener implements View.OnClickListener {
    public final MainActivity activity;
    /**
     * Fixed at construction: 0 to 4 select their own branches and every other value reaches
     * default.
     */
    public final int mode;

    public ClickListener(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                // With no current sticker the click does nothing; otherwise only the sticker's
                // edit state is cleared.
                StickerView stickerView = MainActivity.currentSticker;
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                    return;
                }
                return;
            case 1:
                // The edit state is cleared before capture, so the sticker is drawn out of edit
                // mode in the saved picture.
                StickerView current = MainActivity.currentSticker;
                if (current != null) {
                    current.setInEdit(false);
                }
                PhotoEditorVieww photoEditorVieww = mainActivity.photoEditorView;
                if (photoEditorVieww != null) {
                    // snapshotMode is set and a redraw is requested before the frame is drawn into
                    // the bitmap below.
                    photoEditorVieww.snapshotMode = true;
                    photoEditorVieww.invalidate();
                }
                View frame = mainActivity.frameMainFinal;
                // The bitmap has the frame's current pixel size at 4 bytes per pixel, so a
                // 1080x1920 frame needs about 8.3 MB. A frame that has not been laid out has zero
                // width or height, and createBitmap then throws IllegalArgumentException.
                Bitmap picture = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(picture);
                Drawable background = frame.getBackground();
                // The background is drawn first. Without one, the canvas is filled with opaque
                // white.
                if (background != null) {
                    background.draw(canvas);
                } else {
                    canvas.drawColor(Color.WHITE);
                }
                // The frame and its child views are drawn onto the same canvas, over the
                // background layer painted above.
                frame.draw(canvas);
                // The captured bitmap goes to SaveBitmapTask, which is started with an empty
                // argument array.
                new SaveBitmapTask(mainActivity, picture).execute(new Void[0]);
                // The boolean result of delete is ignored, so a temporary file that does not exist
                // causes no error.
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/temporary_new_cut_out_text_tai.png").delete();
                return;
            case 2:
                // Modes 2, 3 and 4 share one pattern. Each shows the dialog and the save button
                // and makes exactly one of the three panels visible. The chosen tab gets the white
                // background, the Camera tint and a selected label, while the other two tabs get
                // the sky background and a white tint.
                mainActivity.mainDialog.setVisibility(View.VISIBLE);
                mainActivity.saveButton.setVisibility(View.VISIBLE);
                mainActivity.backgroundList.setVisibility(View.VISIBLE);
                mainActivity.stickerList.setVisibility(View.GONE);
                mainActivity.brightnessSeekBar.setVisibility(View.GONE);
                MainActivity.setBackgrounds(mainActivity, mainActivity.backgroundButton, R.drawable.bc_white_color_bottom, mainActivity.opacityButton, R.drawable.bc_sky_color_bottom, mainActivity.stickerButton, R.drawable.bc_sky_color_bottom);
                MainActivity.tintIcons(mainActivity, mainActivity.backgroundIcon, R.color.Camera, mainActivity.opacityIcon, R.color.white, mainActivity.stickerIcon, R.color.white);
                mainActivity.backgroundLabel.setSelected(true);
                mainActivity.opacityLabel.setSelected(false);
                mainActivity.stickerLabel.setSelected(false);
                return;
            case 3:
                mainActivity.mainDialog.setVisibility(View.VISIBLE);
                mainActivity.saveButton.setVisibility(View.VISIBLE);
                mainActivity.backgroundList.setVisibility(View.GONE);
                mainActivity.stickerList.setVisibility(View.GONE);
                mainActivity.brightnessSeekBar.setVisibility(View.VISIBLE);
                MainActivity.setBackgrounds(mainActivity, mainActivity.backgroundButton, R.drawable.bc_sky_color_bottom, mainActivity.opacityButton, R.drawable.bc_white_color_bottom, mainActivity.stickerButton, R.drawable.bc_sky_color_bottom);
                MainActivity.tintIcons(mainActivity, mainActivity.backgroundIcon, R.color.white, mainActivity.opacityIcon, R.color.Camera, mainActivity.stickerIcon, R.color.white);
                mainActivity.backgroundLabel.setSelected(false);
                mainActivity.opacityLabel.setSelected(true);
                mainActivity.stickerLabel.setSelected(false);
                return;
            case 4:
                mainActivity.mainDialog.setVisibility(View.VISIBLE);
                mainActivity.saveButton.setVisibility(View.VISIBLE);
                mainActivity.backgroundList.setVisibility(View.GONE);
                mainActivity.stickerList.setVisibility(View.VISIBLE);
                mainActivity.brightnessSeekBar.setVisibility(View.GONE);
                MainActivity.setBackgrounds(mainActivity, mainActivity.backgroundButton, R.drawable.bc_sky_color_bottom, mainActivity.opacityButton, R.drawable.bc_sky_color_bottom, mainActivity.stickerButton, R.drawable.bc_white_color_bottom);
                MainActivity.tintIcons(mainActivity, mainActivity.backgroundIcon, R.color.white, mainActivity.opacityIcon, R.color.white, mainActivity.stickerIcon, R.color.Camera);
                mainActivity.backgroundLabel.setSelected(false);
                mainActivity.opacityLabel.setSelected(false);
                mainActivity.stickerLabel.setSelected(true);
                return;
            default:
                // The text editor opens with the starter text "Test" in white. The two values
                // reach the fragment through its arguments bundle, under the keys extra_input_text
                // and extra_color_code.
                int color = ContextCompat.getColor(mainActivity, R.color.white);
                Bundle bundle = new Bundle();
                bundle.putString("extra_input_text", "Test");
                bundle.putInt("extra_color_code", color);
                TextFragment textFragment = new TextFragment();
                textFragment.setArguments(bundle);
                textFragment.show(mainActivity.getSupportFragmentManager(), "TextFragment");
                // The callback is assigned after show(). Because a fragment transaction is
                // committed asynchronously, this assignment still happens before the fragment can
                // deliver a result.
                textFragment.callback = new StickerCallbacks(mainActivity);
                return;
        }
    }
}
