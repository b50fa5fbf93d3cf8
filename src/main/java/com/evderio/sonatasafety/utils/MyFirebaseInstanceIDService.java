/*
 * Each time Firebase reports a new registration token, fetches the current token from
 * FirebaseInstanceId and saves it under FCM_Token in the private USER_DETAILS shared preferences.
 * onTokenRefresh hands the token to sendRegistrationToServer, which writes it locally and makes no
 * network call.
 */
package com.evderio.sonatasafety.utils;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "check";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    @Override
    public void onTokenRefresh() {
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Noting the refresh on logcat
        Log.e(TAG, "Refreshed token");

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        sharedPreferences = getSharedPreferences("USER_DETAILS", MODE_PRIVATE);
        editor=sharedPreferences.edit();
        // A null token here acts as a removal of the FCM_Token key, since SharedPreferences treats
        // putString with null as remove.
        editor.putString("FCM_Token",token);
        // commit writes to disk synchronously before returning.
        editor.commit();
    }
}
