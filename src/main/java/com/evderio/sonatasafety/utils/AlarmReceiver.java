/*
 * Starts the WatchListner service each time this receiver gets a broadcast, whatever the intent
 * carries.
 */
package com.evderio.sonatasafety.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		Intent serviceIntent = new Intent(context, WatchListner.class);
		context.startService(serviceIntent);
	}
}
