/*
 * Runs after each edit of the field, so style.text matches what is typed by the time the editor
 * saves.
 */
package app.textedit;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the typed text into the style and the preview. It does not call applyStyle, which sets
 * the edit field's text again.
 */
public final class TextWatcherAdapter implements TextWatcher {
    public final TextFragment fragment;

    // kind 0, the only one: the text editor's field.
    public TextWatcherAdapter(int kind, TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Copied to a String so the style does not hold the live Editable, which keeps changing.
        fragment.textStyle.text = s.toString();
        fragment.previewText.setText(fragment.textStyle.text);
    }
}
