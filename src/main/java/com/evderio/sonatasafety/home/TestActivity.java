/*
 * Shows a watch test screen with a full-screen map centred on the phone's location, the
 * reverse-geocoded address, the wearer's name, and the watch battery level taken from the
 * launching intent, raising low-battery notifications. Coordinates come first from
 * AppLocationService in initializeView, then from the fused location client once onConnected
 * fires. Both paths store them in the shared latitude and longitude fields, which the camera and
 * the background address lookups read. The map and location callbacks can arrive in either order,
 * so camera moves wait for mMap. The stop button leaves for HomeActivity only when the stored
 * trigger time is more than 12 seconds old.
 */
package com.evderio.sonatasafety.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.customs.AppLocationService;
import com.evderio.sonatasafety.utils.ConnectionDetector;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TestActivity extends Activity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    View markerView, nextView;
    TextView vT_at_location1, vT_at_latlong, vT_at_remain, info_text, battery_percent, instruction_lv, controls_lv;
    @InjectView(R.id.vT_att_personName)
    TextView vT_att_personName;
    @InjectView(R.id.vT_ata_batteryvoltage)
    TextView vTAtaBatteryvoltage;
    LinearLayout test_swipe_lt, watchbackground;
    List<Address> addresses;
    /**
     * Written by the UI-thread callbacks and read by the geocoding worker threads. 0.0 stays in
     * place until a location source supplies a value.
     */
    double latitude = 0.0, longitude = 0.0;
    ConnectionDetector mDetector;
    AppLocationService appLocationService;
    Location mLastLocation;
    SharedPreferences sharedPreferences, preferences;
    SharedPreferences.Editor editor;
    Boolean isFirstTime2;
    ImageView vI_ata_batteryStatus, test, testyellow, myconnect, map, notification, setting_button;
    @InjectView(R.id.vI_ata_stop)
    ImageView vI_ata_stop;
    String name;
    String userAddress;
    /**
     * Text forms of the latest fused-location fix. updateUI parses them into latitude and
     * longitude; while they are null the parse fails and the old numbers are kept.
     */
    String lat;
    String lon;
    //map
    private GoogleMap mMap;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    /**
     * Every low-battery notification uses this one ID, so a later one replaces the earlier one
     * rather than adding another.
     */
    public static final int NOTIFICATION_ID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_test);
        // Injection must come before initializeView, because setFontStyle and setValues use the
        // injected name and voltage labels.
        ButterKnife.inject(this);
        // The client is built here and connected in onStart, which runs after onCreate.
        buildGoogleApiClient();
        mDetector = new ConnectionDetector(getApplicationContext());
        // Must be loaded before initializeView, whose setValues reads the user name from it.
        sharedPreferences = getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE);
        Intent intent = getIntent();
        name = intent.getStringExtra("mfrom");
        initializeView();
        setting_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingPopup();
            }
        });

        // Shows the instruction overlay only on the first launch. The click listener below hides
        // it again when it is tapped.
        transparentSwipe();

        setting_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingPopup();
            }
        });

        test_swipe_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                test_swipe_lt.setVisibility(View.GONE);
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static flag on TestTriggerActivity so it sees this screen as gone.
        TestTriggerActivity.isActivityAlive = false;
        mGoogleApiClient.disconnect();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    /**
     * Reverse-geocodes the current latitude and longitude to one address and writes it to the
     * labels, posting the label updates to the UI thread because this runs on worker threads. The
     * address text is cut out of the list's toString form, from the address-lines prefix up to the
     * first "],". The line markers 1: to 3: and the quotes are then removed. An empty or null
     * result makes the cut throw, and the last catch shows "UnKnown". A geocoder IOException only
     * logs.
     */
    private void getAddress() {
        Geocoder coder = new Geocoder(TestActivity.this, Locale.getDefault());
        try {
            addresses = coder.getFromLocation(latitude, longitude, 1);
            Log.e("addressLookup", addresses + "");
            userAddress = addresses.toString().substring(addresses.toString().indexOf("[Address[addressLines=[0:") + 1, addresses.toString().indexOf("],")).replace("Address[addressLines=[0:", "");
            try {
                userAddress = userAddress.replace("1:", "");
                userAddress = userAddress.replace("2:", "");
                userAddress = userAddress.replace("3:", "");
                userAddress = userAddress.replace("\"", "");
                // Geocoding runs on a worker thread; the labels are set on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vT_at_location1.setText(userAddress);
                        vT_at_latlong.setText("Location : " + latitude + ", " + longitude);
                    }
                });
            } catch (Exception e) {
                Log.e("error", "error");
            }

        } catch (IOException ex) {
            Log.e("onwe", "consumer_ir", ex);
        } catch (IllegalArgumentException e) {
            Log.e("error", "error");
        } catch (Exception w) {
            final String n = "UnKnown";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vT_at_location1.setText(n);
                    vT_at_latlong.setText("Location : " + latitude + ", " + longitude);
                }
            });
        }
    }

    @OnClick(R.id.vI_ata_stop)
    public void callStopScreen() {
        // Leaving is allowed only after checkLastTriggeredTime confirms the watch's last trigger
        // is old enough. Otherwise the user is told to stop the watch first.
        if (checkLastTriggeredTime()) {
            Intent intent = new Intent(TestActivity.this, HomeActivity.class);
            startActivity(intent);
            TestActivity.this.finish();
        } else {
            Toast.makeText(
                    getApplicationContext(),
                    "Please stop the watch by pressing the alert button of the watch continuously for 5 sec. Then wait for 10 seconds before tapping stop",
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Parses the stored lastTriggeredTime with the same yyyy/MM/dd HH:mm:ss pattern and returns
     * true only when more than 12 whole seconds have passed. For example, a time stored 13 s ago
     * gives 13000 ms and 13 > 12, so true; exactly 12 s gives false. When nothing is stored, the
     * default "true" fails to parse and the catch returns false.
     */
    private boolean checkLastTriggeredTime() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy/MM/dd HH:mm:ss");
            Date now = new Date();
            Log.e("lasttriggered", "" + sdf.format(now));
            Date previous = sdf.parse(sharedPreferences.getString(
                    "lastTriggeredTime", "true"));
            Log.e("lasttriggeredtime", "" + sharedPreferences.getString("lastTriggeredTime", "true"));
            long diffInMillis = now.getTime() - previous.getTime();
            Log.e("lasttriggeredtime", diffInMillis / 1000 + ">>");
            if (diffInMillis / 1000 > 12) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;

    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.e("fusion", "connected");
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(100);

        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        // getLastLocation can return null, in which case lat and lon keep their earlier values.
        if (mLastLocation != null) {
            lat = String.valueOf(mLastLocation.getLatitude());
            lon = String.valueOf(mLastLocation.getLongitude());

        }
        updateUI(true);
        // The lookup is a network call, so it runs off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAddress();
            }
        }).start();
    }

    /**
     * Parses lat and lon into the numeric fields. A parse failure, such as null strings before any
     * fix, leaves the previous coordinates in place, and the camera step still runs with them.
     */
    private void updateUI(Boolean ismove_camera) {
        try {
            latitude = Double.parseDouble(lat);
            longitude = Double.parseDouble(lon);
        } catch (Exception ex) {

        }

        setNewMarker(ismove_camera);
    }

    /**
     * Moves and zooms the camera to the current coordinates. ismove_camera is true from
     * onConnected and false from onLocationChanged, so steady updates refresh the numbers without
     * panning the map.
     */
    private void setNewMarker(Boolean ismove_camera) {
        LatLng latLng = new LatLng(latitude, longitude);
        // Before onMapReady there is no map; it then zooms to these coordinates itself.
        if (ismove_camera && mMap != null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            mapzooming(latitude, longitude);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        lat = String.valueOf(location.getLatitude());
        lon = String.valueOf(location.getLongitude());
        updateUI(false);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Replaces the client with a new, unconnected one. The next onStart connects it.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        buildGoogleApiClient();
    }

    /**
     * Builds a client for the fused location API that reports connection and failure back to this
     * activity. It is not connected here.
     */
    synchronized void buildGoogleApiClient() {
        Log.e("fusion", "ini");
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Binds the views, applies the font, requests the map, and seeds the coordinates from
     * AppLocationService before the fused client connects. It then fills the labels and starts the
     * first address lookup. When no stored location is available, the access throws, the catch
     * swallows it, and the lookup runs with 0.0, 0.0.
     */
    private void initializeView() {

        vT_at_remain = (TextView) findViewById(R.id.vT_at_remain);
        info_text = (TextView) findViewById(R.id.vT_atf_info);
        battery_percent = (TextView) findViewById(R.id.vI_ata_battery_percent);
        test_swipe_lt = (LinearLayout) findViewById(R.id.test_swipe_lt);
        test = ((ImageView) findViewById(R.id.vI_tbb_testWhite));
        myconnect = ((ImageView) findViewById(R.id.vI_tbb_myconnectWhite));
        map = ((ImageView) findViewById(R.id.vI_tbb_mapWhite));
        notification = ((ImageView) findViewById(R.id.vI_tbb_notificationWhite));
        testyellow = (ImageView) findViewById(R.id.vI_tbb_testYellow);
        vT_at_location1 = (TextView) findViewById(R.id.vT_at_location1);
        vT_at_latlong = (TextView) findViewById(R.id.vT_at_latlong);
        setting_button = (ImageView) findViewById(R.id.vI_tbt_notification);
        setting_button = (ImageView) findViewById(R.id.vI_tbt_notification);
        setFontStyle();
        // getMapAsync delivers the map later through onMapReady, so mMap stays null until then.
        final MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.at_fragment);
        mapFragment.getMapAsync(this);

        try {
            appLocationService = new AppLocationService(getApplicationContext());
            Location gpsLocation = appLocationService
                    .getLocation(LocationManager.NETWORK_PROVIDER);

            Location nwLocation = appLocationService
                    .getLocation(LocationManager.NETWORK_PROVIDER);

            if (gpsLocation != null) {
                latitude = gpsLocation.getLatitude();
                longitude = gpsLocation.getLongitude();

            } else {
                latitude = nwLocation.getLatitude();
                longitude = nwLocation.getLongitude();
            }
        } catch (Exception ex) {

        }
        setValues();
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAddress();
            }
        }).start();
    }

    /**
     * Loads the bold font from assets and applies it to seven labels. The Runnable runs directly
     * on the calling thread, so the views must already be bound.
     */
    private void setFontStyle() {
        final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(), "VisbyCF_Bold.ttf");
        Runnable run = new Runnable() {
            public void run() {
                info_text.setTypeface(VisbyCF_Bold);
                battery_percent.setTypeface(VisbyCF_Bold);
                vT_at_location1.setTypeface(VisbyCF_Bold);
                vT_at_latlong.setTypeface(VisbyCF_Bold);
                vT_att_personName.setTypeface(VisbyCF_Bold);
                vTAtaBatteryvoltage.setTypeface(VisbyCF_Bold);
                vT_at_remain.setTypeface(VisbyCF_Bold);
            }

        };
        run.run();
    }

    /**
     * Switches the bottom bar's test icon to its highlighted form, then shows the stored user name
     * ("Person Name" when none is saved) and the battery state.
     */
    private void setValues() {
        test.setVisibility(View.GONE);
        testyellow.setVisibility(View.VISIBLE);
        testyellow.setAlpha(1f);
        vT_att_personName.setText(sharedPreferences.getString("userName", "Person Name"));
        setVoltage();

    }

    /**
     * Reads the voltage extra, which must be present and numeric, and divides it by 1000. It then
     * picks the icon, text colour and notification by range: 2.0 or less is critical and also
     * reveals the info text, above 2.0 and below 2.4 is low, and 2.4 or more is normal. For
     * example, "2200" gives 2.2, shown as 73% in yellow with a low-battery notification.
     */
    private void setVoltage() {
        vI_ata_batteryStatus = (ImageView) findViewById(R.id.vI_ata_batteryStatus);
        double device_voltage = Double.parseDouble(getIntent().getStringExtra("voltage").toString()) / 1000;
        Log.e("device Voltage", "" + device_voltage);
        battery_percent.setText(batteryIntpercent(device_voltage) + "%");
        if (device_voltage <= 2.0) {
            vI_ata_batteryStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.battery_level_5));
            battery_percent.setTextColor(getResources().getColor(R.color.battery_red));
            sendNotification("Critical!!Your Sonata Watch Battery is Low");
            info_text.setVisibility(View.VISIBLE);
        } else if (device_voltage == 2.1 || device_voltage < 2.4) {
            vI_ata_batteryStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.batterylevel_3));
            battery_percent.setTextColor(getResources().getColor(R.color.common_yellow));
            sendNotification("Your Sonata Watch Battery is Low");
        } else {
            vI_ata_batteryStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.centpercentbattery));
            battery_percent.setTextColor(getResources().getColor(R.color.green));

        }
    }

    //map
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stores the map for later camera moves, zooms to the coordinates known at this point, and
        // then clears anything drawn on it.
        mMap = googleMap;
        mapzooming(latitude, longitude);
        mMap.clear();
    }

    /**
     * Posts a low-battery alert with the default notification sound, a vibration pattern, and a
     * red light at 3 s on and 3 s off. The message is used as both the short and the expanded
     * text.
     */
    private void sendNotification(String msg) {

        mNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent.getActivity(getApplicationContext(), 0,
                new Intent(getApplicationContext(), TestActivity.class), 0);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                .setSmallIcon(R.mipmap.sonatasafety_icon)
                .setAutoCancel(true)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setSound(soundUri)
                .setContentTitle("Watch Battery Low")
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg))
                .setLights(Color.RED, 3000, 3000)
                .setContentText(msg);

        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Animates the camera to the given point at zoom 15. mMap must already be set, which
     * onMapReady and setNewMarker's null check ensure.
     */
    private void mapzooming(Double lat1, Double lon1) {
        CameraPosition googlePlex = new CameraPosition.Builder().target(new LatLng(lat1, lon1)).
                zoom(15).
                build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(googlePlex));
    }

    /**
     * Shows the overlay once. The first call finds no isFirstTime8 flag, stores false and makes
     * the overlay visible; every later launch reads false and does not show it.
     */
    public void transparentSwipe() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        isFirstTime2 = preferences.getBoolean("isFirstTime8", true);
        if (isFirstTime2) {
            editor.putBoolean("isFirstTime8", false);
            editor.commit();
            test_swipe_lt.setVisibility(View.VISIBLE);
        } else {
            if (!isFirstTime2) {

                Log.e("screenelse", "third screeen");

            }
        }
    }

    /**
     * Inflates the settings dialog and shows it unless the activity is finishing. It then styles
     * the two rows and wires them to SettingActivity and SettingControlActivity; a tap outside the
     * dialog closes it.
     */
    public void settingPopup() {
        final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(), "VisbyCF_Bold.ttf");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.setting_popup, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        try {
            if (!isFinishing())
                dialog.show();
        } catch (Exception ex) {

        }
        final TextView instruction_lv = (TextView) view.findViewById(R.id.popup_tv1);
        final TextView controls_lv = (TextView) view.findViewById(R.id.popup_tv2);
        Runnable run = new Runnable() {
            public void run() {
                instruction_lv.setTypeface(VisbyCF_Bold);
                controls_lv.setTypeface(VisbyCF_Bold);
            }

        };
        run.run();
        dialog.setCanceledOnTouchOutside(true);
        instruction_lv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent inst = new Intent(TestActivity.this, SettingActivity.class);
                startActivity(inst);
                Log.e("In Instruction", "instruction");
            }
        });
        controls_lv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cntrl = new Intent(TestActivity.this, SettingControlActivity.class);
                startActivity(cntrl);
                Log.e("In Instruction", "control");

            }
        });
    }

    /**
     * Gives the percentage against a 3.0 full scale with up to two decimals. For example, 2.2
     * gives 73.33 as text.
     */
    public String batteryPercentage(double device_voltage) {
        DecimalFormat df2 = new DecimalFormat("##.##");
        String battery_per = df2.format(device_voltage / 3.0 * 100.0);
        Log.e("our batter per is:", battery_per);
        return battery_per;
    }

    /**
     * Uses the same 3.0 full-scale ratio truncated toward zero, so 2.2 gives 73. Inputs above 3.0
     * give more than 100.
     */
    public int batteryIntpercent(double device_voltage) {
        int battery_per = new Double(device_voltage / 3.0 * 100.0).intValue();
        Log.e("our batter per is:", battery_per + "");
        return battery_per;
    }
    @Override
    protected void onResume() {
        super.onResume();
        vT_at_location1.setText(userAddress);
    }
}
