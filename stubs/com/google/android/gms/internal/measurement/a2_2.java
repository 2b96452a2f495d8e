package com.google.android.gms.internal.measurement;

/** Stand-in for a library string helper: appends two strings to the builder and returns the text. */
public final class a2_2 {
    public static String n(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }
}
