package com.google.android.gms.internal.ads;

/** Stand-in for an ad SDK internal: ll's error reporting. */
public interface jl {
    void b();

    void c(Throwable th, String str);

    void f(Throwable th, String str, float f);

    void v(Throwable th);
}
