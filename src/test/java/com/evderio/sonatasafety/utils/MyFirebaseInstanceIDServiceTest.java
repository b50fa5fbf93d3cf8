/*
 * Starts MyFirebaseInstanceIDService with the instance-ID event and checks that the token
 * FirebaseInstanceId reports is saved as "FCM_Token" in the USER_DETAILS preferences.
 */
package com.evderio.sonatasafety.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIDServiceTest {

    @Test
    public void refreshedTokenIsStored() {
        // create() followed by startCommand runs the service's start path once, as the system
        // would for this event intent.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);

        assertEquals(FirebaseInstanceId.getInstance().getToken(), RuntimeEnvironment.getApplication()
                .getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE).getString("FCM_Token", null));
    }
}
