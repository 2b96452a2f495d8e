package y4;

/** Stand-in for the ad SDK's named key. */
public final class d_2 {
    public final String name;

    public d_2(String name) {
        this.name = name;
    }
}
