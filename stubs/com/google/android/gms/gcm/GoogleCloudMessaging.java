/* Stand-in for Google Cloud Messaging (GCM needs the Play services APK and is not served): register
   gives this app a locally generated registration id for the given senders, kept in its
   preferences so the same senders get the same id again. */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private final SharedPreferences registrations;

    private GoogleCloudMessaging(Context context) {
        registrations = context.getSharedPreferences("com.google.android.gms.gcm", Context.MODE_PRIVATE);
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        String senders = String.join(",", senderIds);
        String id = registrations.getString(senders, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            registrations.edit().putString(senders, id).commit();
        }
        return id;
    }
}
