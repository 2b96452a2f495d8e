package transition;

/** Stand-in for the transition library's listener: the two events TransitionSet sends. */
public interface TransitionListener {
    /**
     * Gets no argument here; the library's onTransitionStart is passed the transition that
     * started.
     */
    void onTransitionStart();

    void onTransitionEnd(Transition transition);
}
