/*
 * Runs Fetcher.GetAdvertisingId and checks what each callback hears against the id that
 * AdvertisingIdClient keeps in the "AdvertisingIdClient" preferences. AsyncTask work runs on the
 * calling thread, so the lookup is done inside the call while the result waits on the main looper
 * until a test idles it. Callbacks record "name:id:reason", so each test compares exact messages
 * and their order.
 */
package ru.obviro.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FetcherTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();

    @Before
    public void runTasksInPlace() {
        // Runnable::run makes Robolectric's paused AsyncTask execute its background work at once
        // on the test thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private FetcherCallback callback(String name) {
        return (id, reason) -> heard.add(name + ":" + id + ":" + reason);
    }

    private String storedId() {
        return context.getSharedPreferences("AdvertisingIdClient", Context.MODE_PRIVATE).getString("id", null);
    }

    @Test
    public void reportsIdOnMainThread() {
        new Fetcher().GetAdvertisingId(context, callback("a"));
        // Nothing is heard before the main looper runs, which shows the result is posted to the
        // main thread.
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("a:" + storedId() + ":Successfully received IDFA"), heard);
    }

    @Test
    public void overlappingRequestsEachHearOnce() {
        Fetcher fetcher = new Fetcher();
        fetcher.GetAdvertisingId(context, callback("a"));
        // The second request starts before the first reports. Each callback must get its own
        // result once, in request order, and both carry the one stored id.
        fetcher.GetAdvertisingId(context, callback("b"));
        shadowOf(Looper.getMainLooper()).idle();
        String id = storedId();
        assertEquals(List.of("a:" + id + ":Successfully received IDFA", "b:" + id + ":Successfully received IDFA"), heard);
    }

    @Test
    public void limitedAdTrackingGivesEmptyId() {
        context.getSharedPreferences("AdvertisingIdClient", Context.MODE_PRIVATE).edit().putBoolean("limitAdTracking", true).commit();
        new Fetcher().GetAdvertisingId(context, callback("a"));
        shadowOf(Looper.getMainLooper()).idle();
        // With limitAdTracking set, the id is empty and the reason says tracking is not enabled.
        assertEquals(List.of("a::Cant get IDFA. Because tracking not enabled."), heard);
    }

    @Test
    public void nullCallbackStartsNoRequest() {
        new Fetcher().GetAdvertisingId(context, null);
        // A null callback starts nothing, so no id is ever generated and the preference stays
        // unset.
        assertEquals(null, storedId());
    }
}
