package listener;

import android.view.View;
import android.view.ViewTreeObserver;

/** Stand-in for the depth library's pre-draw hook: the container redraws its shadows each frame. */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View view;

    public PreDrawListener(View view, int kind) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        view.invalidate();
        return true;
    }
}
