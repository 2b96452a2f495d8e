/*
 * Checkbox listener for the text editor: it writes the flag into the shared style and then redraws
 * the preview, so the switch, the style and the preview stay in step.
 */
package app.textedit;

import android.widget.CompoundButton;

/**
 * Turns the text's background on or off.
 */
public final class BackgroundCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TextFragment fragment;

    public BackgroundCheckListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Set before applyStyle, which reads it.
        fragment.textStyle.background = isChecked;
        // applyStyle draws only a background that is on, so turning it off clears it here.
        if (!isChecked) {
            fragment.previewText.setBackground(null);
        }
        fragment.applyStyle();
    }
}
