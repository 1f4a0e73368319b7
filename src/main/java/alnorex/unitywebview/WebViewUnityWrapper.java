/*
 * Lets the Unity side open, close and query the web view activity, and clear cookies. show
 * registers the callback and then launches the activity for a result from the current Unity player
 * activity. hide finishes that launch by its request code, which leads to onDestroy reporting
 * onClosed. isShown reads the activity's static callback.
 */
package alnorex.unitywebview;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.webkit.CookieManager;

public class WebViewUnityWrapper {
    public void clearCookies() {
        Log.d(WebViewConsts.LOG_TAG, "WebViewUnityWrapper.clearCookies");

        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager != null) {
            // Removes every cookie from the process-wide store that the activity's WebView also
            // uses.
            cookieManager.removeAllCookie();
        }
    }

    public void hide() {
        Log.d(WebViewConsts.LOG_TAG, "WebViewUnityWrapper.hide");

        // baseActivity is only set by show, so hide before any show does nothing.
        if (baseActivity == null) {
            Log.i(WebViewConsts.LOG_TAG, "WebView was already hidden");
            return;
        }
        baseActivity.finishActivity(WebViewConsts.ACTIVITY_REQUEST_CODE);
    }

    public boolean isShown() {
        return WebViewActivity.isShown();
    }

    public void show(String url, WebViewCallback callbacks, String[] closeUrls) {
        Log.d(WebViewConsts.LOG_TAG, "WebViewUnityWrapper.show. Url: " + url + ". callback: " + callbacks);
        // The callback is registered before the launch so that events from the new activity's
        // first load are delivered.
        WebViewActivity.addCallback(callbacks);

        baseActivity = getUnityActivity();

        Intent intent = new Intent(baseActivity, WebViewActivity.class);
        intent.putExtra(WebViewConsts.URL_NAME, url);
        intent.putExtra(WebViewConsts.CLOSE_URL, closeUrls);

        baseActivity.startActivityForResult(intent, WebViewConsts.ACTIVITY_REQUEST_CODE);
    }

    /**
     * Reads the static currentActivity field of the Unity player class by reflection and caches
     * the Class. Returns null if the class or the field cannot be read.
     */
    private static Activity getUnityActivity() {
        try {
            if (unityPlayer == null)
                unityPlayer = Class.forName("com.unity3d.player.UnityPlayer");

            Activity activity = (Activity) unityPlayer.getField("currentActivity").get(null);

            if (activity == null)
                Log.d(WebViewConsts.LOG_TAG, "Current unity activity is null");

            return activity;
        } catch (Exception e) {
            Log.d(WebViewConsts.LOG_TAG, e.toString());

            return null;
        }
    }

    private static Class<?> unityPlayer;

    private Activity baseActivity;
}
