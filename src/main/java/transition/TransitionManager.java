/*
 * Starts delayed transitions on a view group. beginDelayedTransition marks the group as pending
 * and pauses the transitions already running on it. It then sets up a clone of the given or
 * default transition on the group and registers a SceneChangeListener for the group's pre-draw and
 * attach events. The default transition runs two Fade steps around a ChangeBounds, one after
 * another because playTogether is false. Running transitions are kept per thread, in a map held
 * through a weak reference.
 */
package transition;

import android.view.ViewGroup;

import com.zalvono.removebackgroundfromimage.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

import androidx.collection.ArrayMap;
import androidx.core.view.ViewCompat;

import util.LikePatterns;
import viewsupport.ViewTagHolder;

public abstract class TransitionManager {
    public static final ArrayList sPendingTransitions;
    public static final ThreadLocal sRunningTransitions;
    public static final AutoTransition sDefaultTransition = new AutoTransition();

    static {
        sDefaultTransition.playTogether = false;
        TransitionSet transitionSet = sDefaultTransition;
        transitionSet.addTransition(new Fade(2));
        transitionSet.addTransition(new ChangeBounds());
        transitionSet.addTransition(new Fade(1));
        sRunningTransitions = new ThreadLocal();
        sPendingTransitions = new ArrayList();
    }

    public static void beginDelayedTransition(ViewGroup viewGroup, Transition transition) {
        ArrayList arrayList = sPendingTransitions;
        // A group that is already pending is skipped, so a second call before the pending one is
        // handled adds nothing. Groups that are not attached to a window are ignored as well.
        if (!arrayList.contains(viewGroup)) {
            WeakHashMap weakHashMap = ViewTagHolder.viewTags;
            if (ViewCompat.isAttachedToWindow(viewGroup)) {
                arrayList.add(viewGroup);
                if (transition == null) {
                    transition = sDefaultTransition;
                }
                // Working on a clone keeps per-scene state out of both the shared default and the
                // caller's transition.
                Transition clone = transition.clone();
                // Transitions already running on this group are paused before the new transition
                // is set up.
                ArrayList running = (ArrayList) getRunningTransitions().getOrDefault(viewGroup, null);
                if (running != null && running.size() > 0) {
                    Iterator it = running.iterator();
                    while (it.hasNext()) {
                        ((Transition) it.next()).pause(viewGroup);
                    }
                }
                if (clone != null) {
                    // Setup runs now, before the caller changes the group's views.
                    clone.setupScene(viewGroup, true);
                }
                // The group's current-scene tag is passed to LikePatterns.release and then
                // cleared, so the group has no current scene afterwards.
                LikePatterns.release(viewGroup.getTag(R.id.transition_current_scene));
                viewGroup.setTag(R.id.transition_current_scene, null);
                if (clone != null) {
                    // The listener holds the clone and its root. It is registered for both
                    // pre-draw and attach-state events on the group.
                    SceneChangeListener sceneChangeListener = new SceneChangeListener();
                    sceneChangeListener.transition = clone;
                    sceneChangeListener.sceneRoot = viewGroup;
                    viewGroup.addOnAttachStateChangeListener(sceneChangeListener);
                    viewGroup.getViewTreeObserver().addOnPreDrawListener(sceneChangeListener);
                }
            }
        }
    }

    /**
     * Returns this thread's map. A new map is created and stored when none exists yet or when the
     * weakly held one has been collected, so callers should not keep the map beyond their own use.
     */
    public static ArrayMap getRunningTransitions() {
        ThreadLocal threadLocal = sRunningTransitions;
        WeakReference weakReference = (WeakReference) threadLocal.get();
        if (weakReference != null) {
            ArrayMap arrayMapBase = (ArrayMap) weakReference.get();
            if (arrayMapBase != null) {
                return arrayMapBase;
            }
        }
        ArrayMap arrayMapBase2 = new ArrayMap();
        threadLocal.set(new WeakReference(arrayMapBase2));
        return arrayMapBase2;
    }
}
