/*
 * Covers how Device.Device_id picks an id. With READ_PHONE_STATE granted it uses the phone id of
 * slot 0, but falls to the Android id for the rejected phone id tested here. With no usable id it
 * returns a 32-character placeholder. Each case shapes the permissions, telephony and secure
 * settings of the Unity activity set in setUp.
 */
package ru.mivimex.alnorex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    private Activity unity;

    @Before
    public void setUp() {
        AlnorexUtility.SetMockActivity(null);
        unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        UnityPlayer.currentActivity = unity;
    }

    private void phoneId(String id) {
        // Sets the id that the TelephonyManager reports for slot 0.
        shadowOf((TelephonyManager) unity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(0, id);
    }

    @Test
    public void readsPhoneIdOfSlotZeroWithPermission() {
        shadowOf(unity).grantPermissions("android.permission.READ_PHONE_STATE");
        phoneId("356938035643809");
        assertEquals("356938035643809", Device.Device_id());
    }

    @Test
    public void noActivityGivesPlaceholderOf32() {
        UnityPlayer.currentActivity = null;
        // With no current activity a placeholder comes back instead of a failure.
        assertEquals("000000000_no_activity_0000000000", Device.Device_id());
    }

    @Test
    public void noPermissionAndNoAndroidIdGivesPlaceholderOf32() {
        phoneId("356938035643809");
        // Without the permission the phone id is not read, and no Android id is set, so a
        // different placeholder is returned.
        assertEquals("0000000000000_wtf_00000000000000", Device.Device_id());
    }

    @Test
    public void fixedPhoneIdFallsBackToAndroidId() {
        shadowOf(unity).grantPermissions("android.permission.READ_PHONE_STATE");
        phoneId("004999010640000");
        Settings.Secure.putString(unity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Even with the permission, phone id 004999010640000 is expected to be passed over for the
        // Android id.
        assertEquals("a1b2c3d4e5f60718", Device.Device_id());
    }
}
