/*
 * Writes one bar's progress into the fragment's shared TextStyle, then refreshes the preview
 * through applyStyle. Any kind outside 0 to 4 falls through to radius.
 */
package app.textedit;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import textstyle.TextStyle;

/**
 * One listener for the text editor's six bars, told apart by kind: 0 text opacity, 1 width,
 * 2 height, 3 background opacity, 4 text size, 5 radius. The opacity bars show 255 minus the
 * opacity. Each change goes into the style, its value into the bar's label, and the preview.
 */
public final class StyleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TextFragment fragment;
    public final int kind;

    public StyleSeekBarListener(TextFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextStyle style = fragment.textStyle;
        TextView label;
        switch (kind) {
            case 0:
                // Inverted: a bar at 0 gives full opacity of 255; progress 55 gives opacity 200.
                style.textOpacity = 255 - progress;
                // The text colour carries the opacity as its alpha: applyStyle shows it so.
                style.textColor = ColorUtils.setAlphaComponent(style.textColor, style.textOpacity);
                label = fragment.colorLabel;
                break;
            case 1:
                style.width = progress;
                label = fragment.widthLabel;
                break;
            case 2:
                style.height = progress;
                label = fragment.heightLabel;
                break;
            case 3:
                style.backgroundOpacity = 255 - progress;
                label = fragment.backgroundLabel;
                break;
            case 4:
                style.textSize = progress;
                label = fragment.sizeLabel;
                break;
            default:
                style.radius = progress;
                label = fragment.radiusLabel;
                break;
        }
        // The label shows the raw bar value, so for the opacity bars it is the inverted figure:
        // progress 55 shows "55" though the opacity is 200.
        label.setText(String.valueOf(progress));
        // This runs on every change, including changes set from code where fromUser is false, so
        // setting a bar's progress programmatically also rewrites the style.
        fragment.applyStyle();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
