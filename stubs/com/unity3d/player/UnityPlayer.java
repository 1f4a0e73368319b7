// Plain stand-in for Unity's player: the host sets the activity that the plug-in reads by reflection.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
