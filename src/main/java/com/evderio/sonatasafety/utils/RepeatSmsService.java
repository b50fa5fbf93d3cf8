/*
 * IntentService with a constructor that takes a name and an onHandleIntent that does nothing with
 * the intent.
 */
package com.evderio.sonatasafety.utils;

import android.app.IntentService;
import android.content.Intent;

public class RepeatSmsService extends IntentService {
	public RepeatSmsService(String name) {
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
	}

}
