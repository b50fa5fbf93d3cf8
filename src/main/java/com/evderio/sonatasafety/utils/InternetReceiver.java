/*
 * Broadcast receiver that, on each broadcast it receives, switches Wi-Fi on through WifiManager.
 * It starts BlueGpsActivity only when setMobileDataEnabled returns false. setMobileDataEnabled
 * ignores its enabled argument and returns true after turning Wi-Fi on. setMobileDataState
 * separately looks up TelephonyManager's setDataEnabled by reflection and invokes it; onReceive
 * does not call it.
 */
package com.evderio.sonatasafety.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.evderio.sonatasafety.home.BlueGpsActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InternetReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
				try {
					if (!setMobileDataEnabled(context, true)) {
						Intent i = new Intent(context,BlueGpsActivity.class);
						// A receiver's context is not an activity, so starting an activity from it
						// needs the new-task flag.
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(i);
					}
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}

	}

	private boolean setMobileDataEnabled(Context context, boolean enabled)
			throws ClassNotFoundException, NoSuchFieldException,
			IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {

		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		return true;

	}



	public void setMobileDataState(boolean mobileDataEnabled, Context context) {
		try {
			TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// A failed lookup or invoke lands in the catch below and is only logged.
			Method setDataEnabled = telephonyService.getClass().getDeclaredMethod("setDataEnabled", boolean.class);
			if (null != setDataEnabled) {
				setDataEnabled.invoke(telephonyService, mobileDataEnabled);
			}
		} catch (Exception ex) {
			Log.e("", "Error setting mobile data state", ex);
		}
	}
}
