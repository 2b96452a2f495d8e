package aa;

/** String joining as the compiler's concatenation left it. */
public final class f_2 {
    public static String t(String a, String b, String c) {
        return a + b + c;
    }
}
