/*
 * After the device boots, shows a toast, registers a repeating alarm that starts WatchListner
 * every 20 seconds, and also starts WatchListner at once.
 */
package com.evderio.sonatasafety.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class BootCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		Log.e("Reboot", "Completed");
		 Toast.makeText(context,"Sonata ACT Rebooted", Toast.LENGTH_LONG).show();
		 setOnetimeTimer1(context);
		  Intent serviceIntent = new Intent(context, WatchListner.class);
		  context.startService(serviceIntent); 
	}

	public void setOnetimeTimer1(Context context){
	    AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	    Intent in = new Intent(context, WatchListner.class);
	    // Request code 0 with no flags means that a later call reuses the same PendingIntent,
	    // which replaces the alarm instead of adding a second one.
	    PendingIntent pendingIntent = PendingIntent.getService(context, 0, in, 0);
	    // A trigger time of 0 is already past, so the first alarm fires at once. 20000L ms sets
	    // the 20-second interval, and RTC_WAKEUP wakes the device for each alarm.
	    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,0,20000L,pendingIntent); 
	     Log.e("Service", "After 20 Seconds");
	}  
}
