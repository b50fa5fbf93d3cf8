package com.evderio.sonatasafety.useralert;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.customs.AppLocationService;
import com.evderio.sonatasafety.home.StopWatchActivity;
import com.evderio.sonatasafety.home.beans.CareTakerListbean;
import com.evderio.sonatasafety.utils.Helper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The wearer's alarm, opened by WatchListner when the watch's alert button is pressed. It sends
 * the Help message with the phone's position to every guardian by SMS, and the Safe message once
 * the wearer taps "I am safe"; then StopWatchActivity is shown.
 */
public class UserSafetyAlertActivity extends Activity {
    TextView vT_ausa_alert, vT_ausa_location, vT_ausa_safe;
    SharedPreferences sharedPreferences;
    AppLocationService appLocationService;
    double latitude = 0.0, longitude = 0.0;
    /**
     * Set in onCreate. While it is set WatchListner opens no alarm. After "I am safe" it stays set
     * until StopWatchActivity has seen the watch stop.
     */
    public static boolean isActivityAlive = false;
    /**
     * Set when the Help message is sent and cleared by "I am safe". While it is set HomeActivity
     * brings this screen back, and a screen brought back sends no new Help message.
     */
    public static boolean isAlarmOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActivityAlive = true;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_usersafetyalert);
        sharedPreferences = getSharedPreferences("USER_DETAILS", MODE_PRIVATE);
        getLocation();
        initializeViews();
        if (!isAlarmOn) {
            isAlarmOn = true;
            sendToGuardians(helpMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appLocationService.clearLocationData();
        if (isAlarmOn) {
            isActivityAlive = false;
        }
    }

    private void initializeViews() {
        vT_ausa_alert = (TextView) findViewById(R.id.vT_ausa_alert);
        vT_ausa_location = (TextView) findViewById(R.id.vT_ausa_location);
        vT_ausa_safe = (TextView) findViewById(R.id.vT_ausa_safe);
        vT_ausa_location.setText("Location : " + latitude + ", " + longitude);
        vT_ausa_safe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendToGuardians(safeMessage());
                isAlarmOn = false;
                startActivity(new Intent(UserSafetyAlertActivity.this, StopWatchActivity.class));
                finish();
                overridePendingTransition(0, 0);
            }
        });
        setFontStyle();
    }

    private void setFontStyle() {
        final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(), "VisbyCF_Bold.ttf");
        Runnable run = new Runnable() {
            public void run() {
                vT_ausa_alert.setTypeface(VisbyCF_Bold);
                vT_ausa_location.setTypeface(VisbyCF_Bold);
                vT_ausa_safe.setTypeface(VisbyCF_Bold);
            }
        };
        run.run();
    }

    // The GPS fix if there is one, else the network one; 0.0, 0.0 when neither is known.
    private void getLocation() {
        appLocationService = new AppLocationService(getApplicationContext());
        try {
            Location location = appLocationService.getLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = appLocationService.getLocation(LocationManager.NETWORK_PROVIDER);
            }
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        } catch (Exception ex) {
            Log.e("location", "no location");
        }
    }

    // The lines ReceiverBroadcast reads: name, number, position, message id, picture.
    private String helpMessage() {
        return "Help Me !" + sharedPreferences.getString("userName", "") + "\n"
                + "PhoneNumber:" + sharedPreferences.getString("userMobile", "") + "\n"
                + "Latitude:" + latitude + "\n"
                + "Longitude:" + longitude + "\n"
                + "MessageID:" + System.currentTimeMillis() + "\n"
                + "ImageURL:" + sharedPreferences.getString("imageUrl", "");
    }

    // ReceiverBroadcast takes the message id from the sixth line, so the longitude has a line of
    // its own after the co-ordinate.
    private String safeMessage() {
        return " \" I am safe \" \n"
                + "Name:" + sharedPreferences.getString("userName", "") + "\n"
                + "PhoneNumber:" + sharedPreferences.getString("userMobile", "") + "\n"
                + "Co-ordinate:" + latitude + "\n"
                + "Longitude:" + longitude + "\n"
                + "MesageID:" + System.currentTimeMillis();
    }

    private void sendToGuardians(String message) {
        List<CareTakerListbean> caretakers = new ArrayList<>();
        Helper helper = new Helper(getApplicationContext());
        try {
            helper.openDataBase();
            caretakers = helper.getCaretakerList("ALL");
            helper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (CareTakerListbean caretaker : caretakers) {
            sendMessage(caretaker.getmPhoneNumber(), message);
            helper.insertTriggerData(message, caretaker.getmPhoneNumber(), "sms", "sent");
        }
    }

    // One SMS, not a multipart one.
    private void sendMessage(String number, String message) {
        try {
            SmsManager.getDefault().sendTextMessage(number, null, message, null, null);
        } catch (Exception e) {
            Log.e("sms", "not sent to " + number);
        }
    }
}
