package app.di;

import c9.a_2;

/** Stand-in for a provider that DoubleCheckProvider wraps. */
public interface UnscopedProvider extends a_2 {
}
