/*
 * Reacts to Bluetooth state changes. When the adapter is turning off or already off, and the user
 * is not flagged as only caretaker, it switches Bluetooth back on and opens BlueGpsActivity with
 * ShowAlert set to "bluetooth". The onlycaretaker flag comes from the same USER_DETAILS
 * preferences that the notification handler uses.
 */
package com.evderio.sonatasafety.utils;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.evderio.sonatasafety.home.BlueGpsActivity;

public class BluetoothReceiver extends BroadcastReceiver {

	/**
	 * Fetched once when the receiver is created. Every check below asks it for the live state.
	 */
	BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter(); 
	Context context;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	
	@Override
	public void onReceive(Context context, Intent intent) {
	final String action = intent.getAction();
	sharedPreferences = context.getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE);
	Log.e("Bluetooth receiver", "isHappening--onlyc"+sharedPreferences.getString("onlycaretaker", "false"));
	if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) 
	{
		Log.e("Bluetooth receiver", "State Changed");
	Log.e("Bluetooth receiver", "Changed to"+btAdapter.getState());
	Log.e("Bluetooth receiver", "Turning off:"+BluetoothAdapter.STATE_TURNING_OFF);
	Log.e("Bluetooth receiver", "Turned off"+BluetoothAdapter.STATE_OFF);
		
		// Reads the adapter's current state instead of the state carried in the intent, and
		// accepts both TURNING_OFF and OFF.
		if (btAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF || btAdapter.getState() == BluetoothAdapter.STATE_OFF)
			{
			Log.e("Bluetooth", "Bluetooth off");
				Intent in = new Intent(context,BlueGpsActivity.class);
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				in.putExtra("ShowAlert", "bluetooth");
				if (!btAdapter.isEnabled())
				{
					Log.e("Bluetooth receiver", sharedPreferences.getString("onlycaretaker", "false"));
					// An unset flag defaults to "false", so Bluetooth is re-enabled for ordinary
					// users. Caretaker-only users get neither the enable call nor the activity.
					if(sharedPreferences.getString("onlycaretaker", "false").contains("false"))
					{btAdapter.enable();
					context.startActivity(in);
							} 
					return;
				}
				else
				{
					if(btAdapter.getState() == BluetoothAdapter.STATE_OFF) return;
				}
			}
		}
	}
	/**
	 * Asks whether to open the system Bluetooth settings. YES opens them, and Cancel only
	 * dismisses the dialog.
	 */
	private void showBluetoothDisabledAlertToUser()
	{
		AlertDialog.Builder alertDialogBuilder =new AlertDialog.Builder(context);
		alertDialogBuilder.setMessage( "Bluetooth is disabled in your device. Would you like to enable it?").setCancelable(false)
		.setPositiveButton("YES",new DialogInterface.OnClickListener(){ 
		public void onClick(DialogInterface dialog,int id){
		// open the Bluetooth settings screen
		Intent myIntent = new Intent( Settings.ACTION_BLUETOOTH_SETTINGS);
		context.startActivity(myIntent);
		
		
		}
		}).setNegativeButton("Cancel",new DialogInterface.OnClickListener(){
		public void onClick(DialogInterface dialog,int id){
		// if this button is clicked, simply close the dialog.
		dialog.cancel();
		
		}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	
}
