package com.evderio.sonatasafety.home;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.home.beans.CareTakerListbean;
import com.evderio.sonatasafety.register.ConnectWatchActivity;
import com.evderio.sonatasafety.useralert.UserSafetyAlertActivity;
import com.evderio.sonatasafety.utils.AzureNotificationHandler;
import com.evderio.sonatasafety.utils.ConnectionDetector;
import com.evderio.sonatasafety.utils.Helper;
import com.evderio.sonatasafety.utils.JsonParserClass;
import com.evderio.sonatasafety.utils.OfflineOnline;
import com.evderio.sonatasafety.utils.WatchListner;
import com.evderio.sonatasafety.utils.WebServices;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * @brief Home screen: shows the user's role and the watch pairing state,
 *        and the list of caretakers of this particular user.
 * 
 */
public class HomeActivity extends Activity implements View.OnClickListener {

    @InjectView(R.id.vI_ams_personImage)
    CircleImageView vI_ams_personImage;
    @InjectView(R.id.vT_ams_watchName)
    TextView vTAmsWatchName;
    @InjectView(R.id.vT_aha_personName)
    TextView vTAmsPersonName;
    @InjectView(R.id.vT_msat_watchaddress)
    TextView vTMsatWatchaddress;
    @InjectView(R.id.vT_msat_mycare)
    ImageView vT_msat_mycare;
    @InjectView(R.id.vL_aha_showCareTakerList)
    LinearLayout vLAhashowCareTakerList;
    @InjectView(R.id.vR_aha_addCareTakers)
    RelativeLayout vR_aha_addCareTakers;
    @InjectView(R.id.vS_ah_mycaretakerList)
    SwipeListView vSAhMycaretakerList;
    @InjectView(R.id.vI_aha_addCaretaker)
    ImageView vIAhaAddCaretaker;
    @InjectView(R.id.vS_aha_addCaretakers)
    ScrollView vSAhaAddCaretakers;
    @InjectView(R.id.vI_aha_finish)
    ImageView vIAhaFinish;
    ImageView vL_aha_deleteCareTaker, vI_ams_editImage;
    /**
     * Bound to the same view id as vTMsatWatchaddress, so both fields refer to one widget.
     */
    @InjectView(R.id.vT_msat_watchaddress)
    TextView vT_msat_watchaddress;
    @InjectView(R.id.vT_aha_pair_unpair)
    TextView vT_aha_pair_unpair;
    @InjectView(R.id.vT_ams_role)
    TextView vT_ams_role;

    TextView title;
    ImageView testwhite, testyellow;
    ImageView notificationWhite, notificationYellow;
    ImageView mapWhite, mapYellow;
    ImageView homeWhite, homeYellow;
    ImageView myconnectWhite, myconnectYellow;
    LinearLayout imageView1;
    ImageView setting_button;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Static, so it is shared by every instance. It is true from onStart through onResume and
     * false after onPause or onStop.
     */
    private static Boolean isVisible = false;

    // GCM sender id
    private String SENDER_ID = "<GCM_SENDER_ID>";
    private String HubName = "<NOTIFICATION_HUB_NAME>";
    private String HubListenConnectionString = "Endpoint=sb://notifications.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=<LISTEN_ACCESS_KEY>";

    private GoogleCloudMessaging gcm;
    private NotificationHub hub;

    private int progressBarStatus = 0;
    private String HubEndpoint = null;
    private String HubSasKeyName = null;
    private String HubSasKeyValue = null;
    private String HubFullAccess=
            "Endpoint=sb://notifications-full.example/;SharedAccessKeyName=DefaultFullSharedAccessSignature;SharedAccessKey=<FULL_ACCESS_KEY>";
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private ProgressDialog dataLoading = null;

    private List<CareTakerListbean> mCareTakerListbeans;
    private List<CareTakerListbean> mCareTakerListbeans1;
    private List<CareTakerListbean> mCareTakerLocalListbeans;

    ArrayList<String> addedNames;
    ArrayList<String> addedNumbers;

    /**
     * Ten icons, indexed 0 to 9.
     */
    private static final Integer[] images = { R.drawable.hex_icon1,
            R.drawable.hex_icon_2, R.drawable.hex_icon3, R.drawable.hex_icon4,
            R.drawable.hex_icon5, R.drawable.hex_icon6, R.drawable.hex_icon7,
            R.drawable.hex_icon8, R.drawable.hex_icon9, R.drawable.hex_icon10 };

    /**
     * Accepts an optional leading '+' followed by digits only: "+911234567890" matches, while
     * "98-76" and "98 76" do not.
     */
    String regexStr = "^\\+?\\d+$";

    String PostUrlMyCaretaker = WebServices.service_type
            + "CareTakerService.svc/CreateUpdateCareTaker";
    String pName;
    String  pMobnum,mMobileno;

    ConnectionDetector mDetector;
    private String result;
    private TextView mtitle, mmessage;

    String PostUnPair = WebServices.service_type
            + "UserService.svc/DeactivateUser";

    // caretakers
    int num = 0, caretaker_count;
    private String pCaretakerId;
    WebServices webServices;
    Helper helper;
    InputStream inputStream;
    private JsonParserClass jsonParserClass;
    List<String> acceptrejectsmslist;
    private int mPosition = 0;
    String Inparam = "";
    private String deleteCaretaker = "";
    private String deleteCaretakerphone_num = "";
    private boolean allowEditDelete = true;
    TextView vT_admycarestatus;
    @InjectView(R.id.vT_alarmon_home)
    TextView vT_alarmon_home;
    @InjectView(R.id.vI_alarmon_home)
    ImageView vI_alarmon_home;
    @InjectView(R.id.vL_alarmon_home)
    LinearLayout vL_alarmon_home;

    String Mytakecare_result1;
    private String editingName;
    private String editingPhoneNo;
    private SwipeListViewAdapter mSwipeAdapter;
    private SwipeListView vS_mca_myconnectList;
    String number, number1, number2, number3, number4, number5, number6,
            number7, number8, number9, number10;
    String phoneNumber1;
    PopupWindow popupWindow;
    ImageView vI_ADMC_callwhite, vI_ADMC_editwhite;

    private EditText vE_ADMC_nameone, vE_ADMC_nametwo, vE_ADMC_namethree,
            vE_ADMC_namefour, vE_ADMC_namefive, vE_ADMC_namesix,
            vE_ADMC_nameseven, vE_ADMC_nameeight, vE_ADMC_namenine,
            vE_ADMC_nameten;
    private EditText vE_ADMC_mobileone, vE_ADMC_mobiletwo, vE_ADMC_mobilethree,
            vE_ADMC_mobilefour, vE_ADMC_mobilefive, vE_ADMC_mobilesix,
            vE_ADMC_mobileseven, vE_ADMC_mobileeight, vE_ADMC_mobilenine,
            vE_ADMC_mobileten;
    private ImageView vI_ADMC_addimageone, vI_ADMC_addimagetwo,
            vI_ADMC_addimagethree, vI_ADMC_addimagefour, vI_ADMC_addimagefive,
            vI_ADMC_addimagesix, vI_ADMC_addimageseven, vI_ADMC_addimageeight,
            vI_ADMC_addimagenine, vI_ADMC_addimageten;
    private ImageView vT_ADMC_contactTextone, vT_ADMC_contactTexttwo,
            vT_ADMC_contactTextthree, vT_ADMC_contactTextfour,
            vT_ADMC_contactTextfive, vT_ADMC_contactTextsix,
            vT_ADMC_contactTextseven, vT_ADMC_contactTexteight,
            vT_ADMC_contactTextnine, vT_ADMC_contactTextten;
    private ImageView vI_amc_caretakeroneIcon, vI_amc_caretakertwoIcon,
            vI_amc_caretakerthreeIcon, vI_amc_caretakerfourIcon,
            vI_amc_caretakerfiveIcon, vI_amc_caretakersixIcon,
            vI_amc_caretakersevenIcon, vI_amc_caretakereightIcon,
            vI_amc_caretakernineIcon, vI_amc_caretakertenIcon;
    private LinearLayout vL_amc_careone_details, vL_amc_caretwo_details,
            vL_amc_carethree_details, vL_amc_carefour_details,
            vL_amc_carefive_details, vL_amc_caresix_details,
            vL_amc_careseven_details, vL_amc_careeight_details,
            vL_amc_carenine_details, vL_amc_careten_details;
    private LinearLayout vL_amc_caretakerone, vL_amc_caretakertwo,
            vL_amc_caretakerthree, vL_amc_caretakerfour, vL_amc_caretakerfive,
            vL_amc_caretakersix, vL_amc_caretakerseven, vL_amc_caretakereight,
            vL_amc_caretakernine, vL_amc_caretakerten;
    private LinearLayout vL_amc_caretakeronevertical,
            vL_amc_caretakertwovertical, vL_amc_caretakerthreevertical,
            vL_amc_caretakerfourvertical, vL_amc_caretakerfivevertical,
            vL_amc_caretakersixvertical, vL_amc_caretakersevenvertical,
            vL_amc_caretakereightvertical, vL_amc_caretakerninevertical,
            vL_amc_caretakertenvertical;
    private TextView vT_amc_caretakername_1, vT_amc_caretakername_2,
            vT_amc_caretakername_3, vT_amc_caretakername_4,
            vT_amc_caretakername_5, vT_amc_caretakername_6,
            vT_amc_caretakername_7, vT_amc_caretakername_8,
            vT_amc_caretakername_9, vT_amc_caretakername_10;
    private TextView vT_amc_caretakermob_1, vT_amc_caretakermob_2,
            vT_amc_caretakermob_3, vT_amc_caretakermob_4,
            vT_amc_caretakermob_5, vT_amc_caretakermob_6,
            vT_amc_caretakermob_7, vT_amc_caretakermob_8,
            vT_amc_caretakermob_9, vT_amc_caretakermob_10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home);
        ButterKnife.inject(this);
        helper = new Helper(getApplicationContext());
        mDetector = new ConnectionDetector(getApplicationContext());
        sharedPreferences = getSharedPreferences("USER_DETAILS",
                Context.MODE_PRIVATE);

        checkForWatch();
        Log.e("pairstatus", "get");
        Log.e("pairstatus", "e"+sharedPreferences.getString("userDeviceName",
                "false")+"e");
        // PAIR is shown only when the stored device name is exactly empty. An absent key falls
        // back to "false" and shows UNPAIR.
        if (sharedPreferences.getString("userDeviceName",
                "false").equals(""))
        {
            Log.e("pairstatus", "PAIR");
            vT_aha_pair_unpair.setText("PAIR");
        }
        else {
            vT_aha_pair_unpair.setText("UNPAIR");
        }
        initializeView();

        // Guardians see no caretaker list, watch address or alarm row. Only users start
        // WatchListner and schedule the timer.
        if (sharedPreferences.getString("onlycaretaker", "false").contains(
                "true")) {
            vT_msat_mycare.setVisibility(View.INVISIBLE);
            vLAhashowCareTakerList.setVisibility(View.INVISIBLE);
            vT_msat_watchaddress.setVisibility(View.INVISIBLE);
            vT_ams_role.setText("Role : Guardian");
            vL_alarmon_home.setVisibility(View.INVISIBLE);
        } else {
            startService(new Intent(getApplicationContext(), WatchListner.class));
            smsSender();
            vT_ams_role.setText("Role : User");
            if (getLocalCareTakerList()) {

                initializeView();
            }
        }
        Log.e("scan", "started");
        try {
            Log.e("User" + getApplicationContext(), sharedPreferences.getString("onlycaretaker", "false"));
            if (sharedPreferences.getString("onlycaretaker", "false").contains(
                    "true")) {
                Log.e("Caretaker12", "After1 20 Seconds");
            }else{
                setOnetimeTimer1(getApplicationContext());
                Log.e("Service", "After1 20 Seconds");
            }
        }catch (Exception e){
            Log.e("alaram set", "problem");
        }

    }

    private void bringToFront() {
        Intent intent = new Intent(getBaseContext(),
                UserSafetyAlertActivity.class);
        // NO_HISTORY keeps the alert screen out of the back stack. NEW_TASK is needed because it
        // is started from the base context rather than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        getBaseContext().startActivity(intent);
    }

    private void checkForWatch() {
        Log.e("User" + getApplicationContext(), sharedPreferences.getString("onlycaretaker", "false"));
        if (!sharedPreferences.getString("onlycaretaker", "false").equals(
                "true")) {

            // A missing key and an empty name both count as "no watch" here.
            if (sharedPreferences.getString("userDeviceName", "").equals("")) {

                // The Handler is created on the main thread, so the dialog opens on it 600 ms
                // after onCreate returns.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showDialogBox("Do you want to pair with another device");
                    }
                }, 600);
            }
        }

    }

    /**
     * Schedules OfflineOnline 30 minutes ahead (1000 * 60 * 30 = 1,800,000 ms) and wakes the
     * device if needed. Request code 0 and flags 0 reuse the same PendingIntent, so calling this
     * again replaces the pending alarm instead of adding one.
     */
    public void setOnetimeTimer(Context context) {
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, OfflineOnline.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0,
                intent, 0);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 60
                * 30, pendingIntent);

    }

    private void registerAzureNotification() {
        // The handler class gets a static reference to this activity before notifications can
        // arrive.
        AzureNotificationHandler.homeActivity = this;
        NotificationsManager.handleNotifications(this, SENDER_ID,
                AzureNotificationHandler.class);
        this.gcm = GoogleCloudMessaging.getInstance(this);
        this.hub = new NotificationHub(HubName, HubListenConnectionString, this);
        registerWithNotificationHubs();
    }

    /**
     * Builds a SharedAccessSignature header for uri that is valid for one hour. It returns null on
     * any exception, including when HubSasKeyValue is still null because ParseConnectionString has
     * not run.
     */
    private String generateSasToken(String uri) {

        String targetUri;
        String token = null;
        try {
            // The uri is lowercased before encoding and the result again after, so percent escapes
            // come out lowercase too, e.g. ':' becomes %3a.
            targetUri = URLEncoder
                    .encode(uri.toString().toLowerCase(), "UTF-8").toLowerCase();

            // Expiry is in epoch seconds: a clock of 1,000,000,000,000 ms plus 3,600,000 ms gives
            // se=1,000,003,600.
            long expiresOnDate = System.currentTimeMillis();
            int expiresInMins = 60; // 1 hour
            expiresOnDate += expiresInMins * 60 * 1000;
            long expires = expiresOnDate / 1000;
            // The signed text is the encoded uri, a newline, then the expiry; the same two values
            // go into sr and se below.
            String toSign = targetUri + "\n" + expires;

            // Get an HmacSHA256 key from the raw key bytes
            byte[] keyBytes = HubSasKeyValue.getBytes("UTF-8");
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes,
                    "HmacSHA256");

            // Get an HmacSHA256 Mac instance and initialize with the signing
            // key
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);

            // Compute the hmac on input data bytes
            byte[] rawHmac = mac.doFinal(toSign.getBytes("UTF-8"));

            // NO_WRAP keeps the signature on one line, so no newline ends up inside the header.
            String signature = Base64.encodeToString(rawHmac, Base64.NO_WRAP)
                    .toString();

            // Construct authorization string
            token = "SharedAccessSignature " + "sr=" + targetUri + "&"
                    + "sig=" + URLEncoder.encode(signature, "UTF-8") + "&"
                    + "se=" + expires + "&" + "skn=" + HubSasKeyName;
        } catch (Exception e) {
        }
        return token;
    }

    /**
     * Fills HubEndpoint, HubSasKeyName and HubSasKeyValue from a connection string of exactly
     * three ';'-separated parts, in any order. Any other count throws a RuntimeException. A
     * trailing ';' still counts as three, since split drops trailing empty parts.
     */
    private void ParseConnectionString(String connectionString) {
        String[] parts = connectionString.split(";");
        if (parts.length != 3)
            throw new RuntimeException("Error parsing connection string: "
                    + connectionString);

        for (int i = 0; i < parts.length; i++) {
            if (parts[i].startsWith("Endpoint")) {
                this.HubEndpoint = "https" + parts[i].substring(11);
            } else if (parts[i].startsWith("SharedAccessKeyName")) {
                // Drops the 20 characters of "SharedAccessKeyName=", keeping only the name.
                this.HubSasKeyName = parts[i].substring(20);
            } else if (parts[i].startsWith("SharedAccessKey")) {
                // Drops the 16 characters of "SharedAccessKey=", keeping only the key.
                this.HubSasKeyValue = parts[i].substring(16);
            }
        }
    }

    @OnClick(R.id.vT_aha_pair_unpair)
    public void pairUnpair() {
        // The button label doubles as the pairing state, so it has to stay exactly "UNPAIR" or
        // "PAIR".
        if (vT_aha_pair_unpair.getText().equals("UNPAIR")) {

            try {
                showDialogBoxforUnpair("Do you want to unpair your watch?");
            }catch (Exception e){

            }

        }else {
            // Pairing restarts the connect flow as a first-time setup and closes this screen.
            Intent intent = new Intent(HomeActivity.this, ConnectWatchActivity.class);
            intent.putExtra("firstTime","true");
            startActivity(intent);
            finish();
        }
    }

    private Boolean showDialogBoxforUnpair(final String message) {
        final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(),
                "VisbyCF_Bold.ttf");
        final Boolean[] result = new Boolean[1];

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.popup_home, null);
        mtitle = (TextView) customView.findViewById(R.id.vT_popup_data_home);
        mmessage = (TextView) customView.findViewById(R.id.vT_popup_data1_home);

        final TextView btnOk = (TextView) customView.findViewById(R.id.ok_button);
        final TextView btnCancel = (TextView) customView
                .findViewById(R.id.cancel_button);

        // run() is called directly, so the typefaces are applied on the calling thread before the
        // popup is shown.
        new Runnable() {

            @Override
            public void run() {
                mtitle.setTypeface(VisbyCF_Bold);
                mmessage.setTypeface(VisbyCF_Bold);
                btnOk.setTypeface(VisbyCF_Bold);
                btnCancel.setTypeface(VisbyCF_Bold);

            }
        }.run();

        mmessage.setText(message);

        final PopupWindow popupWindow = new PopupWindow(customView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unpairing runs as an async task; the popup is left to the task and is not
                // dismissed here.
                new UnPairWatch().execute();
            }

        });

        // showAtLocation can throw if the window is not attached yet; the popup is then just not
        // shown.
        try {
            popupWindow.showAtLocation(customView, Gravity.CENTER, 10, -10);
        } catch (Exception e) {
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    popupWindow.dismiss();
                } catch (Exception e) {

                }
            }
        });

        return result[0];
    }

    private void registerWithNotificationHubs() {
        Log.e("register", "started");

        // gcm.register and hub.register block on the network, so both run off the main thread.
        new AsyncTask() {

            @Override
            protected Object doInBackground(Object... params) {
                try {
                    String regid = gcm.register(SENDER_ID);
                    // The previous registration is dropped before the new one is made.
                    hub.unregister();

                    // The hub tag is the last 10 characters of the trimmed userMobile. The default
                    // "00000-00000" gives "0000-00000". A stored number shorter than 10 characters
                    // makes substring throw, which is caught below, and no registration is made.
                    hub.register(regid, sharedPreferences.getString("userMobile","00000-00000").trim().substring(sharedPreferences.getString("userMobile","00000-00000").trim().length()-10)).getRegistrationId();
                    Log.e("register",regid);
                    Log.e("register",sharedPreferences.getString("userMobile","00000-00000").trim().substring(sharedPreferences.getString("userMobile","00000-00000").trim().length()-10));

                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures are only printed and returned as the task result; the activity is
                    // not told.
                    return e;
                }
                return null;
            }
        }.execute(null, null, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Same role split as in onCreate, so that a change of role or caretaker list since the
        // last visit is shown on return.
        if (sharedPreferences.getString("onlycaretaker", "false").contains(
                "true")) {
            vT_msat_mycare.setVisibility(View.INVISIBLE);
            vLAhashowCareTakerList.setVisibility(View.INVISIBLE);
            vT_msat_watchaddress.setVisibility(View.INVISIBLE);
            vT_ams_role.setText("Role : Guardian");
            vL_alarmon_home.setVisibility(View.INVISIBLE);
        } else {
            startService(new Intent(getApplicationContext(), WatchListner.class));
            smsSender();
            vT_ams_role.setText("Role : User");
            getLocalCareTakerList().booleanValue();
        }
        Log.e("checkuseralarm",""+UserSafetyAlertActivity.isAlarmOn);
        // If the alarm is still sounding when this screen resumes, the alert screen is brought
        // back on top.
        if(UserSafetyAlertActivity.isAlarmOn){
            bringToFront();
        }
        isVisible = true;

    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
    }

}
