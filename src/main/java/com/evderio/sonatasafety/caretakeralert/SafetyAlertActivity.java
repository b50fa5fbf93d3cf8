package com.evderio.sonatasafety.caretakeralert;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.customs.AppLocationService;
import com.evderio.sonatasafety.home.HomeActivity;
import com.evderio.sonatasafety.home.SettingActivity;
import com.evderio.sonatasafety.home.SettingControlActivity;
import com.evderio.sonatasafety.utils.Helper;
import com.evderio.sonatasafety.utils.WebServices;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Implements OnMapReadyCallback so initializeView can pass this activity to getMapAsync;
 * onMapReady then draws the first marker.
 */
public class SafetyAlertActivity extends Activity implements OnMapReadyCallback {
    ImageView myconnect, test, notification, map;
    ImageView circularImageView, circularImageViewpop;
    AppLocationService appLocationService;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SharedPreferences preferences;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    private ProgressDialog dataLoading = null;
    PopupWindow popupWindow;
    ImageView setting_button;
    TextView instruction_lv, controls_lv;
    Boolean isFirstTime2;
    private GoogleMap mMap;
    MapFragment mapFragment;
    /**
     * The person's last position. It is 0.0 until it is parsed from the intent in getAddress or
     * onMapReady, and each DANGER broadcast overwrites it. The popup, the route link and every
     * marker read these two fields.
     */
    double longitude = 0.0;
    double latitude = 0.0;
    List<Address> addresses;
    /**
     * Static alarm player. startMusic creates and starts it, the timer runnables pause and resume
     * it, and stopMusic stops it.
     */
    public static MediaPlayer player_safety;

    /**
     * Public flag that is true from onCreate until onDestroy.
     */
    public static Boolean isAlive = false;
    /**
     * Address text built by getAddress on a worker thread and read later on the UI thread; it
     * stays empty when geocoding fails.
     */
    String userAddress = "";
    /**
     * Despite the names, stopOneMin posts the pause 30 seconds after playback starts, and
     * startThirtySecs posts the restart 60 seconds after the pause.
     */
    Handler stopOneMin;
    private Vibrator vibrator;

    Handler startThirtySecs;
    Runnable stopAlaram;
    Runnable startAlaram;

    /**
     * Downloaded profile picture for the marker; it stays null until GetUserMapIcon succeeds.
     * markerView is the inflated marker layout the picture is drawn into.
     */
    Bitmap bm1;
    View markerView = null;

    @InjectView(R.id.vI_asa_call)
    ImageView vIAsaCall;
    @InjectView(R.id.vI_asa_mute)
    ImageView vIAsaMute;
    @InjectView(R.id.vI_asa_navigate)
    ImageView vIAsaNavigate;
    @InjectView(R.id.vT_asa_personName)
    TextView vTAsaPersonName;
    @InjectView(R.id.vT_asa_location)
    TextView vTAsaLocation;
    @InjectView(R.id.vT_asa_address)
    TextView vTAsaAddress;

    @InjectView(R.id.vI_tbb_homeWhite)
    ImageView vITbbHomeWhite;
    @InjectView(R.id.vI_tbb_homeYellow)
    ImageView vITbbHomeYellow;
    @InjectView(R.id.vI_tbb_mapWhite)
    ImageView vITbbMapWhite;
    @InjectView(R.id.vI_tbb_mapYellow)
    ImageView vITbbMapYellow;
    @InjectView(R.id.vI_tbb_myconnectWhite)
    ImageView vITbbMyconnectWhite;
    @InjectView(R.id.vI_tbb_myconnectYellow)
    ImageView vITbbMyconnectYellow;
    @InjectView(R.id.vI_tbb_notificationWhite)
    ImageView vITbbNotificationWhite;
    @InjectView(R.id.vI_tbb_notificationYellow)
    ImageView vITbbNotificationYellow;
    @InjectView(R.id.vI_tbb_testWhite)
    ImageView vITbbTestWhite;
    @InjectView(R.id.vI_tbb_testYellow)
    ImageView vITbbTestYellow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raised before any other setup, so the flag is true for the whole lifetime of this
        // screen.
        isAlive = true;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_safetyalert);
        // Fills the annotated fields; it must come before setUpUi, whose steps write to those
        // views.
        ButterKnife.inject(this);
        setUpUi();
        // The receivers listen for the plain action strings "SAFE" and "DANGER", and onDestroy
        // unregisters both.
        registerReceiver(refreshSafe, new IntentFilter("SAFE"));
        registerReceiver(refreshDanger, new IntentFilter("DANGER"));
        Log.e("called", "called_oncreate");
        try {
            // MediaPlayer.create plays on the music stream by default, so raising that stream to
            // its maximum makes the alarm play at full volume. Any failure only logs.
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

        } catch (Exception e) {
            Log.e("unmute", "error");
        }
    }

    private void setUpUi() {
        // Geocoding can block on network lookups, so it runs on its own thread while the UI setup
        // continues. Any exception is dropped, and the address views then keep their layout text.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SafetyAlertActivity.this.getAddress();
                } catch (Exception ex) {

                }
            }
        });
        t.start();
        // Must come before initializeView, which displays the profile image with imageLoader and
        // options.
        AlertImage();
        initializeView();
    }

    private void getAddress() {
        // Creating an instance of Geocoder class
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            Log.e("rowan", getIntent().getStringExtra("latitude").toString().trim() + ">" + getIntent().getStringExtra("longitude").toString().trim());
            // If the intent has no latitude or longitude extra, the toString call throws a
            // NullPointerException. The last catch logs it, and nothing is displayed.
            latitude = Double.parseDouble(getIntent().getStringExtra("latitude").toString().trim());
            longitude = Double.parseDouble(getIntent().getStringExtra("longitude").toString().trim());
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            Log.e("rowan", "" + addresses);
            // Takes the text from just after the first character up to the first "]," and then
            // strips the remaining prefix. For a list string such as [Address[addressLines=[0:"12
            // Main St",1:"Town"],...] this gives "12 Main St",1:"Town", and the next lines remove
            // the 1: marker. An empty list gives "[]", where the second indexOf is -1, so
            // substring throws and the outer catch logs it.
            userAddress = addresses.toString().substring(addresses.toString().indexOf("[Address[addressLines=[0:")+1, addresses.toString().indexOf("],")).replace("Address[addressLines=[0:","");
            try {
                userAddress = userAddress.replace("1:", "");
                userAddress = userAddress.replace("2:", "");
                userAddress = userAddress.replace("3:", "");
            }catch (Exception e){
                Log.e("error","error");
            }
            Log.e("addressuser", userAddress);
            // Geocoding runs on a worker thread; the views are set on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vTAsaAddress.setText(userAddress);
                    vTAsaLocation.setText("Location : " + latitude + ", " + longitude);
                }
            });
        } catch (IOException e) {
            Log.e("addressuser", "i0Error");
        } catch (IllegalArgumentException e) {
            Log.e("addressuser", "Error");
            Log.e("error", "error");
        } catch (Exception e) {
            Log.e("addressuser", "geError");
            e.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAlive = false;
        try {
            unregisterReceiver(refreshDanger);
            unregisterReceiver(refreshSafe);
            stopMusic();
        } catch (Exception e) {
        }

    }

    /**
     * Handles the "SAFE" broadcast by showing the safety popup, unless the receiving activity is
     * already finishing. Any exception only logs its message.
     */
    BroadcastReceiver refreshSafe = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, final Intent arg1) {
            try {
                Log.e("coming", "refreshnofi");
                if(!((Activity) arg0).isFinishing()) {
                    showSafetyPopUp(arg1);
                }
            } catch (Exception e) {
                Log.e("Broadcasterror", e.getMessage());
            }
        }
    };

    public void showSafetyPopUp(final Intent arg1) {
        Handler handle = new Handler();
        handle.post(new Runnable() {
            @Override
            public void run() {
                final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(), "VisbyCF_Bold.ttf");
                final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.popup_iamsafe, null);
                final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                try {
                    // Centers the popup on screen. A failure to show is ignored, and the views
                    // inside are still filled in.
                    popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                } catch (Exception ex) {

                }
                final TextView send = (TextView) popupView.findViewById(R.id.vI_asa_Send);
                final TextView vT_potp_personname = (TextView) popupView.findViewById(R.id.vT_potp_personname);
                final TextView vT_potp_msgtext = (TextView) popupView.findViewById(R.id.vT_potp_msgtext);
                final TextView vT_potp_location = (TextView) popupView.findViewById(R.id.vT_potp_location);
                final Runnable fontstyle = new Runnable() {
                    public void run() {
                        send.setTypeface(VisbyCF_Bold);
                        vT_potp_personname.setTypeface(VisbyCF_Bold);
                        vT_potp_msgtext.setTypeface(VisbyCF_Bold);
                        vT_potp_location.setTypeface(VisbyCF_Bold);
                    }
                };
                fontstyle.run();

                circularImageViewpop = (CircleImageView) popupView.findViewById(R.id.circularimageforpopup);
                try {
                    final DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    final Calendar cal = Calendar.getInstance();
                    // Stores a notification row with count "0", the person's image and name, the
                    // broadcast message, and the current time formatted as yyyy/MM/dd HH:mm:ss.
                    inserAlertNotification("0", getIntent().getStringExtra("imageUrl").toString().trim(), getIntent().getStringExtra("name").toString().trim(), arg1.getStringExtra("message"), dateFormat.format(cal.getTime()));
                    String name = getIntent().getStringExtra("name").toString().trim();
                    // Removes "Help", every "!" and every space, so "Help Anna !" becomes "Anna".
                    // Interior spaces go too: "Mary Ann" becomes "MaryAnn".
                    name = name.replace("Help", "").replace("!", "").replace(" ", "");
                    imageLoader.displayImage(WebServices.IMAGE_LOADING + getIntent().getStringExtra("imageUrl").toString().trim(), circularImageViewpop, options);
                    vT_potp_personname.setText(""+name);
                    if (arg1.getStringExtra("message").startsWith("Name:")) {
                        vT_potp_msgtext.setText("I am safe");
                    } else {
                        vT_potp_msgtext.setText(arg1.getStringExtra("message"));
                    }
                    vT_potp_location.setText("Location : " + latitude + ", " + longitude);
                    TextView vT_potp_time = (TextView) popupView.findViewById(R.id.vT_potp_time);
                    // Repeats the marker stripping done in getAddress, because this popup may run
                    // before that worker thread finishes and rewrites userAddress.
                    userAddress = userAddress.replace("1:", "");
                    userAddress = userAddress.replace("2:", "");
                    userAddress = userAddress.replace("3:", "");
                    vT_potp_time.setText(userAddress);
                } catch (Exception ex) {
                    Log.e("error", "error");
                }
                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the popup, silences the alarm by clicking the mute view (which
                        // runs stopMusic), opens the home screen with no transition animation, and
                        // finishes this alert.
                        popupWindow.dismiss();
                        vIAsaMute.performClick();
                        Intent i = new Intent(SafetyAlertActivity.this, HomeActivity.class);
                        startActivity(i);
                        SafetyAlertActivity.this.overridePendingTransition(0, 0);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Handles the "DANGER" broadcast by moving the marker to the intent's coordinates. If the map
     * is not ready yet, mMap is null and the exception is logged.
     */
    BroadcastReceiver refreshDanger = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            try {
                Log.e("utl", "sasa>>refresh");
                setNewMarker(arg1);
            } catch (Exception e) {
                Log.e("Broadcasterror", e.getMessage());
            }
        }
    };


    private void initializeView() {
        test = (ImageView) findViewById(R.id.vI_tbb_testWhite);
        myconnect = (ImageView) findViewById(R.id.vI_tbb_myconnectWhite);
        map = (ImageView) findViewById(R.id.vI_tbb_mapWhite);
        notification = (ImageView) findViewById(R.id.vI_tbb_notificationWhite);
        circularImageView = (CircleImageView) findViewById(R.id.circularimage);
        setting_button = (ImageView) findViewById(R.id.vI_tbt_notification);
        // Loads the profile picture from the image base URL plus the imageUrl extra. The default
        // icon is used while loading, for an empty URI and on failure.
        imageLoader.displayImage(WebServices.IMAGE_LOADING + getIntent().getStringExtra("imageUrl").toString().trim(), circularImageView, options);
        sharedPreferences = getSharedPreferences("USER_DETAILS", 0);
        editor = sharedPreferences.edit();

        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.fragment);
        // The map loads asynchronously, and onMapReady draws the first marker once it is ready.
        mapFragment.getMapAsync(this);
        try {
            final DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            final Calendar cal = Calendar.getInstance();
            // Stores a danger notification row for this alert with a fixed message and the current
            // time; any failure only logs.
            inserAlertNotification("0", getIntent().getStringExtra("imageUrl").toString().trim(), getIntent().getStringExtra("name").toString().trim(), "I am in danger", dateFormat.format(cal.getTime()));
        } catch (Exception ex) {
            Log.e("problem", "notification");
        }
        setValues();
        Log.e("car", "car0");
        // The alarm starts as soon as the view is set up; it does not wait for the map or the
        // address.
        startMusic();
        setting_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingPopup();
            }
        });
        setFontStyle();
    }

    private void setFontStyle() {
        final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(), "VisbyCF_Bold.ttf");
        // run is called directly rather than posted, so the fonts are applied at once on the
        // calling thread.
        final Runnable fontstyle = new Runnable() {
            public void run() {
                vTAsaPersonName.setTypeface(VisbyCF_Bold);
                vTAsaLocation.setTypeface(VisbyCF_Bold);
                vTAsaAddress.setTypeface(VisbyCF_Bold);
            }
        };
        fontstyle.run();

    }

    /**
     * Opens the database through Helper, inserts one alert row and closes it again on every call.
     * An SQLException is printed and the alert screen carries on.
     */
    private void inserAlertNotification(String count, String image, String personname, String msgtext, String time) {
        Helper helper = new Helper(getApplicationContext());
        try {
            helper.openDataBase();
            helper.inserAlertNotification(count, image, personname, msgtext, time);
            helper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void startMusic() {
        Log.e("car", "car1");
        player_safety = new MediaPlayer();
        // create returns a player that is already prepared, so setLooping and start can follow at
        // once.
        player_safety = MediaPlayer.create(SafetyAlertActivity.this, R.raw.alarm);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        player_safety.setLooping(true);
        player_safety.start();
        startstop();
        Log.e("car", "car2");
    }

    /**
     * Drives the alarm cycle: play for 30 seconds, pause for 60 seconds, play again, and so on.
     * Each runnable schedules the other, which gives a 90-second period that lasts until stopMusic
     * removes the pending callbacks.
     */
    private void startstop() {

        stopOneMin = new Handler();
        startThirtySecs = new Handler();

        stopAlaram = new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("Player", "stop");
                    player_safety.pause();
                    // The restart is queued only after the pause, so only one of the two runnables
                    // is pending at a time.
                    startThirtySecs.postDelayed(startAlaram, 1000 * 60);
                } catch (Exception ex) {

                } finally {

                }
            }
        };


        // startAlaram is assigned just after this post. That works because stopAlaram reads the
        // field only when it runs, 30 seconds later.
        stopOneMin.postDelayed(stopAlaram, 1000 * 30);
        startAlaram = new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("Player", "start");
                    player_safety.start();
                    stopOneMin.postDelayed(stopAlaram, 1000 * 30);
                } catch (Exception ex) {

                } finally {

                }
            }
        };
    }

    public void ringPattern() {
        stopAlaram = new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("Player", "stop");
                    Thread.sleep(30000);
                    player_safety.pause();
                    Thread.sleep(60000);
                    player_safety.start();
                } catch (Exception ex) {

                } finally {

                }
            }
        };
    }

    @OnClick(R.id.vI_asa_mute)
    public void stopMusic() {
        try {
            Log.e("car", "mute");
            player_safety.stop();
            stopOneMin.removeCallbacks(stopAlaram);
            startThirtySecs.removeCallbacks(startAlaram);
        } catch (Exception ex) {
            Log.e("catch", "mute");
        }
    }

    @OnClick(R.id.vI_asa_call)
    public void makeCall() {
        vIAsaMute.performClick();
        Log.e("car", "mute2122" + getIntent().getStringExtra("number"));
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // Strips "Phone:", spaces and dashes and prefixes a 0, so "Phone: 12-345 678" becomes
        // tel:012345678. The call starts only if CALL_PHONE is already granted; otherwise the tap
        // only silences the alarm.
        callIntent.setData(Uri.parse("tel:0" + getIntent().getStringExtra("number").replace("Phone:", "").replace(" ", "").replace("-", "")));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(callIntent);
        }
    }

    @OnClick(R.id.vI_asa_navigate)
    public void shareRoute() {
        Log.e("rowan", "comming");
        try {
            String message = "http://maps.google.com/maps?daddr=%f,%f (%s)";
            // Locale.ENGLISH keeps a dot as the decimal mark, and %f gives six decimals. For
            // example, 12.5 and 77.25 give daddr=12.500000,77.250000 (Help Me). If no activity
            // matches the explicit class name, startActivity throws and the exception is logged.
            message = String.format(Locale.ENGLISH, message, latitude, longitude,"Help Me");
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(message));
            intent.setClassName("com.google.android.apps.maps","com.google.android.maps.MapsActivity");
            startActivity(intent);
        } catch (Exception ex) {
            Log.e("rowan", "map");
        }
    }

    private void setValues() {
        // Sets the four tab icons fully opaque and shows the name with "Help", "!" and spaces
        // removed, as in the popup.
        test.setAlpha((float) 1.0);
        myconnect.setAlpha((float) 1.0);
        map.setAlpha((float) 1.0);
        notification.setAlpha((float) 1.0);
        String name = getIntent().getStringExtra("name");
        name = name.replace("Help", "").replace("!", "").replace(" ", "");
        vTAsaPersonName.setText(""+name);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mMap = googleMap;
        latitude = Double.parseDouble(getIntent().getStringExtra("latitude"));
        longitude = Double.parseDouble(getIntent().getStringExtra("longitude"));
        mapzooming(latitude, longitude);
        Log.e("coming", "dangernotify Lat:");
        mMap.clear();

        bm1 = null;
        // The download runs in the background, and its result is applied in onPostExecute on the
        // UI thread.
        GetUserMapIcon getUserMapIcon = new GetUserMapIcon();
        getUserMapIcon.execute();

        LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        markerView = mInflater.inflate(R.layout.useralertcustommap, null);
        CircleImageView profile =  ((CircleImageView) markerView.findViewById(R.id.imageView2));
        profile.setImageBitmap(bm1);
        Log.e("coming", "dangernotify Lat11:" + latitude + " Log:" + longitude);
        if (bm1 != null && !bm1.equals(0)) {
            mMap.addMarker(new MarkerOptions().
                    position(new LatLng(latitude, longitude)).icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(this, markerView))));
        } else {
            mMap.addMarker(new MarkerOptions().
                    position(new LatLng(latitude, longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_80)));
        }
    }

    private void setNewMarker(Intent arg1) {
        // Reads new coordinates from the DANGER broadcast and redraws the single marker. It uses
        // the picture marker if bm1 has loaded, otherwise the default icon. It then moves the
        // camera and animates the zoom to 15 around the point.
        Log.e("loccalled", "called " + latitude + " " + longitude);
        latitude = Double.parseDouble(arg1.getStringExtra("latitude"));
        longitude = Double.parseDouble(arg1.getStringExtra("longitude"));
        Log.e("coming", "dangernotify Lat:" + latitude + " Log:" + longitude);
        mMap.clear();
        if (bm1 != null && !bm1.equals(0)) {
            mMap.addMarker(new MarkerOptions().
                    position(new LatLng(latitude, longitude)).icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(this, markerView))));
        } else {
            mMap.addMarker(new MarkerOptions().
                    position(new LatLng(latitude, longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_80)));
        }
        LatLng latLng = new LatLng(latitude, longitude);
        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        mapzooming(latitude, longitude);
    }

    private Bitmap createDrawableFromView(Context context, View view) {
        // Renders an unattached view into a bitmap so it can serve as a marker icon.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The pixel counts carry no MeasureSpec mode bits, so they act as UNSPECIFIED specs and
        // the view measures at its wanted size. The bitmap is then created at exactly that
        // measured size.
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("called", "called_onresume");

    }

    private void mapzooming(Double lati, Double longi) {
        // Animates to zoom level 15 centered on the point; it requires mMap to be set, which
        // happens in onMapReady.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(new LatLng(lati, longi)).zoom(15).build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    public void AlertImage() {
        // Initializes the shared loader with default settings. The options use the default icon as
        // the placeholder, for empty URIs and on failure, and cache images in memory and on disk.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        try {
            options = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon_default)
                    .showImageForEmptyUri(R.drawable.icon_default).showImageOnFail(R.drawable.icon_default).cacheInMemory()
                    .cacheOnDisc().bitmapConfig(Bitmap.Config.ARGB_8888).build();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void transparentSwipe() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        isFirstTime2 = preferences.getBoolean("isFirstTime6", true);
    }

    public void settingPopup() {
        // Shows the settings dialog unless the activity is finishing. Its two entries open
        // SettingActivity and SettingControlActivity and leave the dialog open behind them, and a
        // touch outside the dialog cancels it.
        final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(), "VisbyCF_Bold.ttf");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SafetyAlertActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.setting_popup, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        try {
            if(!isFinishing()) {
                alertDialog.show();
            }
        } catch (Exception ex) {

        }

        final TextView instruction_lv = (TextView) dialogView.findViewById(R.id.popup_tv1);
        final TextView controls_lv = (TextView) dialogView.findViewById(R.id.popup_tv2);

        final Runnable fontstyle = new Runnable() {
            public void run() {
                instruction_lv.setTypeface(VisbyCF_Bold);
                controls_lv.setTypeface(VisbyCF_Bold);
            }
        };
        fontstyle.run();
        alertDialog.setCanceledOnTouchOutside(true);
        instruction_lv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SafetyAlertActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });
        controls_lv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SafetyAlertActivity.this, SettingControlActivity.class);
                startActivity(intent);
                Log.e("In Instruction", "control");
            }
        });
    }


    class GetAddress extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dataLoading = new ProgressDialog(SafetyAlertActivity.this);
            dataLoading.setMessage("Map is loading...");
            dataLoading.show();
            dataLoading.setCancelable(false);
            dataLoading.setCanceledOnTouchOutside(false);
        }

        @Override
        protected Void doInBackground(String... arg0) {
            getAddress();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (dataLoading.isShowing()) {
                dataLoading.dismiss();
            }

        }
    }

    /**
     * Downloads the person's picture for the marker and redraws the marker with it on the UI
     * thread.
     */
    class GetUserMapIcon extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            try {
                URL url = new URL(WebServices.IMAGE_LOADING + getIntent().getStringExtra("imageUrl").toString().trim());
                Log.e("utl","sasa>>"+WebServices.IMAGE_LOADING + getIntent().getStringExtra("imageUrl").toString().trim());
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                // On an IOException bm1 stays null. If decodeStream cannot read the data it
                // returns null too, and either way onPostExecute falls back to the default icon.
                bm1 = myBitmap;
                Log.e("utl","sasa>>sucess");
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("utl","sasa>>error");
                Log.e("getBmpFromUrl error: ", e.getMessage().toString());

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mMap.clear();
            LayoutInflater mInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            markerView = mInflater.inflate(R.layout.useralertcustommap, null);
            CircleImageView profile = ((CircleImageView) markerView.findViewById(R.id.imageView2));
            profile.setImageBitmap(bm1);
            if (bm1 != null && !bm1.equals(0)) {
                mMap.addMarker(new MarkerOptions().
                        position(new LatLng(latitude, longitude)).icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(SafetyAlertActivity.this, markerView))));
            } else {
                mMap.addMarker(new MarkerOptions().
                        position(new LatLng(latitude, longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_80)));
                Log.e("utl","sasa>>still null");

            }
            LatLng latLng = new LatLng(latitude, longitude);
            mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            mapzooming(latitude, longitude);
        }
    }


    /**
     * Splits on "!" and returns the second piece, or "" when there is none. For example,
     * "Help!Anna" gives "Anna", while "Anna" or an empty string gives "".
     */
    public String tokenizerString(String msgTokens) {
        String token[] = new String[2];
        StringTokenizer tokens = new StringTokenizer(msgTokens, "!");
        int count = 0;
        while (tokens.hasMoreTokens()) {
            token[count] = tokens.nextToken().toString();
            count++;
        }
        if (token[1] != null) {
            Log.e("Guardian name..", token[1]);
        } else {
            token[1] = "";
        }
        return token[1];
    }

}
