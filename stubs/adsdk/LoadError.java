package adsdk;

/** Stand-in for the ad SDK's load error. */
public final class LoadError {
    public final int code;
    public final String domain;
    public final String message;

    public LoadError(int code, String domain, String message) {
        this.code = code;
        this.domain = domain;
        this.message = message;
    }

    /** The answer of every load here: no ad service, no fill (code 3). */
    public static LoadError noFill() {
        return new LoadError(3, "adsdk", "No fill.");
    }

    @Override
    public String toString() {
        return "code: " + code + ", domain: " + domain + ", message: " + message;
    }
}
