/*
 * Shows a de-activation alert over an activity that has no layout of its own, and finishes the
 * activity when the user taps Ok.
 */
package com.evderio.sonatasafety.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class MyPopUp extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("De-Activated");
		alert.setMessage("Yoy are De-Activated by the Admin/User. Please contact your Admin.. ");
		alert.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						// Finishing the activity also dismisses the dialog, since the dialog was
						// built on this activity.
						finish();
					}

				});

		alert.show();
		 
	}
}
