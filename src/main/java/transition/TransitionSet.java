/*
 * Groups child transitions and runs them either all at once or one after another, as playTogether
 * selects. Most setters pass their value down to every child and record the setting in flags, so
 * that children added later through addTransition get the same settings. A duration is passed down
 * only when it is 0 or more. start attaches a TransitionSetListener, which counts children down
 * through pendingCount and reports the set's start and end once each per run.
 */
package transition;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

import containers.TransitionValuesMaps;
import motion.PathMotion;

public class TransitionSet extends Transition {
    /**
     * Bit flags for settings that later children inherit: 1 for the interpolator, 2 for prepare, 4
     * for the path motion and 8 for propagation.
     */
    public int flags;
    /**
     * True starts all children together, and false chains them in list order. The constructor sets
     * it to true.
     */
    public boolean playTogether;
    /**
     * Number of children still to end in the current run. start sets it, and TransitionSetListener
     * decrements it.
     */
    public int pendingCount;
    public ArrayList transitions;
    /**
     * Makes sure the set's start is reported only once per run, even though each child reports its
     * own start.
     */
    public boolean started;

    public TransitionSet() {
        this.transitions = new ArrayList();
        this.playTogether = true;
        this.started = false;
        this.flags = 0;
    }

    /**
     * A child added after the set was configured receives the set's duration, if that is 0 or
     * more, and every setting flagged so far. For example, with flags equal to 5 the child
     * receives the interpolator and the path motion but not propagation.
     */
    public final void addTransition(Transition transition) {
        this.transitions.add(transition);
        transition.parent = this;
        long j = this.duration;
        if (j >= 0) {
            transition.setDuration(j);
        }
        if ((this.flags & 1) != 0) {
            transition.setInterpolator(this.interpolator);
        }
        if ((this.flags & 2) != 0) {
            transition.prepare();
        }
        if ((this.flags & 4) != 0) {
            transition.setPathMotion(this.pathMotion);
        }
        if ((this.flags & 8) != 0) {
            transition.setPropagation(this.propagation);
        }
    }

    @Override
    public final void addListener(TransitionListener transitionListener) {
        super.addListener(transitionListener);
    }

    @Override
    public final void addTarget(View view) {
        // The target is added to every child as well as to the set itself.
        for (int i = 0; i < this.transitions.size(); i++) {
            ((Transition) this.transitions.get(i)).addTarget(view);
        }
        this.targets.add(view);
    }

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        // Only children that accept the view capture values. Each child that does is appended to
        // the view's targetedTransitions.
        if (isValidTarget(transitionValues.view)) {
            Iterator it = this.transitions.iterator();
            while (it.hasNext()) {
                Transition transition = (Transition) it.next();
                if (transition.isValidTarget(transitionValues.view)) {
                    transition.captureEndValues(transitionValues);
                    transitionValues.targetedTransitions.add(transition);
                }
            }
        }
    }

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        if (isValidTarget(transitionValues.view)) {
            Iterator it = this.transitions.iterator();
            while (it.hasNext()) {
                Transition transition = (Transition) it.next();
                if (transition.isValidTarget(transitionValues.view)) {
                    transition.captureStartValues(transitionValues);
                    transitionValues.targetedTransitions.add(transition);
                }
            }
        }
    }

    @Override
    public final void captureValues(TransitionValues transitionValues) {
        // Unlike the two capture methods above, this one forwards to every child without checking
        // targets.
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).captureValues(transitionValues);
        }
    }

    @Override
    public final Transition clone() {
        // The clone gets its own list of cloned children, each re-parented to the clone, so
        // changing the clone's children leaves the original's untouched.
        TransitionSet transitionSet = (TransitionSet) super.clone();
        transitionSet.transitions = new ArrayList();
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            Transition clone = ((Transition) this.transitions.get(i)).clone();
            transitionSet.transitions.add(clone);
            clone.parent = transitionSet;
        }
        return transitionSet;
    }

    @Override
    public final void createAnimators(ViewGroup viewGroup, TransitionValuesMaps startValues, TransitionValuesMaps endValues, ArrayList startValuesList, ArrayList endValuesList) {
        // The set's start delay is added to the children's delays: to every child when they play
        // together, and only to the first child when they run in sequence. For example, a set
        // delay of 100 and a child delay of 50 give 150, and a child with no delay gets 100.
        long j = this.startDelay;
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            Transition transition = (Transition) this.transitions.get(i);
            if (j > 0) {
                if (this.playTogether || i == 0) {
                    long j2 = transition.startDelay;
                    if (j2 > 0) {
                        transition.setStartDelay(j2 + j);
                    } else {
                        transition.setStartDelay(j);
                    }
                }
            }
            transition.createAnimators(viewGroup, startValues, endValues, startValuesList, endValuesList);
        }
    }

    @Override
    public final void pause(View view) {
        super.pause(view);
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).pause(view);
        }
    }

    @Override
    public final void prepare() {
        // Flag 2 is recorded so that children added later are prepared as they are added.
        this.flags |= 2;
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).prepare();
        }
    }

    @Override
    public final void removeListener(TransitionListener transitionListener) {
        super.removeListener(transitionListener);
    }

    @Override
    public final void removeTarget(View view) {
        for (int i = 0; i < this.transitions.size(); i++) {
            ((Transition) this.transitions.get(i)).removeTarget(view);
        }
        this.targets.remove(view);
    }

    @Override
    public final void setDuration(long j) {
        // A negative duration is stored on the set but is not passed to the children.
        this.duration = j;
        if (j >= 0) {
            ArrayList arrayList = this.transitions;
            if (arrayList != null) {
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((Transition) this.transitions.get(i)).setDuration(j);
                }
            }
        }
    }

    @Override
    public final void setInterpolator(TimeInterpolator timeInterpolator) {
        this.flags |= 1;
        ArrayList arrayList = this.transitions;
        if (arrayList != null) {
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((Transition) this.transitions.get(i)).setInterpolator(timeInterpolator);
            }
        }
        this.interpolator = timeInterpolator;
    }

    @Override
    public final void setPathMotion(PathMotion pathMotion) {
        super.setPathMotion(pathMotion);
        this.flags |= 4;
        if (this.transitions != null) {
            for (int i = 0; i < this.transitions.size(); i++) {
                ((Transition) this.transitions.get(i)).setPathMotion(pathMotion);
            }
        }
    }

    @Override
    public final void setPropagation(ImageLoader imageLoader) {
        this.propagation = imageLoader;
        this.flags |= 8;
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).setPropagation(imageLoader);
        }
    }

    @Override
    public final void setSceneRoot(ViewGroup viewGroup) {
        super.setSceneRoot(viewGroup);
        int size = this.transitions.size();
        for (int i = 0; i < size; i++) {
            ((Transition) this.transitions.get(i)).setSceneRoot(viewGroup);
        }
    }

    /**
     * Only the set's own delay is stored here; it reaches the children in createAnimators.
     */
    @Override
    public final void setStartDelay(long j) {
        this.startDelay = j;
    }

    @Override
    public final void start() {
        // An empty set reports its start and then its end straight away, so listeners still see a
        // complete run.
        if (this.transitions.isEmpty()) {
            notifyStart();
            notifyEnd();
            return;
        }
        // One shared listener is attached to every child, and pendingCount is set to the child
        // count before any child starts. The count therefore reaches 0 only after every child has
        // ended.
        TransitionSetListener transitionSetListener = new TransitionSetListener();
        transitionSetListener.owner = this;
        Iterator it = this.transitions.iterator();
        while (it.hasNext()) {
            ((Transition) it.next()).addListener(transitionSetListener);
        }
        this.pendingCount = this.transitions.size();
        int i = 0;
        if (this.playTogether) {
            Iterator it2 = this.transitions.iterator();
            while (it2.hasNext()) {
                ((Transition) it2.next()).start();
            }
            return;
        }
        // In sequence: each transition starts the next one when it ends.
        while (i < this.transitions.size() - 1) {
            Transition transition = (Transition) this.transitions.get(i);
            i++;
            Transition next = (Transition) this.transitions.get(i);
            // For children A, B and C, A gets a listener holding B and B gets one holding C. Only
            // A is started below.
            transition.addListener(new ChainListener(this, 2, next));
        }
        Transition first = (Transition) this.transitions.get(0);
        if (first != null) {
            first.start();
        }
    }

    @Override
    public final String toStringWithIndent(String str) {
        // Each child's description goes on its own line, indented two spaces more than the set's,
        // so nested sets indent one more step per level.
        String stringWithIndent = super.toStringWithIndent(str);
        for (int i = 0; i < this.transitions.size(); i++) {
            StringBuilder sb = new StringBuilder();
            sb.append(stringWithIndent);
            sb.append("\n");
            sb.append(((Transition) this.transitions.get(i)).toStringWithIndent(str + "  "));
            stringWithIndent = sb.toString();
        }
        return stringWithIndent;
    }
}
