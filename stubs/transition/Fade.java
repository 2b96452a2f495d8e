package transition;

/** Stand-in for the transition library's Fade (1 in, 2 out); it animates nothing. */
public final class Fade extends Transition {
    /**
     * The mode is ignored; the library's Fade keeps it.
     */
    public Fade(int mode) {
    }
}
