/*
 * Shows a full-screen WebView for a URL passed in the launching Intent and reports page events to
 * one statically held WebViewCallback. onCreate reads the URL and the close-URL patterns from the
 * Intent extras, enables JavaScript, syncs cookies, installs a WebViewClient and loads the page.
 * The client forwards page start, page finish and load errors to the callback. On navigation it
 * finishes the activity when the target matches a close pattern, loads http and https in place,
 * and hands any other scheme to another app. The callback is set before launch through addCallback
 * and is cleared after a single onClosed, either by finish or by onDestroy outside a configuration
 * change.
 */
package alnorex.unitywebview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class WebViewActivity extends Activity {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint("SetJavaScriptEnabled")

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        final String url = intent.getStringExtra(WebViewConsts.URL_NAME);
        // A missing close-URL extra gives a null array, which IsUrlContainsInCloseUrls treats as
        // matching nothing.
        final String[] closeUrls = intent.getStringArrayExtra(WebViewConsts.CLOSE_URL);

        Log.d(WebViewConsts.LOG_TAG, "WebViewActivity.onCreate. Url: " + url + ", Close URL: " + closeUrls);

        // The parsed start URL is kept so the navigation handler can later check its host.
        mInitialUri = Uri.parse(url);
        // getQueryParameter returns null when there is no orderId parameter. The value is read
        // once here and reused by the navigation handler in the failure URL.
        final String yookassaOrderId = mInitialUri.getQueryParameter("orderId");
        Log.d(WebViewConsts.LOG_TAG, "WebViewActivity.onCreate. YookassaOrderId: " + yookassaOrderId);
        setContentView(R.layout.layout);

        final WebView webView = findViewById(R.id.webView);

        webView.getSettings().setJavaScriptEnabled(true);

        // Software layer rendering is chosen only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Cookies are synced once before the first load and again after every finished page.
        syncCookies(webView);

        // Waits 500 ms after the cookie sync before the client is installed and the page loads. An
        // interrupt only ends the wait early.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            // ignored
        }

        // The client captures webView, closeUrls and yookassaOrderId from this onCreate call, so
        // it belongs to this activity instance.
        if (mWebViewClient == null) {
            mWebViewClient = new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Log.d(WebViewConsts.LOG_TAG, "onPageStarted. Url: " + url);
                    // Each callback use is null-checked because finish or onDestroy may already
                    // have cleared the shared static field.
                    if (sCallbacks != null) {
                        sCallbacks.onPageStarted(url);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Re-syncs so that cookies set by the page that just loaded are written to
                    // storage.
                    syncCookies(webView);
                    Log.d(WebViewConsts.LOG_TAG, "onPageFinished. Url: " + url);
                    if (sCallbacks != null) {
                        sCallbacks.onPageFinished(url);
                    }
                }

                @TargetApi(Build.VERSION_CODES.N)
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    Log.d(WebViewConsts.LOG_TAG, "onReceivedError. Url: " + request.getUrl().toString() + ". Error : " + error.getDescription().toString());
                    if (sCallbacks != null) {
                        sCallbacks.onErrorReceived(request.getUrl().toString(), error.getErrorCode(), error.getDescription().toString());
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    Log.d(WebViewConsts.LOG_TAG, "onReceivedError. Url: " + failingUrl + ". Error : " + description);
                    if (sCallbacks != null) {
                        sCallbacks.onErrorReceived(failingUrl, errorCode, description);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // A close-pattern match is first reported as a page start. finish then reports
                    // onClosed and ends the activity, and the method returns true at the bottom,
                    // so the WebView never loads the close URL.
                    if (IsUrlContainsInCloseUrls(url, closeUrls)) {
                        Log.d(WebViewConsts.LOG_TAG, "shouldOverrideUrlLoading: close url detected. Closing. Url: " + url);
                        if (sCallbacks != null) {
                            sCallbacks.onPageStarted(url);
                        }
                        finish();
                    } else if (url.toLowerCase(Locale.ROOT).startsWith("http:") || url.toLowerCase(Locale.ROOT).startsWith("https:")) {
                        // The scheme check is case-insensitive through Locale.ROOT, so HTTPS: also
                        // loads here; the default super result lets the WebView load it.
                        return super.shouldOverrideUrlLoading(view, url);
                    } else {
                        Log.i("WebViewActivity", "Should override custom url scheme " + url);
                        try {
                            // Any other scheme is parsed into an Intent. Clearing its component
                            // and selector and adding the browsable category leaves it to
                            // activities that accept browsable links rather than to a named
                            // target.
                            Intent intent = Intent.parseUri(url, 0);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                                intent.setSelector(null);
                            startActivity(intent);
                        } catch (Exception e) {
                            Log.i("WebViewActivity", url + " got exception: " + e.getMessage());
                            // When parsing or launching fails and the start URL's host contains
                            // the checked text, the WebView is sent to a failure page that carries
                            // the saved orderId. A null orderId appears there as the text null.
                            if (mInitialUri.getHost().contains("yoomoney")) { // mb we need to open failure payment page
                                Log.i("WebViewActivity", "Will open yookassa failure page");
                                webView.loadUrl("https://yoomoney.ru/checkout/payments/v2/failure?orderId=" + yookassaOrderId);
                            }
                        }
                        // Non-http URLs are always consumed by this branch, whether or not an app
                        // opened them.
                        return true;
                    }
                    return true;
                }
            };
        }

        webView.setWebViewClient(mWebViewClient);

        webView.loadUrl(url);
    }

    /**
     * Gets the process-wide CookieSyncManager for the view's context and forces an immediate sync
     * between memory and storage.
     */
    private void syncCookies(WebView view) {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(view.getContext());
        Log.d(WebViewConsts.LOG_TAG, "constructor: create cookie sync manager = " + cookieSyncManager);
        cookieSyncManager.startSync();
        cookieSyncManager.sync();
    }

    /**
     * Only one callback is held at a time. A second call replaces the first without notifying it.
     */
    public static void addCallback(WebViewCallback callback) {
        sCallbacks = callback;
    }

    /**
     * Returns true from a non-null addCallback until onClosed has been delivered. It tracks
     * whether a callback is pending, not whether a window is visible.
     */
    public static boolean isShown() {
        return sCallbacks != null;
    }

    /**
     * Closed without finish() (the wrapper's hide, or the system): reports onClosed and clears the
     * callback too. A configuration change recreates the activity and keeps it.
     */
    @Override
    public void onDestroy() {
        Log.d(WebViewConsts.LOG_TAG, "WebViewActivity.onDestroy");
        if (sCallbacks != null && !isChangingConfigurations()) {
            sCallbacks.onClosed();
            sCallbacks = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Clearing the field after onClosed means the later onDestroy finds null and does not
        // report a second close.
        if (sCallbacks != null) {
            sCallbacks.onClosed();
            sCallbacks = null;
        }
        super.finish();
    }

    private boolean IsUrlContainsInCloseUrls(String url, String[] closeUrls) {
        URL myURL = null;
        String myURLPath = null;

        try {
            // An unparsable url leaves the path null, so only the two full-string prefix rules
            // apply.
            myURL = new URL(url);
        } catch (MalformedURLException e) {
            Log.d(WebViewConsts.LOG_TAG, "IsUrlContainsInCloseUrls. got MalformedURLException" + ":" + e.getMessage());
        }

        if (myURL != null) {
            myURLPath = myURL.getPath();

        }

        if (closeUrls != null) {
            for (int i = 0; i < closeUrls.length; i++) {
                Boolean result = false;
                // Null entries in the array are skipped.
                if (closeUrls[i] != null) {
                    //check the begining
                    if (url.startsWith(closeUrls[i]))
                        result = true;

                        //if we have a wildcard at the end
                    else if ((closeUrls[i].endsWith("*")) &&
                            url.startsWith(closeUrls[i].substring(0, closeUrls[i].length() - 1))) {
                        result = true;
                    }

                    // url path is missing when the url could not be parsed
                    else if (myURLPath != null) {
                        if (closeUrls[i].startsWith("/") &&
                                closeUrls[i].equals(myURLPath)) {
                            result = true;
                        } else if (closeUrls[i].startsWith("*") &&
                                myURLPath.endsWith(closeUrls[i].substring(1))) {
                            result = true;
                        } else if (closeUrls[i].endsWith("*") &&
                                myURLPath.startsWith(closeUrls[i].substring(0, closeUrls[i].length() - 1))) {
                            result = true;
                        } else if (closeUrls[i].startsWith("*") && closeUrls[i].endsWith("*") &&
                                myURLPath.contains(closeUrls[i].substring(1, closeUrls[i].length() - 1)))
                            result = true;
                    }
                }
                if (result)
                    return true;
            }
        }
        return false;

    }

    /**
     * Static so the wrapper can register the callback before the activity exists; it is shared by
     * every instance.
     */
    private static WebViewCallback sCallbacks;
    private Uri mInitialUri;
    private WebViewClient mWebViewClient;
}
