package webview;

/** Stand-in for the ad SDK's web view options: only the type. */
public final class WebViewOptions {
}
