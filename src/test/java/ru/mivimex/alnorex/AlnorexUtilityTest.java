/*
 * Checks where AlnorexUtility finds its activity and how it sends messages. An activity set
 * through SetMockActivity wins over UnityPlayer.currentActivity. A message reaches the game only
 * when that activity has a UnitySendMessage method. setUp clears the static mock first so it
 * cannot carry over between tests.
 */
package ru.mivimex.alnorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AlnorexUtilityTest {
    @Before
    public void setUp() {
        AlnorexUtility.SetMockActivity(null);
        UnityPlayer.currentActivity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @Test
    public void sendsMessageToUnitysCurrentActivity() {
        assertSame(UnityPlayer.currentActivity, AlnorexUtility.GetUnityActivity());
        AlnorexUtility.UnitySendMessage("hello");
        // The logging UnitySendMessage writes "object.method: message", which shows the plug-in
        // targets object AlnorexSDKPlugin and method Log.
        assertEquals("AlnorexSDKPlugin.Log: hello", ShadowLog.getLogsForTag("Unity").get(0).msg);
    }

    @Test
    public void mockActivityWins() {
        Activity mock = Robolectric.buildActivity(Activity.class).get();
        AlnorexUtility.SetMockActivity(mock);
        assertSame(mock, AlnorexUtility.GetUnityActivity());
    }

    @Test
    public void activityWithoutUnitySendMessageGetsNothing() {
        AlnorexUtility.SetMockActivity(Robolectric.buildActivity(Activity.class).get());
        AlnorexUtility.UnitySendMessage("hello");
        // A plain Activity has no UnitySendMessage, so the call is expected to log nothing and not
        // throw.
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
    }
}
