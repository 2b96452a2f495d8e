package r5;

/** Stand-in for the ad SDK's app-set-id source: only the type. */
public interface p_2 {
}
