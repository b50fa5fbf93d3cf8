/* Stand-in for Firebase Messaging's FirebaseMessagingService (no served Firebase fits this app's
   API): a Service started with each pushed message (action com.google.firebase.MESSAGING_EVENT);
   it hands the intent's extras to onMessageReceived as a RemoteMessage, then stops. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
