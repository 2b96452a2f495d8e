/*
 * Follows a running TransitionSet through its children's callbacks. The first child to start
 * reports the set's start, and the set's end is reported when pendingCount drops to 0.
 */
package transition;

public final class TransitionSetListener extends TransitionListenerAdapter {
    public TransitionSet owner;

    @Override
    public final void onTransitionEnd(Transition transition) {
        TransitionSet transitionSet = this.owner;
        int i = transitionSet.pendingCount - 1;
        transitionSet.pendingCount = i;
        if (i == 0) {
            transitionSet.started = false;
            transitionSet.notifyEnd();
        }
        // The listener detaches itself from each child as that child ends, so the next start of
        // the set can attach a fresh listener without creating duplicates.
        transition.removeListener(this);
    }

    @Override
    public final void onTransitionStart() {
        TransitionSet transitionSet = this.owner;
        if (!transitionSet.started) {
            transitionSet.notifyStart();
            transitionSet.started = true;
        }
    }
}
