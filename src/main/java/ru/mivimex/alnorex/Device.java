/*
 * Returns a device identifier for the current Unity activity. It tries the telephony device ID
 * when READ_PHONE_STATE is granted. It falls back to the ANDROID_ID secure setting when that ID is
 * null, empty or equal to one excluded value. When neither yields an ID, it returns a 32-character
 * zero-padded string naming the reason.
 */
package ru.mivimex.alnorex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

final public class Device
{
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String Device_id() 
    {
        final Activity activity = AlnorexUtility.GetUnityActivity();
        
        if( activity == null )
        {
            // Without an activity no lookup is possible, so the result is the padded no_activity
            // marker.
            return GetFailedId("no_activity");
        }

        String id = null;
        
        // The telephony route is skipped without the permission. A SecurityException thrown anyway
        // is logged and ignored so that the fallback still runs.
        int permissionCheck = ContextCompat.checkSelfPermission(activity, "android.permission.READ_PHONE_STATE");

        if( permissionCheck == PackageManager.PERMISSION_GRANTED )
        {
            try
            {
                TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                
                if( manager != null )
                {
                    // From API 23 the ID of slot 0 is requested; earlier versions use the
                    // single-slot call.
                    id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?  manager.getDeviceId(0) : manager.getDeviceId();
                }
            }
            catch( SecurityException e )
            {
                Log.d(LOG_TAG, "Device ID Security Exception " + e.toString() );
            }
        }

        if( id == null || id.length() == 0 || id.equals("004999010640000") )
        {
            id = Settings.Secure.getString(activity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        }

        // ANDROID_ID can still be null, which gives the padded wtf marker.
        if( id == null )
        {
            return GetFailedId("wtf");
        }
        
        return id;
    }
    
    /**
     * Wraps the reason in underscores, keeping at most 28 characters, and pads it with zeros on
     * both sides up to 32 characters. For example "wtf" becomes "_wtf_" with 13 zeros before it and
     * 14 after it.
     */
    private static String GetFailedId( String reason )
    {
    	if( reason == null )
    	{
    		reason = "";
    	}
    	
    	reason = "_" + reason + "_";
    	
    	// Caps the wrapped reason at 28 characters so that at least 2 zeros sit on each side.
    	int max_length = 32 - 4;
    	
    	if( reason.length() > max_length )
    	{
    		reason = reason.substring(0, max_length);
    	}
    	
    	// An odd remainder puts the extra zero on the right, because the left side gets the
    	// rounded-down half.
    	int pad_length = (32 - reason.length()) / 2;
    	
    	String fulldata = "00000000000000000000000000000000";
    	
    	String pad = fulldata.substring( 0, pad_length );
    	
    	reason = pad + reason + fulldata.substring( 0, 32 - reason.length() - pad_length );
    	
    	return reason;
    }

    private static final String LOG_TAG = "Alnorex";
}
