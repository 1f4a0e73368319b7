/*
 * Drives the web view plug-in under Robolectric the way a game would. WebViewUnityWrapper.show
 * asks the Unity activity to start WebViewActivity for a result. Each test then builds that
 * activity from the recorded intent and calls its WebViewClient directly to fake page events.
 * Every callback appends to one StringBuilder, so one string compare checks both which events
 * reached the game and their order. setUp must run before any show, because the started intent is
 * read back from that same activity's shadow.
 */
package alnorex.unitywebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    /** Unity's activity; finishing a sub-activity is the system's part, so it is recorded here. */
    public static class Unity extends UnityPlayerActivity {
        /**
         * -1 means nothing has been finished. The test relies on it staying -1 when hide is called
         * with no page shown.
         */
        int finishedRequestCode = -1;

        @Override
        public void finishActivity(int requestCode) {
            // Only records the code and does not call super, so the test can compare it with the
            // request code that show used.
            finishedRequestCode = requestCode;
        }
    }

    /**
     * All callbacks append here in call order. Each event ends with ';' so sequences and counts
     * can be checked by plain string matching.
     */
    private final StringBuilder heard = new StringBuilder();
    private final WebViewCallback callback = new WebViewCallback() {
        public void onClosed() { heard.append("closed;"); }
        public void onPageStarted(String url) { heard.append("started ").append(url).append(";"); }
        public void onPageFinished(String url) { heard.append("finished ").append(url).append(";"); }
        public void onErrorReceived(String url, int errorCode, String description) {
            heard.append("error ").append(url).append(" ").append(errorCode).append(" ").append(description).append(";");
        }
    };
    private final WebViewUnityWrapper wrapper = new WebViewUnityWrapper();
    private Unity unity;
    private ActivityController<WebViewActivity> pageController;
    private WebViewActivity page;
    private WebView view;
    private WebViewClient client;

    @Before
    public void setUp() {
        unity = Robolectric.buildActivity(Unity.class).setup().get();
        // show's startActivityForResult is expected on this activity, so it must be current before
        // any show.
        UnityPlayer.currentActivity = unity;
    }

    /** Shows the url as the game does and opens the activity from the intent that show started. */
    private ShadowActivity.IntentForResult show(String url, String... closeUrls) {
        wrapper.show(url, callback, closeUrls);
        ShadowActivity.IntentForResult started = shadowOf(unity).getNextStartedActivityForResult();
        // Robolectric does not launch started activities itself, so the intent that show recorded
        // is used to build and set up WebViewActivity by hand.
        pageController = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup();
        page = pageController.get();
        view = page.findViewById(R.id.webView);
        // The client that WebViewActivity installed is fetched from the view's shadow, so page
        // events can be fired without a network.
        client = shadowOf(view).getWebViewClient();
        return started;
    }

    /**
     * Opens a fixed payment page with the given close patterns, offers url as the next navigation,
     * and reports whether the page began finishing. For example, url .../done with pattern "/done"
     * gives true.
     */
    private boolean closes(String url, String... closeUrls) {
        show("https://shop.example.com/pay", closeUrls);
        client.shouldOverrideUrlLoading(view, url);
        return page.isFinishing();
    }

    @Test
    public void showLoadsUrlReportsPagesAndClosesOnCloseUrl() {
        ShadowActivity.IntentForResult started = show("https://shop.example.com/pay?orderId=7", "https://shop.example.com/done");
        assertEquals(WebViewConsts.ACTIVITY_REQUEST_CODE, started.requestCode);
        assertEquals(WebViewActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("https://shop.example.com/pay?orderId=7", shadowOf(view).getLastLoadedUrl());
        assertTrue(wrapper.isShown());

        client.onPageStarted(view, "https://shop.example.com/pay?orderId=7", null);
        client.onPageFinished(view, "https://shop.example.com/pay?orderId=7");
        client.onReceivedError(view, -2, "offline", "https://shop.example.com/img");
        // An ordinary link returns false so the web view loads it itself. The close url returns
        // true, yet its "started" event still reaches the game before "closed;".
        assertFalse(client.shouldOverrideUrlLoading(view, "https://shop.example.com/next"));
        assertTrue(client.shouldOverrideUrlLoading(view, "https://shop.example.com/done?ok=1"));
        assertEquals("started https://shop.example.com/pay?orderId=7;finished https://shop.example.com/pay?orderId=7;"
                + "error https://shop.example.com/img -2 offline;started https://shop.example.com/done?ok=1;closed;", heard.toString());
        assertTrue(page.isFinishing());
        assertFalse(wrapper.isShown());

        page.finish();
        // Finishing again must not repeat onClosed. Splitting with limit -1 keeps trailing empty
        // pieces, so one "closed;" gives two pieces, a count of 1.
        assertEquals(1, heard.toString().split("closed;", -1).length - 1);
    }

    @Test
    public void closeUrlRules() {
        assertTrue(closes("https://shop.example.com/done", "https://shop.example.com/do*"));
        assertTrue(closes("https://shop.example.com/done", "/done"));
        assertFalse(closes("https://shop.example.com/done/more", "/done"));
        assertTrue(closes("https://shop.example.com/pay/success", "*/success"));
        assertTrue(closes("https://shop.example.com/result/ok", "/result*"));
        assertTrue(closes("https://shop.example.com/a/cancel/b", "*/cancel/*"));
        assertTrue(closes("shop://done", "shop://"));
        assertFalse(closes("shop://done", "*done"));
        assertFalse(closes("https://shop.example.com/done", (String[]) null));
    }

    @Test
    public void otherSchemeGoesToAnotherApp() {
        // No close pattern is given, so the custom scheme is expected to leave the page as a
        // browsable VIEW intent started from the page activity.
        closes("shop://open?item=3");
        Intent sent = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertTrue(sent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("shop://open?item=3", sent.getDataString());
    }

    @Test
    public void otherSchemeNoAppTakesLoadsYoomoneyFailurePage() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        show("https://yoomoney.ru/checkout/payments?orderId=42");
        client.shouldOverrideUrlLoading(view, "bank://pay");
        // For this payment host the orderId of the shown page is carried into the failure url, so
        // orderId=42 ends up in .../v2/failure?orderId=42.
        assertEquals("https://yoomoney.ru/checkout/payments/v2/failure?orderId=42", shadowOf(view).getLastLoadedUrl());

        assertFalse(closes("bank://pay"));
        // On another host the same failure keeps the page open and loads nothing new, so the last
        // loaded url is still the shown one.
        assertEquals("https://shop.example.com/pay", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void hideFinishesShownActivityAndClearCookiesRemovesThem() {
        wrapper.hide();
        // With nothing shown, hide must not ask Unity to finish any request code.
        assertEquals(-1, unity.finishedRequestCode);

        ShadowActivity.IntentForResult started = show("https://shop.example.com/pay");
        wrapper.hide();
        assertEquals(started.requestCode, unity.finishedRequestCode);
        // The overridden finishActivity ends nothing, so the lifecycle is driven to destroy by
        // hand. After that the game has heard exactly one "closed;".
        pageController.pause().stop().destroy();
        assertEquals("closed;", heard.toString());
        assertFalse(wrapper.isShown());

        CookieManager.getInstance().setCookie("https://shop.example.com", "session=1");
        wrapper.clearCookies();
        // After clearCookies no cookie is left for the site, so getCookie returns null.
        assertNull(CookieManager.getInstance().getCookie("https://shop.example.com"));
    }
}
