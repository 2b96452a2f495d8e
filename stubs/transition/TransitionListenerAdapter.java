package transition;

/** Stand-in for the transition library's empty listener. */
public abstract class TransitionListenerAdapter implements TransitionListener {
    @Override
    public void onTransitionStart() {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }
}
