/*
 * Static helpers for network state that keep no state of their own. One reports whether the system
 * has an active network. The other switches mobile data by reaching into ConnectivityManager
 * through reflection.
 */
package com.evderio.sonatasafety.customs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InternetConnection {
	
	public static boolean isNetworkConnected(Context mContext) {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Any non-null active network counts as connected; its isConnected state is not checked.
		if(activeNetworkInfo != null)
		{
			return true;
		}
		else
		{
			return false;
		}

	}
	
	public static void setMobileDataEnabled(Context context, boolean enabled) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, NoSuchMethodException, InvocationTargetException 
	{
	    final ConnectivityManager conman = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // The runtime class name is used, so getDeclaredField below looks only at the concrete
	    // class and not its superclasses; if mService is absent there, NoSuchFieldException goes
	    // to the caller.
	    final Class conmanClass =   Class.forName(conman.getClass().getName());
	    final Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
	    iConnectivityManagerField.setAccessible(true);
	    final Object iConnectivityManager = iConnectivityManagerField.get(conman);
	    final Class iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
	    Log.e("Intenet status", "6connection finished");
	    // The lookup is by name with one primitive boolean parameter; any mismatch ends the call
	    // with NoSuchMethodException before anything is switched.
	    final Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
	    Log.e("Intenet status", "7connection finished");
	    setMobileDataEnabledMethod.setAccessible(true);
	    Log.e("Intenet status", "8connection finished");
	    setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
	    Log.e("Intenet status", "connection finished");
	    Log.e("Intenet status", "" + conman.getActiveNetworkInfo());
	}
}
