/*
 * Handles seek bar changes for two screens, chosen by mode. Mode 0 sets the current sticker's
 * opacity on every progress change. Any other mode sets CutOutActivity's brush width only once the
 * user releases the bar, from its final progress.
 */
package app.ui;

import android.widget.SeekBar;

import com.zalvono.removebackgroundfromimage.activity.MainActivity;
import com.zalvono.removebackgroundfromimage.firebaseMlKit.vision.CutOutActivity;

import base.CutOutHost;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final CutOutHost target;

    public SeekBarListener(CutOutHost cutOutHost, int i) {
        this.mode = i;
        this.target = cutOutHost;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (this.mode) {
            case 0:
                // Progress is divided by 100 to get the alpha, so with a max of 100, a progress of
                // 40 gives an alpha of 0.4.
                MainActivity.currentSticker.setAlpha(i / 100.0f);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                return;
            default:
                ((CutOutActivity) this.target).drawView.setStrokeWidth(seekBar.getProgress());
                return;
        }
    }
}
