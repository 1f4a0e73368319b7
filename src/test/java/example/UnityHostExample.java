/*
 * Runs each plug-in entry point once, in the order a game would, and prints what each returns or
 * shows instead of asserting, so the output reads as a walkthrough. UnityPlayer.currentActivity is
 * set first because the message, device id and web view calls go through that activity. Dialog
 * clicks and the ad id result arrive on the main looper, so it is idled after each.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.sdk.cache.b_2;
import com.ironsource.sdk.cache.b_2$1;
import com.ironsource.sdk.cache.c_2;
import com.ironsource.sdk.g.e_2;
import com.ironsource.sdk.k.f_2;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicReference;

import alnorex.unitywebview.R;
import alnorex.unitywebview.WebViewActivity;
import alnorex.unitywebview.WebViewCallback;
import alnorex.unitywebview.WebViewUnityWrapper;
import f.a.n2.Bridge;
import ru.mivimex.NativeDialog.NativeDialog;
import ru.mivimex.alnorex.AlnorexUtility;
import ru.mivimex.alnorex.Device;
import ru.obviro.advertisement.Fetcher;

/** Plays the game's part: Unity's activity is the stand-in, each plug-in call is made once. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void playTheGamesPart() throws Exception {
        // Sends Robolectric's captured android.util.Log output to stdout, so the "Unity" line that
        // UnitySendMessage writes is visible.
        ShadowLog.stream = System.out;
        UnityPlayerActivity unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        UnityPlayer.currentActivity = unity;

        AlnorexUtility.UnitySendMessage("hello from the plug-in");
        System.out.println("Device_id: " + Device.Device_id());

        // The description holds an HTML link that the dialog shows as text with a live link. A
        // null NeutralTitle leaves the neutral button out.
        new NativeDialog().Show(unity, new NativeDialog.NativeDialogParamsInterface() {
            public String Title() { return "Update"; }
            public String Description() { return "Read <a href=\"https://example.com/news\">the news</a>"; }
            public String PositiveTitle() { return "OK"; }
            public String NegativeTitle() { return "Later"; }
            public String NeutralTitle() { return null; }
            public boolean Cancelable() { return true; }
            public boolean CancelableOnTouchOutside() { return false; }
            public boolean CloseOnPositive() { return true; }
            public boolean CloseOnNegative() { return false; }
            public boolean CloseOnNeutral() { return false; }
        }, new NativeDialog.NativeDialogResultCallbackInterface() {
            public void Positive() { System.out.println("NativeDialog: Positive"); }
            public void Negative() { System.out.println("NativeDialog: Negative"); }
            public void Neutral() { System.out.println("NativeDialog: Neutral"); }
        });
        // Show returns nothing, so the dialog is taken from Robolectric's record of the latest
        // one.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("NativeDialog shows '" + shadowOf(dialog).getTitle() + "': " + shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // CloseOnPositive is true, so this prints false.
        System.out.println("NativeDialog showing after OK: " + dialog.isShowing());

        AtomicReference<String> adId = new AtomicReference<>();
        new Fetcher().GetAdvertisingId(unity, (id, reason) -> adId.set(id + " (" + reason + ")"));
        // The id comes back from a background task. The loop sleeps and idles the main looper up
        // to 500 times, about 5 seconds, until adId is filled; if it never is, null is printed.
        for (int i = 0; i < 500 && adId.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("GetAdvertisingId: " + adId.get());

        WebViewUnityWrapper web = new WebViewUnityWrapper();
        web.show("https://example.com/pay?orderId=42", new WebViewCallback() {
            public void onClosed() { System.out.println("WebView: onClosed"); }
            public void onPageStarted(String url) { System.out.println("WebView: onPageStarted " + url); }
            public void onPageFinished(String url) { System.out.println("WebView: onPageFinished " + url); }
            public void onErrorReceived(String url, int errorCode, String description) {
                System.out.println("WebView: onErrorReceived " + url + " " + errorCode + " " + description);
            }
        }, new String[] {"*/done"});
        ShadowActivity.IntentForResult started = shadowOf(unity).getNextStartedActivityForResult();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started.intent).setup().get();
        WebView view = page.findViewById(R.id.webView);
        WebViewClient client = shadowOf(view).getWebViewClient();
        System.out.println("WebView loads " + shadowOf(view).getLastLoadedUrl() + ", shown: " + web.isShown());
        client.onPageStarted(view, "https://example.com/pay?orderId=42", null);
        client.onPageFinished(view, "https://example.com/pay?orderId=42");
        client.shouldOverrideUrlLoading(view, "https://example.com/pay/done");
        System.out.println("WebViewActivity finishing: " + page.isFinishing());
        web.hide();
        System.out.println("isShown after hide: " + web.isShown());
        web.clearCookies();

        System.setProperty("example.workers", "4");
        // example.workers is 4 and within 1..8, so b gives 4. example.missing is unset, and the
        // mask 12 passed to f is bits 4 and 8 together.
        System.out.println("Bridge: processors " + Bridge.a() + ", example.workers " + Bridge.b("example.workers", 2, 1, 8)
                + ", example.missing " + Bridge.f("example.missing", 3, 0, 0, 12, null));

        b_2 cache = new b_2();
        f_2 listener = new f_2() {
            public void a(c_2 entry) { System.out.println("Cache success: " + entry.getName()); }
            public void a(c_2 entry, e_2 error) { System.out.println("Cache failure: " + entry.getName() + " " + error.message); }
        };
        // The first call succeeds and records lastReferencedTime for banner.html. The second
        // fails, so video.mp4 gets no metadata and prints as null.
        new b_2$1(cache, listener).a(new c_2("cache/banner.html"));
        new b_2$1(cache, listener).a(new c_2("cache/video.mp4"), new e_2("download failed"));
        System.out.println("Cache metadata: banner.html " + cache.d.a("banner.html") + ", video.mp4 " + cache.d.a("video.mp4"));
    }
}
