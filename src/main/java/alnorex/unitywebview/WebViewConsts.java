/*
 * Intent extra keys, the log tag and the request code shared by the wrapper and the web view
 * activity.
 */
package alnorex.unitywebview;

public class WebViewConsts {
    final static public String URL_NAME = "Url";
    final static public String CLOSE_URL = "CloseUrl";
    final static public String LOG_TAG = "UnityWebView";

    final public static int ACTIVITY_REQUEST_CODE = 1;
}
