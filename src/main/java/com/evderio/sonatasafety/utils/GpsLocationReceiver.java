/*
 * On every broadcast it receives, checks whether the GPS provider is enabled. If it is not, it
 * opens BlueGpsActivity in a new task without a ShowAlert extra.
 */
package com.evderio.sonatasafety.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.evderio.sonatasafety.home.BlueGpsActivity;

public class GpsLocationReceiver extends BroadcastReceiver {

	 Context context;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		    LocationManager manager = (LocationManager) context.getSystemService( Context.LOCATION_SERVICE );
			boolean statusOfGPS = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			if (!statusOfGPS)
			{
				Intent in = new Intent(context,BlueGpsActivity.class);
				// NEW_TASK is needed to start an activity from a receiver's context.
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(in);
			}
	}
	
	
}
