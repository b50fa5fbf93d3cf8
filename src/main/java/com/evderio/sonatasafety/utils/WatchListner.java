/*
 * Runs a Bluetooth LE scan in a background service and turns advertisements from the user's watch
 * into alerts. onStartCommand loads the USER_DETAILS preferences, starts the scan, and keeps the
 * service in the foreground with a persistent notification unless the onlycaretaker flag is set.
 * onLeScan hex-encodes each record and reads the text after the last marker as a watch id, a
 * status and an alarm value. When the id matches the stored device name, it records the trigger
 * time and calls triggerUserAlarm, which either broadcasts to the test screen or opens the alert
 * screen.
 */
package com.evderio.sonatasafety.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.caretaker.MyCaretakerActivity;
import com.evderio.sonatasafety.home.HomeActivity;
import com.evderio.sonatasafety.home.StopWatchActivity;
import com.evderio.sonatasafety.home.TestTriggerActivity;
import com.evderio.sonatasafety.register.MyProfileActivity;
import com.evderio.sonatasafety.useralert.UserSafetyAlertActivity;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WatchListner extends Service implements BluetoothAdapter.LeScanCallback {

    private static final String TAG = WatchListner.class.getSimpleName();
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    private final IBinder mBinder = new LocalBinder();
    /**
     * Both are assigned in onStartCommand, not onCreate. onLeScan reads them, which works because
     * the scan starts only after they are set.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private String time="0";

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The return value is dropped. If no manager or adapter is found, isReady() stays false
        // and every later startScan() returns false without scanning.
        initialize();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("startlistener","startlistner");

        sharedPreferences=getSharedPreferences("USER_DETAILS",MODE_PRIVATE);
        editor=sharedPreferences.edit();
        startScan(10000l);

        try {
            // Any stored string containing "true" selects caretaker-only mode. A missing key reads
            // as "false", which keeps the foreground notification.
            boolean onlycaretaker = sharedPreferences.getString("onlycaretaker", "false").contains("true") ? true : false;
            if (onlycaretaker) {
                Log.e("startlistener","cancelnotifiy");
                // Removes notification 1 and leaves the foreground state, so the service keeps
                // running as a plain started service with no notification.
                cancelNotification(getApplicationContext(), NOTIFICATION_ID);
            } else {
                Log.e("startlistener","shownotifiy");
                showLoadedNotification();
            }

        }catch (Exception e){
            Log.e("startlistener","notification start err");

        }
        // START_STICKY has the system recreate the service after killing it and call this method
        // again with a null intent, which is never read here.
        return START_STICKY;
    }

    /**
     * Reuses fields that are already set. Returns false when the system has no Bluetooth service
     * or no adapter.
     */
    public boolean initialize() {
        Log.e("Watch Listener:", "started");
        // Get a reference to BluetoothAdapter through BluetoothManager.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");

                return false;
            }
        }

        if (mBluetoothAdapter == null) {

            mBluetoothAdapter = mBluetoothManager.getAdapter();
            if (mBluetoothAdapter == null) {
                // Device does not support Bluetooth
                Log.e(TAG, "Unable to obtain a BluetoothAdapter.");

                return false;
            }
        }
        Log.d(TAG, "Initialzed scanner.");
        return true;
    }

    protected boolean isInitialized() {

        Log.d(TAG, "isInitialized....125");
        // The adapter must also be enabled, so turning Bluetooth off makes this false even after a
        // successful initialize().
        return mBluetoothManager != null && mBluetoothAdapter != null
                && mBluetoothAdapter.isEnabled();
    }

    protected boolean isReady() {
        Log.d(TAG, "isInitialized....135");

        return isInitialized() && isBleReady();
    }

    protected boolean isBleReady() {
        return getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE);
    }

    // Scanning
    public boolean startScan(long timeoutMs) {
        Log.e("scan","started");

        boolean started = startScan();
        return started;
    }

    private Handler getMainHandler() {
        return new Handler(getMainLooper());
    }

    /**
     * Returns false without scanning unless isReady(). Otherwise it registers this service as the
     * LeScanCallback, so results arrive in onLeScan.
     */
    public boolean startScan() {
        if (!isReady())
            return false;
        if (mBluetoothAdapter != null) {
            boolean startedScanning;
            Log.d(TAG, "Started scan.");
            startedScanning = mBluetoothAdapter.startLeScan(WatchListner.this);

            return startedScanning;
        } else {
            Log.d(TAG, "BluetoothAdapter is null.");
            return false;
        }
    }

    public void stopScan() {
        if (!isReady())
            return;
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(this);
        } else {
            Log.d(TAG, "BluetoothAdapter is null.");
        }
    }

    protected void broadcastOnDeviceFound(BluetoothDevice bluetoothDevice,
                                          byte[] scanRecord) {
    }

    /**
     * Called for every advertisement seen from any nearby device, so records are filtered by the
     * marker before anything is parsed.
     */
    @Override
    public void onLeScan(final BluetoothDevice bluetoothDevice, int rssi,
                         byte[] scanRecord) {
        Log.e("inin",rssi+"");

        Log.e("inin",scanRecord.toString()+">>"+scanRecord.length);

        // Signum 1 reads the bytes as unsigned. toString(16) gives lowercase digits and drops
        // leading zeros without padding, so a record starting 0x02 0x01 becomes "201..." rather
        // than "0201...".
        BigInteger bi = new BigInteger(1, scanRecord);
       String resp="";

        resp=bi.toString(16);
        String watchStr="";
        if(resp.contains("534f4e415441")) {
            String serviceUuid = "534f4e415441";
            // Watch data follows the last occurrence of the service marker
            watchStr = resp.substring(resp.lastIndexOf(serviceUuid)+serviceUuid.length());
            // Too short for a watch id and its status: not a press.
            if (watchStr.length() < 8) return;

            // The first four digits after the marker are the watch id. For watchStr
            // "1a2b0c05012f", the id is the prefix followed by "1a2b".
            String watchID="SONATA: "+watchStr.substring(0,4);
            Log.e("Watch trigger Id", sharedPreferences.getString("userDeviceName","true"));
            Log.e("Watch trigger Id watch", watchID);
            Log.e("Watch trigger Id 162", watchID);

            // contains() is case-sensitive and these digits are lowercase, so the stored name must
            // hold the id in lowercase. The default "true" never contains the id, so with no
            // stored name every record counts as another device.
            if(sharedPreferences.getString("userDeviceName", "true").contains(watchID)) {
                // The flag is set before any status parsing, so it is set even when the parsing
                // below fails.
                sendWatchDetectBroadcast();
                String watchStatusDataAlarm = watchStr.substring(4, watchStr.length());
                // watchStatusDataAlarm is everything after the id, and its first four digits are
                // the status, "0c05" in the example. watchStr has at least eight digits here, so
                // these substrings cannot fail.
                String watchStatusData = watchStatusDataAlarm.substring(0, 4);
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

                Date curDate = new Date();
                String curTime = format.format(curDate);
                Log.e("lasttriggered", curTime + "");
                try {
                        Log.e("timediff", "success");
                        // Committed before the alarm value is read, so the trigger time is
                        // recorded even when a short record makes the parsing below throw.
                        editor.putString("lastTriggeredTime", curTime + "");
                        editor.commit();

                        Log.e("voltage", watchStatusData);

                        String day = watchStatusData.substring(0, 2);
                        String manufacturerDate = watchStatusData.substring(2, 4);

                        // Both halves are read as hex: "0c" gives 12 and "05" gives 5, which are
                        // logged together as "125".
                        int dayV = Integer.parseInt(day.trim(), 16);
                        int manufacturerDateV = Integer.parseInt(manufacturerDate.trim(), 16);

                        Log.e("manufacturerDate", "" + dayV + manufacturerDateV);

                        String watchStatusAlarm = watchStatusDataAlarm.substring(4, watchStatusDataAlarm.length());
                        // The alarm value is the next four digits, "012f" in the example. With
                        // fewer than twelve digits this throws, the catch only logs it, and no
                        // alarm is raised.
                        String alarm = watchStatusAlarm.substring(0, 4);
                        Log.e("voltage", alarm);
                        // "012f" parses as 1*256 + 2*16 + 15 = 303, which is passed on as the
                        // voltage value.
                        int alarmV = Integer.parseInt(alarm.trim(), 16);
                        Log.e("voltage", alarmV + "");

                        triggerUserAlarm(watchID, alarmV);
                        Log.e("timediff", "fail");
                }catch (Exception e){
                    Log.e("timediff", "error");
                    e.printStackTrace();
                }

               Calendar.getInstance();
            } else {
                Log.e("device","invalid device");

            }

        }



    }

    private void sendWatchDetectBroadcast() {
        StopWatchActivity.watchTriggerStatus =true;

    }

    /**
     * Id 1 is shared by the foreground notification and sendNotification(); the application class
     * posts under id 2.
     */
    public static final int NOTIFICATION_ID = 1;

    private void showLoadedNotification() {
        Intent notifyIntent = new Intent(this, HomeActivity.class);
        // Tapping reuses an existing HomeActivity and clears the activities above it.
        // FLAG_UPDATE_CURRENT updates the extras of an existing PendingIntent with request code 0.
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent intent = PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent.getService(this, 0,
                new Intent(this, WatchListner.class), PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent.getService(this, 0,
                new Intent(this, WatchListner.class), PendingIntent.FLAG_UPDATE_CURRENT);


        Notification notifi = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.sonatasafety_icon)
                .setTicker("Sonata ACT Enabled")
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText("Press the alert button on your Sonata ACT in case of an emergency"))
                .setContentTitle("Sonata ACT")
                .setContentText("Press the alert button on your Sonata ACT in case of an emergency.")
                .setAutoCancel(false)
                .setContentIntent(intent)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build();

        startForeground(NOTIFICATION_ID, notifi);


    }

    private void cancelNotification(Context ctx, int notifyId) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(ns);
        nMgr.cancel(notifyId);
        stopForeground(true);
    }

    private void triggerUserAlarm(String watchID, int alarmV) {
        // Routing depends on static liveness flags kept by the other activities. A press is
        // dropped when the test screen is closed but a caretaker, profile or alert screen is open.
        if (checkServerNotification()) {
            if (TestTriggerActivity.isActivityAlive) {
                Log.e("Trigger", "Triger activity is alive "+alarmV);
                // Sends an implicit broadcast with action TEST and the alarm value as a decimal
                // string, for example "303".
                Intent intent=new Intent();
                intent.putExtra("voltage",alarmV+"");
                intent.setAction("TEST");
                sendBroadcast(intent);

            } else if (!MyCaretakerActivity.isAlive && !MyProfileActivity.isAlive && !UserSafetyAlertActivity.isActivityAlive) {
                Log.e("Trigger", "Triger activity is dead");
                Intent it = new Intent(this, UserSafetyAlertActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            }
        } else {
            Toast.makeText(getApplicationContext(), "You are De-Activated by the Admin/User. Please contact your Admin..", Toast.LENGTH_LONG).show();
        }
    }

    private boolean checkServerNotification() {
        // Only the exact string "true" counts as active. A missing key defaults to "true", and any
        // other value, including "TRUE", deactivates alerts.
        if (sharedPreferences.getString("checkServerNotification", "true").equals("true"))
            return true;
        else
            return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests a new start as the service is destroyed, so onCreate and onStartCommand run
        // again and scanning resumes.
        startService(new Intent(this,WatchListner.class));
    }

    public class LocalBinder extends Binder {
        public WatchListner getService() {
            return WatchListner.this;
        }
    }
    private void sendNotification(String msg) {
        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        PendingIntent.getService(getApplicationContext(),
                0, new Intent(getApplicationContext(),WatchListner.class), 0);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getApplicationContext())
                        .setSmallIcon(R.mipmap.sonatasafety_icon)
                        .setAutoCancel(true)
                        .setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 })
                        .setSound(alarmSound)
                        .setContentTitle("Watch Battery Low").setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg))
                        .setLights(Color.RED, 3000, 3000)
                        .setContentText(msg);

        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
