package util;

/** Stand-in for a library factory of new objects. */
public interface ObjectFactory {
    Object g();
}
