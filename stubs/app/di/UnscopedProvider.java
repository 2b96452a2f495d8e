package app.di;

import javax.inject.Provider;

/** Stand-in for a provider that DoubleCheckProvider wraps. */
public interface UnscopedProvider extends Provider {
}
