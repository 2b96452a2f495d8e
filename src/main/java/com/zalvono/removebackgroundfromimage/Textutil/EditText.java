/*
 * Extends the AppCompat field only to forward the done key's text to the listener set with
 * setTextFragment.
 */
package com.zalvono.removebackgroundfromimage.Textutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import textstyle.EditorActionListener;

/**
 * The text editor's input field: the keyboard's done key hands the text to the editor.
 */
public class EditText extends AppCompatEditText {
    public EditorActionListener textFragment;

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextFragment(EditorActionListener textFragment) {
        this.textFragment = textFragment;
    }

    @Override
    public void onEditorAction(int actionCode) {
        // The default handling runs first. After that only IME_ACTION_DONE forwards the text, and
        // nothing is forwarded until a listener is set.
        super.onEditorAction(actionCode);
        if (actionCode == EditorInfo.IME_ACTION_DONE && textFragment != null) {
            textFragment.onEditorDone(getText().toString());
        }
    }
}
