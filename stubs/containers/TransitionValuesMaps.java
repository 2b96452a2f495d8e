package containers;

/** Stand-in for the transition library's start and end values maps: only the type. */
public final class TransitionValuesMaps {
}
