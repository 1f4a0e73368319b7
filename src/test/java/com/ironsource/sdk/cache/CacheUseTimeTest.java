/*
 * Checks the anonymous listener b_2$1 over a b_2 cache. On success it passes the entry to the
 * wrapped f_2 first, then stores lastReferencedTime under the entry's file name in cache.d. On
 * failure it only forwards.
 */
package com.ironsource.sdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ironsource.sdk.g.e_2;
import com.ironsource.sdk.k.f_2;

import org.junit.Test;

public class CacheUseTimeTest {
    private final b_2 cache = new b_2();
    private final StringBuilder heard = new StringBuilder();

    private final f_2 listener = new f_2() {
        public void a(c_2 entry) {
            // Reads the metadata while the listener runs. Getting "meta null" shows the time is
            // written only after the listener returns.
            heard.append("success ").append(entry.getName()).append(" meta ").append(cache.d.a(entry.getName()));
        }

        public void a(c_2 entry, e_2 error) {
            heard.append("failure ").append(entry.getName()).append(" ").append(error.message);
        }
    };

    @Test
    public void successTellsListenerThenRecordsLastReferencedTime() throws Exception {
        long before = System.currentTimeMillis();
        new b_2$1(cache, listener).a(new c_2("cache/banner.html"));
        assertEquals("success banner.html meta null", heard.toString());
        long recorded = cache.d.a("banner.html").getLong("lastReferencedTime");
        // The exact millisecond can't be known, so the value is bounded by clock readings taken
        // before and after the call.
        assertTrue(recorded >= before && recorded <= System.currentTimeMillis());
    }

    @Test
    public void failureOnlyPassesOn() {
        new b_2$1(cache, listener).a(new c_2("cache/video.mp4"), new e_2("download failed"));
        assertEquals("failure video.mp4 download failed", heard.toString());
        // A failed entry gets no metadata at all, not even an empty object.
        assertNull(cache.d.a("video.mp4"));
    }
}
