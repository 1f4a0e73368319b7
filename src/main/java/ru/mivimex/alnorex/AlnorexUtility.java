/*
 * Finds the running Unity player activity by reflection and sends log messages to a named game
 * object through it. GetUnityActivity returns the mock activity when one is set. Otherwise it
 * reads the static currentActivity field of the Unity player class and returns null on any lookup
 * failure. UnitySendMessage needs that activity to expose a public UnitySendMessage(String,
 * String, String) method.
 */
package ru.mivimex.alnorex;

import android.app.Activity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AlnorexUtility
{
	/**
	 * When non-null, this replaces the reflective lookup in every GetUnityActivity call; setting
	 * it back to null restores the lookup.
	 */
	private static Activity _mockActivity = null;
	
	public static Activity GetUnityActivity()
	{
		if( _mockActivity != null )
		{
			return _mockActivity;
		}
		
		Class<?> classtype = null;

		try
		{
			classtype = Class.forName("com.unity3d.player.UnityPlayer");
		}
		catch (ClassNotFoundException e )
		{
			e.printStackTrace();
			return null;
		}

		Field field = null;

		try
		{
			field = classtype.getDeclaredField("currentActivity");
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
			return null;
		}

		Activity activity = null;
		
		try
		{
			// For a static field the argument passed to get is ignored.
			activity = (Activity)field.get(classtype);
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
			return null;
		}
		
		return activity;		
	}
	
	public static void SetMockActivity( Activity activity )
	{
		_mockActivity = activity;
	}
	
	/**
	 * Sends the message to the "Log" method of the AlnorexSDKPlugin object. It does nothing when
	 * there is no activity or the method is not found.
	 */
	public static void UnitySendMessage(String message)
	{
		Activity activity = GetUnityActivity();
		
		if( activity == null )
		{
			return;
		}
		
		Method callback = null; 
		
		try 
		{
			// The method is looked up on the activity's runtime class, so a public method declared
			// by a subclass is found.
			callback = activity.getClass().getMethod("UnitySendMessage", String.class, String.class, String.class);
		}
		catch (NoSuchMethodException e)
		{
			e.printStackTrace();
			return;
		}
		
		try 
		{
			callback.invoke(activity, "AlnorexSDKPlugin", "Log", message );
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (InvocationTargetException e)
		{
			e.printStackTrace();
		}		
	}
}
