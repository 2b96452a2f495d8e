/*
 * Wraps a provider so its get result is computed once and then served to every caller. The
 * UNINITIALIZED sentinel in the volatile instance field tells an empty cache from a cached value,
 * including a cached null. of sets the sentinel before storing the delegate, and get fills the
 * cache under the object's lock.
 */
package app.di;

import javax.inject.Provider;

/**
 * Provider that calls its delegate at most once and caches the result.
 */
public final class DoubleCheckProvider implements Provider {
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider delegate;
    public volatile Object instance;

    /**
     * Returns a {@link DoubleCheckProvider} wrapping the given delegate Provider.
     */
    public static Provider of(UnscopedProvider delegate) {
        // A provider that is already wrapped is returned as is, so wrapping twice adds no second
        // cache layer.
        if ((Object) delegate instanceof DoubleCheckProvider) {
            return delegate;
        }
        DoubleCheckProvider provider = new DoubleCheckProvider();
        provider.instance = UNINITIALIZED;
        provider.delegate = delegate;
        return provider;
    }

    @Override
    public Object get() {
        // Double-checked locking; the delegate is released once the instance is cached.
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // A recursive get on this thread re-enters the lock and may already have
                    // cached a value. A different value is an error; an equal one is accepted.
                    Object currentInstance = instance;
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                      throw new IllegalStateException("Scoped provider was invoked recursively returning "
                                  + "different results: "
                                  + currentInstance
                                  + " & "
                                  + result
                                  + ". This is likely due to a circular dependency.");
                    }

                    instance = result;
                    delegate = null;
                }
            }
        }

        return result;
    }
}
