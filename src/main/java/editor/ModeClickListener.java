/*
 * One click handler per mode button. It retints the three icons, reselects the labels and swaps
 * the button backgrounds, then switches the draw view's action, the gesture view's pan and zoom,
 * the zoom hint and the erase bar. Mode 0 also starts background segmentation on the current
 * bitmap, creating the analyzer and its result handler once and keeping them on the activity.
 */
package editor;

import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.zalvono.removebackgroundfromimage.R;
import com.zalvono.removebackgroundfromimage.firebaseMlKit.vision.CutOutActivity;

import util.AppUtils;

/**
 * The cut-out screen's mode buttons: 0 auto clear, 1 manual erase, 2 zoom (DrawAction's order).
 * The clicked button is marked and the other two reset, as onCreate sets the start state.
 */
public final class ModeClickListener implements View.OnClickListener {
    public final CutOutActivity activity;
    public final RelativeLayout button;
    public final RelativeLayout other1;
    public final RelativeLayout other2;
    public final int mode;

    public ModeClickListener(CutOutActivity activity, RelativeLayout button, RelativeLayout other1,
                             RelativeLayout other2, int mode) {
        this.activity = activity;
        this.button = button;
        this.other1 = other1;
        this.other2 = other2;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Each icon gets the highlight colour only if it belongs to this mode, so one call sets
        // all three.
        activity.tintIcons(activity.magicIcon, mode == 0 ? R.color.Camera : R.color.white,
                activity.eraserIcon, mode == 1 ? R.color.Camera : R.color.white,
                activity.zoomIcon, mode == 2 ? R.color.Camera : R.color.white);
        activity.magicText.setSelected(mode == 0);
        activity.eraserText.setSelected(mode == 1);
        activity.zoomText.setSelected(mode == 2);
        activity.setButtonBackgrounds(button, R.drawable.bc_white_color_bottom,
                other1, R.drawable.bc_sky_color_bottom,
                other2, R.drawable.bc_sky_color_bottom);
        button.setActivated(true);
        other1.setActivated(false);
        other2.setActivated(false);

        // Indexed by ordinal: mode 0 is AUTO_CLEAR, 1 is MANUAL_CLEAR and 2 is ZOOM; any other
        // mode throws ArrayIndexOutOfBoundsException.
        activity.drawView.setAction(DrawAction.values()[mode]);
        // Only zoom hands the touches to the gesture view.
        activity.gestureView.getController().getSettings().setPanEnabled(mode == 2).setZoomEnabled(mode == 2);
        activity.zoomGifView.setImageDrawable(AppUtils.getDrawable(activity, R.drawable.zoom_hint));
        activity.zoomGifView.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the bar's space, so the picture and its erased strokes stay in place.
        activity.manualClearSettingsLayout.setVisibility(mode == 1 ? View.VISIBLE : View.INVISIBLE);

        // Nothing is analysed until a bitmap is loaded; each later auto click analyses the current
        // bitmap anew.
        if (mode == 0 && activity.drawView.getCurrentBitmap() != null) {
            // Created on the first auto click and reused for every later one.
            if (activity.segmentationAnalyzer == null) {
                activity.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer();
                activity.resultHandler = new ResultHandler(activity);
            }
            // Results arrive asynchronously, and only the success path is listened to, through
            // resultHandler.
            activity.segmentationAnalyzer.asyncAnalyseFrame(MLFrame.fromBitmap(activity.drawView.getCurrentBitmap()))
                    .addOnSuccessListener(activity.resultHandler);
        }
    }
}
