package transition;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import containers.TransitionValuesMaps;
import motion.PathMotion;

/**
 * Stand-in for the transition library's base Transition: only what TransitionSet and
 * TransitionManager call. It animates nothing: start() reports start and end at once.
 */
public abstract class Transition implements Cloneable {
    public TransitionSet parent;
    public long duration = -1;
    public long startDelay = -1;
    public TimeInterpolator interpolator;
    public PathMotion pathMotion;
    public ImageLoader propagation;
    public ArrayList targets = new ArrayList();
    public ArrayList listeners = new ArrayList();

    public void setDuration(long j) {
        this.duration = j;
    }

    public void setStartDelay(long j) {
        this.startDelay = j;
    }

    public void setInterpolator(TimeInterpolator timeInterpolator) {
        this.interpolator = timeInterpolator;
    }

    public void setPathMotion(PathMotion pathMotion) {
        // Null is kept as null; the library puts its straight-line path motion in place of null.
        this.pathMotion = pathMotion;
    }

    public void setPropagation(ImageLoader imageLoader) {
        this.propagation = imageLoader;
    }

    public void prepare() {
    }

    public void addListener(TransitionListener transitionListener) {
        listeners.add(transitionListener);
    }

    public void removeListener(TransitionListener transitionListener) {
        listeners.remove(transitionListener);
    }

    public void addTarget(View view) {
        targets.add(view);
    }

    public void removeTarget(View view) {
        targets.remove(view);
    }

    public boolean isValidTarget(View view) {
        // Only the view list counts; the library also checks excluded views, ids, transition names
        // and types.
        return targets.isEmpty() || targets.contains(view);
    }

    public void captureStartValues(TransitionValues transitionValues) {
    }

    public void captureEndValues(TransitionValues transitionValues) {
    }

    public void captureValues(TransitionValues transitionValues) {
    }

    public void createAnimators(ViewGroup viewGroup, TransitionValuesMaps start, TransitionValuesMaps end, ArrayList startList, ArrayList endList) {
    }

    public void setupScene(ViewGroup viewGroup, boolean start) {
        setSceneRoot(viewGroup);
    }

    public void setSceneRoot(ViewGroup viewGroup) {
    }

    /**
     * Does nothing; the library pauses the running animators and tells listeners of the pause.
     */
    public void pause(View view) {
    }

    public void start() {
        notifyStart();
        notifyEnd();
    }

    public final void notifyStart() {
        for (Object l : new ArrayList(listeners)) {
            ((TransitionListener) l).onTransitionStart();
        }
    }

    public final void notifyEnd() {
        for (Object l : new ArrayList(listeners)) {
            ((TransitionListener) l).onTransitionEnd(this);
        }
    }

    @Override
    public Transition clone() {
        try {
            Transition clone = (Transition) super.clone();
            clone.targets = new ArrayList(targets);
            clone.listeners = new ArrayList(listeners);
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String toStringWithIndent(String str) {
        return str + getClass().getSimpleName() + ": dur(" + duration + ") dly(" + startDelay + ")";
    }
}
