/*
 * Receives page start, page finish, load error and close events from the web view activity.
 */
package alnorex.unitywebview;

public interface WebViewCallback {
    void onClosed();

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onErrorReceived(String url, int errorCode, String description);
}
