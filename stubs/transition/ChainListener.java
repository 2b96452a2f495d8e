package transition;

/** Stand-in for the transition library's sequencing listener: the next child starts when this one ends. */
public final class ChainListener extends TransitionListenerAdapter {
    public final Transition next;

    public ChainListener(TransitionSet set, int kind, Transition next) {
        this.next = next;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        next.start();
        transition.removeListener(this);
    }
}
