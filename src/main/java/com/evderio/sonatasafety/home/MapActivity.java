/*
 * Shows the user's position on a Google map under a marker built from their stored profile
 * picture, turns that position into a saved street address, and hosts the bottom-bar navigation
 * and a settings popup. onCreate sets up views, the map and the location client, and onStart
 * connects the client. onConnected then requests fused updates and reads the last known fix, and
 * updateUI parses the lat/lon strings into latitude/longitude before setNewMarker redraws the
 * marker. A worker thread reverse-geocodes those coordinates, stores the result under "address" in
 * the USER_DETAILS preferences and shows it on the UI thread. onMapReady may run before or after
 * the first fix: both paths draw at the shared latitude/longitude fields, and setNewMarker waits
 * until mMap exists.
 */
package com.evderio.sonatasafety.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.customs.AppLocationService;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MapActivity extends Activity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Opened in onCreate on "USER_DETAILS". It supplies the user name, the profile image path, the
     * "onlycaretaker" flag and the cached "address".
     */
    SharedPreferences sharedPreferences;
    static Context mContext;
    private GoogleMap mMap;
    Runnable sendSms;
    LocationManager locationManager;
    SharedPreferences.Editor editor;
    ImageView test, myconnect, map, notification, testyellow, myconnect_yellow, mapyellow, homeWhite, homeYellow, setting_button;
    TextView vTAsaAddress, vTAsaLocation, vT_ams_personName, title;
    List<Address> addresses;
    String userAddress;
    private ProgressDialog dataLoading = null;
    /**
     * Latest fix as text, written by onConnected and onLocationChanged. updateUI parses it into
     * latitude/longitude.
     */
    String lat, lon;
    Location mLastLocation;
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Stay 0.0 until a fix has been parsed, so a map that is ready earlier first centres on 0,0.
     */
    double latitude = 0.0, longitude = 0.0;
    private boolean gps_enabled = false, network_enabled = false;
    AppLocationService appLocationService;
    /**
     * Downsampled profile picture from setValues. It is null when the stored path cannot be
     * decoded, and then the plain drawable marker is used.
     */
    Bitmap bm1;
    /**
     * markerView is inflated in onMapReady and reused by setNewMarker, which only draws once mMap
     * is set.
     */
    View markerView, nextView;
    LinearLayout watchbackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// WindowManager.LayoutParams.FLAG_FULLSCREEN
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);// Hide Activity Title Bar
        } catch (Exception ex) {
        }
        // Read before initializeView, because that method and the click listeners read the name,
        // the image and the caretaker flag from it.
        sharedPreferences = this.getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE);
        initializeView();
        setting_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingPopup();
            }
        });
        // The client must exist before onStart, which connects it.
        buildGoogleApiClient();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting triggers onConnected, which starts location updates. onStop disconnects
        // the client, which ends them while the screen is not shown.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGoogleApiClient.disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnecting here as well covers a destroy that is not preceded by onStop.
        mGoogleApiClient.disconnect();
    }

    private void initializeView() {

        vTAsaAddress = (TextView) findViewById(R.id.vT_amp_address);
        test = (ImageView) findViewById(R.id.vI_tbb_testWhite);
        myconnect = (ImageView) findViewById(R.id.vI_tbb_myconnectWhite);
        map = (ImageView) findViewById(R.id.vI_tbb_mapWhite);
        notification = (ImageView) findViewById(R.id.vI_tbb_notificationWhite);
        testyellow = (ImageView) findViewById(R.id.vI_tbb_testYellow);
        myconnect_yellow = (ImageView) findViewById(R.id.vI_tbb_myconnectYellow);
        mapyellow = (ImageView) findViewById(R.id.vI_tbb_mapYellow);
        homeWhite = (ImageView) findViewById(R.id.vI_tbb_homeWhite);
        homeYellow = (ImageView) findViewById(R.id.vI_tbb_homeYellow);
        setting_button = (ImageView) findViewById(R.id.vI_tbt_notification);
        vT_ams_personName = (TextView) findViewById(R.id.vT_ams_personName);
        MapFragment am_fragment = (MapFragment) getFragmentManager().findFragmentById(R.id.am_fragment);
        // The map arrives later through onMapReady on this activity.
        am_fragment.getMapAsync(this);
        setFontStyle();
        // Falls back to the placeholder text when no user name has been stored.
        vT_ams_personName.setText(sharedPreferences.getString("userName", "Person Name"));
        setValues();
    }

    private void setFontStyle() {
        final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(), "VisbyCF_Bold.ttf");
        Runnable run_font = new Runnable() {
            @Override
            public void run() {
                vTAsaAddress.setTypeface(VisbyCF_Bold);
                vT_ams_personName.setTypeface(VisbyCF_Bold);
            }
        };
        // Called directly, so the typeface is applied at once on the calling thread.
        run_font.run();
    }

    private void setValues() {
        test.setAlpha(1.0f);
        myconnect.setAlpha(1.0f);
        notification.setAlpha(1.0f);
        // The map tab is the current screen, so its highlighted icon replaces the plain one.
        map.setVisibility(View.GONE);
        mapyellow.setVisibility(View.VISIBLE);
        mapyellow.setAlpha(1.0f);
        homeWhite.setAlpha(1.0f);

        // Caretaker-only users see the Test tab dimmed to 40% opacity, and the listener below
        // ignores their taps.
        if (sharedPreferences.getString("onlycaretaker", "false").contains("true")) {
            test.setAlpha(0.4f);
        }

        //listener for Test
        test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!sharedPreferences.getString("onlycaretaker", "false").contains("true")) {
                    // Each tab starts its screen and finishes this one with no transition, so the
                    // tab screens do not pile up on the back stack.
                    Intent i = new Intent(MapActivity.this, TestTriggerActivity.class);
                    startActivity(i);
                    finish();
                    overridePendingTransition(0, 0);//Removes all animation present
                }
            }
        });

        //Listener for MyConnect
        myconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MapActivity.this, MyConnectActivity.class);
                startActivity(i);
                finish();
                overridePendingTransition(0, 0);//Removes all animation present
            }
        });

        //Listener for Notification
        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MapActivity.this, NotificationActivity.class);
                startActivity(i);
                finish();
                overridePendingTransition(0, 0);//Removes all animation present
            }
        });

        //Listener for Home
        homeWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i;
                // Caretaker-only users go to a separate home screen.
                if (sharedPreferences.getString("onlycaretaker", "false").contains("true")) {
                    i = new Intent(MapActivity.this, CareTakerHomeActivity.class);
                } else {
                    i = new Intent(MapActivity.this, HomeActivity.class);
                }
                startActivity(i);
                finish();
                overridePendingTransition(0, 0);//Removes all animation present
            }
        });

        //Setting Image to imageview
        int size = 200;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // The first pass only reads the image dimensions, without allocating pixels.
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sharedPreferences.getString("image", "hh"), bitmapOptions);

        int currHeight = bitmapOptions.outHeight;
        int currWidth = bitmapOptions.outWidth;

        int sampleSize = 1;

        // Halves the size while both halves stay at least 200 px. For example, 1000x800 becomes
        // 500x400 (sample 2), then 250x200 (sample 4), then stops because 125 < 200, so the decode
        // gives about 250x200. When the file cannot be read, the dimensions are -1 and the loop
        // exits with sampleSize 1.
        while (true) {
            if (currWidth / 2 < size || currHeight / 2 < size)
                break;
            currWidth /= 2;
            currHeight /= 2;
            sampleSize *= 2;
        }

        bitmapOptions.inSampleSize = sampleSize;
        bitmapOptions.inJustDecodeBounds = false;
        // Second pass decodes the pixels at the chosen power-of-two reduction. It returns null
        // when the file cannot be decoded.
        bm1 = BitmapFactory.decodeFile(sharedPreferences.getString("image", "hh"), bitmapOptions);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {

        mMap = googleMap;
        Log.e("gps", "currentloctwo" + latitude + ".." + longitude);
        // Uses whatever coordinates have been parsed so far, which is 0,0 if no fix has arrived
        // yet.
        mapzooming(latitude, longitude);
        mMap.clear();

        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent so it can be measured and drawn off-screen into the marker
        // bitmap.
        markerView = inflater.inflate(R.layout.mapcustom, null);

        ((CircleImageView) markerView.findViewById(R.id.imageView2)).setImageBitmap(bm1);//Setting profile image with marker
        // A decoded profile picture selects the custom circular marker rendered from markerView.
        // Otherwise the bundled icon is used.
        if (bm1 != null && !bm1.equals(0)) {
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(this, markerView))));
        } else {
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_69)));
        }
    }

    /**
     * isCurrentLoc is true only for the first update from onConnected. Updates from
     * onLocationChanged move the marker but leave the camera where the user put it.
     */
    private void setNewMarker(Boolean isCurrentLoc) {
        // Until onMapReady has run there is no map; it then draws the marker at these coordinates.
        if (mMap == null) {
            return;
        }
        // Clearing first removes the previous marker, so only one marker is ever shown.
        mMap.clear();
        if (bm1 != null && !bm1.equals(0)) {
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(this, markerView))));
        } else {
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude, longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_69)));
        }


        // Captures the coordinates at this call for the marker-click handler below.
        final LatLng sydney = new LatLng(latitude, longitude);

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker arg0) {

                Log.e("fusion", "clicked");
                // Recentres on the captured point, then zooms to the latest parsed coordinates.
                // Returning true consumes the click, so the map's default marker-click behaviour
                // does not run.
                mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
                mapzooming(latitude, longitude);

                return true;
            }
        });
        if (isCurrentLoc) {
            mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
            mapzooming(latitude, longitude);
        }
    }


    /**
     * Animates to street-level zoom 15 at the given point. Callers must make sure mMap is set.
     */
    private void mapzooming(Double latitude2, Double longitude2) {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(latitude2, longitude2)) // Sets the center of the map
                .zoom(15)                   // Sets the zoom
                .build();                   // Creates a CameraPosition from the builder
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Function to show settings alert dialog
     */
    public void showSettingsAlert(String provider) {
        // The dialog is built on the static mContext.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

        // Setting Dialog Title
        alertDialog.setTitle("GPS SETTINGS");

        // Setting Dialog Message
        alertDialog.setMessage(provider + " is not enabled! Want to go to settings menu?");

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system location-source settings so the user can turn on the named
                // provider.
                Intent intent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // Showing Alert Message
        try {
            // Showing a dialog on a finishing activity is skipped, and any exception from show is
            // swallowed.
            if (!isFinishing()) {
                alertDialog.show();
            }
        } catch (Exception ex) {

        }
    }

    /* To generate the Bitmap from the View view*/
    private Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Measures and lays out against the screen size so the wrap-content layout gets its
        // natural size. The bitmap is then sized to the measured width and height.
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        // ARGB_8888 keeps transparency, so the circular image keeps its transparent corners on the
        // map.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Shows the popup first and then wires its two rows. Tapping outside dismisses it, and the
     * rows open their screens while the popup stays up.
     */
    public void settingPopup() {
        final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(), "VisbyCF_Bold.ttf");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MapActivity.this);
        final View layout = getLayoutInflater().inflate(R.layout.setting_popup, null);
        dialogBuilder.setView(layout);
        AlertDialog dialog = dialogBuilder.create();
        try {
            if (!(MapActivity.this).isFinishing()) {
                dialog.show();
            }
        } catch (Exception ex) {

        }
        final TextView instruction_lv = (TextView) layout.findViewById(R.id.popup_tv1);
        final TextView controls_lv = (TextView) layout.findViewById(R.id.popup_tv2);
        Runnable run_font = new Runnable() {
            @Override
            public void run() {
                instruction_lv.setTypeface(VisbyCF_Bold);
                controls_lv.setTypeface(VisbyCF_Bold);
            }
        };
        run_font.run();
        dialog.setCanceledOnTouchOutside(true);

        instruction_lv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MapActivity.this, SettingActivity.class);
                // Passes position 2 to SettingActivity.
                i.putExtra("Position", 2);
                startActivity(i);
                Log.e("In Instruction", "instruction");
            }
        });

        controls_lv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MapActivity.this, SettingControlActivity.class);
                startActivity(i);
                Log.e("In Instruction", "control");
            }
        });
    }

    /**
     * Runs on a worker thread started by onConnected. It reverse-geocodes the current coordinates
     * into one address line and caches it in preferences.
     */
    private void getAddress() {

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            // Asks for at most one result. If nothing is found, the substring below throws and the
            // generic catch leaves the cached address unchanged.
            addresses = geocoder.getFromLocation(
                    latitude,
                    longitude, 1);

            Log.e("devlog", "" + addresses);
            // Takes the list's text from one character after the start of its
            // "[Address[addressLines=[0:" marker up to the first "],". The replaces below then
            // strip the marker and the "1:" to "3:" line prefixes.
            userAddress = addresses.toString().substring(addresses.toString().indexOf("[Address[addressLines=[0:") + 1, addresses.toString().indexOf("],"));
            try {
                userAddress = userAddress.replace("Address[addressLines=[0:", "");
                userAddress = userAddress.replace("1:", "");
                userAddress = userAddress.replace("2:", "");
                userAddress = userAddress.replace("3:", "");
            } catch (Exception e) {
                Log.e("error", "error");
            }
            // Geocoding runs on a worker thread; the views are set on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows the previously cached address first, then replaces it with the new one
                    // below.
                    vTAsaAddress.setText(sharedPreferences.getString("address", ""));
                    Log.e("devlog123", "" + sharedPreferences.getString("address", ""));

                    if (userAddress != null || userAddress != "") {//checking address is null or not
                        editor = sharedPreferences.edit();
                        // Double quotes are removed before saving. commit writes synchronously, so
                        // the read on the next line sees the new value.
                        userAddress = userAddress.replace("\"", "");
                        editor.putString("address", userAddress);
                        editor.commit();
                    }
                    vTAsaAddress.setText(sharedPreferences.getString("address", ""));
                }
            });
        } catch (IOException e1) {
            // Thrown when the geocoding service or network cannot be reached. The cached address
            // stays on screen.
            Log.e("onwe", "consumer_ir", e1);

        } catch (IllegalArgumentException e) {
            Log.e("error", "error");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onConnected(Bundle arg0) {
        Log.e("fusion", "connected");
        // High-accuracy updates at a 100 ms interval are delivered to onLocationChanged on this
        // activity.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(100);
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        mLastLocation = LocationServices.FusedLocationApi
                .getLastLocation(mGoogleApiClient);
        // Without a last known fix, lat/lon keep their previous values. If they are still null,
        // parsing in updateUI fails and the coordinates stay as they were.
        if (mLastLocation != null) {
            lat = String.valueOf(mLastLocation.getLatitude());
            lon = String.valueOf(mLastLocation.getLongitude());
        }
        updateUI(true);
        // Runs after updateUI so the geocoder uses the coordinates just parsed. The lookup is a
        // network call, so it runs off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getAddress();
            }
        }).start();
    }

    /**
     * Parse errors, including null strings, are swallowed, so the previous latitude/longitude stay
     * in effect before the marker is redrawn.
     */
    private void updateUI(Boolean isCurrentLoc) {

        try {
            latitude = Double.parseDouble(this.lat);
            longitude = Double.parseDouble(this.lon);
        } catch (Exception ex) {

        }
        setNewMarker(isCurrentLoc);
    }

    @Override
    public void onLocationChanged(Location location) {
        lat = String.valueOf(location.getLatitude());
        lon = String.valueOf(location.getLongitude());
        // Passing false moves the marker only, not the camera.
        updateUI(false);
    }

    @Override
    public void onConnectionFailed(ConnectionResult arg0) {
        // Only builds a new client. That client is connected at the next onStart.
        buildGoogleApiClient();
    }

    @Override
    public void onConnectionSuspended(int arg0) {

    }

    /* Build googleapiclient*/
    synchronized void buildGoogleApiClient() {
        Log.e("fusion", "ini");
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the address from the cache each time the screen comes back, before any new
        // lookup has finished.
        vTAsaAddress.setText(sharedPreferences.getString("address", ""));
    }
}
