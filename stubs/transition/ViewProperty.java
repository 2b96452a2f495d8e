package transition;

/** Stand-in for the transition library's animated view properties: only their construction. */
public final class ViewProperty {
    public ViewProperty(String name, int kind, Class type) {
    }
}
