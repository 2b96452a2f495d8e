package transition;

/** Stand-in for the transition library's AutoTransition; TransitionManager adds its children. */
public final class AutoTransition extends TransitionSet {
}
