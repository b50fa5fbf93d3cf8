/*
 * Application subclass that installs multidex support as soon as its base context is attached, and
 * logs low-memory and termination events. On termination it also posts a notification with the
 * default notification sound, vibration and a blinking red light, under its own notification id.
 */
package com.evderio.sonatasafety.utils;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.multidex.MultiDex;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.evderio.sonatasafety.R;

public class SonataApplication extends Application {

    public static final int NOTIFICATION_ID = 2;
    private NotificationManager mNotificationManager;
    android.support.v4.app.NotificationCompat.Builder builder;


    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e("app","Low memory");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.e("app","terminated");
        // Posts under id 2, so it does not replace the scanning service's notification, which uses
        // id 1.
        sendNotification("Terminated");
    }

    private void sendNotification(String msg) {
        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent.getService(getApplicationContext(),
                0, new Intent(getApplicationContext(),WatchListner.class), 0);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The vibration pattern alternates off and on in milliseconds, starting with a delay: wait
        // 1 s, vibrate 1 s, pause 1 s, vibrate 1 s, pause 1 s. The red light blinks 3 s on and 3 s
        // off.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getApplicationContext())
                        .setSmallIcon(R.mipmap.sonatasafety_icon)
                        .setAutoCancel(true)
                        .setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 })
                        .setSound(alarmSound)
                        .setContentTitle("Sonata App Stopped").setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg))
                        .setLights(Color.RED, 3000, 3000)
                        .setContentText(msg);

        // Posting again with the same id replaces an earlier notification rather than adding a
        // second one.
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the base context, so it must follow super.attachBaseContext and
        // run before classes from secondary dex files are loaded.
        MultiDex.install(this);
    }
}
