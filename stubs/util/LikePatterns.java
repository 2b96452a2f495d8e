package util;

/** Stand-in for the transition library's small helpers that TransitionManager and TransitionValues call. */
public final class LikePatterns {
    public static String concat(String a, String b) {
        return a + b;
    }

    /** Exits the scene a root held; there are no scenes here. */
    public static void release(Object scene) {
    }
}
