/*
 * Tells a banner container's owner of a load error message or of a finished load.
 */
package ads;

public interface LoadCallback {
    void onStatus(String str);

    void onComplete();
}
