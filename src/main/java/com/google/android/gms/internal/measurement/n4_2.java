package com.google.android.gms.internal.measurement;

public final class n4_2 {
}
