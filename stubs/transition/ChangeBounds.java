package transition;

/** Stand-in for the transition library's ChangeBounds; it animates nothing. */
public final class ChangeBounds extends Transition {
}
