package transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Stand-in for the transition library's scene listener: on the next draw of the scene root the
 * pending transition leaves the pending list and starts; a detached root drops it.
 */
public final class SceneChangeListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
    public Transition transition;
    public ViewGroup sceneRoot;

    @Override
    public boolean onPreDraw() {
        remove();
        // Starts without capturing values; the library captures end values and plays its animators
        // here.
        transition.start();
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        remove();
    }

    private void remove() {
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
        TransitionManager.sPendingTransitions.remove(sceneRoot);
    }
}
