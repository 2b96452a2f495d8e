/*
 * A Runnable that, when run, sets the heights of the fragment's font layout and colour adjust
 * panels to one fixed keyboard height.
 */
package keyboard;

import android.view.View;

import app.textedit.TextFragment;

/**
 * Gives the text editor's two tool panels the keyboard's height, so that switching between typing
 * and a panel keeps the preview where it is.
 */
public final class KeyboardHeightPoster implements Runnable {
    public final TextFragment fragment;
    public final int height;

    // kind 1, the only one: the text editor's panels.
    public KeyboardHeightPoster(TextFragment fragment, int height, int kind) {
        // kind is not stored or read.
        this.fragment = fragment;
        this.height = height;
    }

    @Override
    public final void run() {
        setHeight(fragment.fontLayoutScroll);
        setHeight(fragment.colorAdjustScroll);
    }

    private void setHeight(View panel) {
        panel.getLayoutParams().height = height;
        // requestLayout is needed because editing the layout params in place does not by itself
        // remeasure the panel.
        panel.requestLayout();
    }
}
