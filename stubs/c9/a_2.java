package c9;

/** Stand-in for the dependency-injection Provider. */
public interface a_2 {
    Object get();
}
