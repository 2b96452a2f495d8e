/*
 * Builds the dialog view at construction: the preview starts in the given colour, and each swatch
 * carries its colour as its tag, so one click handler serves them all. color holds the pending
 * choice, and the OK lambda reads it when pressed, not when built. The caller shows dialog itself.
 */
package colorpicker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.zalvono.removebackgroundfromimage.R;

import textstyle.ColorAdapter;

/**
 * A colour chooser: a preview of the current colour over a row of swatches. A tap on a swatch
 * makes it current; OK hands the current colour to the listener, Cancel drops it.
 */
public final class ColorPickerDialog implements View.OnClickListener {

    /** Receives the colour chosen with OK. */
    public interface OnColorPickedListener {
        void onColorPicked(int color);
    }

    public final AlertDialog dialog;
    public final View preview;
    public int color;

    public ColorPickerDialog(Activity activity, int color, OnColorPickedListener listener) {
        this.color = color;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_color_picker, null);
        preview = view.findViewById(R.id.color_picker_preview);
        preview.setBackgroundColor(color);
        LinearLayout swatches = view.findViewById(R.id.color_picker_swatches);
        for (int swatchColor : ColorAdapter.COLORS) {
            View swatch = new View(activity);
            swatch.setBackgroundColor(swatchColor);
            // The colour is boxed as an Integer tag, which onClick unboxes back.
            swatch.setTag(swatchColor);
            swatch.setOnClickListener(this);
            // Width 0 with weight 1 gives each swatch an equal share of the row.
            swatches.addView(swatch, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
        }
        dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onColorPicked(this.color))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onClick(View view) {
        color = (Integer) view.getTag();
        preview.setBackgroundColor(color);
    }
}
