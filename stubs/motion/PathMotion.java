package motion;

/** Stand-in for the transition library's PathMotion: only the type. */
public abstract class PathMotion {
}
