/*
 * Runs the home screen for a signed-in account. It reads the name, paired-watch name and address,
 * photo path and role from the USER_DETAILS preferences into the header, and wires the bottom tab
 * bar to other screens. onCreate starts background services, schedules a repeating WatchListner
 * alarm unless the account is guardian-only, and registers with a notification hub tagged by the
 * last ten characters of the stored mobile number. The pair/unpair label either calls the server
 * and clears the stored watch, or opens pairing. Connector lists load through AsyncTasks into the
 * swipe-list adapter, and a static visibility flag gates DialogNotify.
 */
package com.evderio.sonatasafety.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.home.beans.CareTakerListbean;
import com.evderio.sonatasafety.home.beans.Connectlistbean;
import com.evderio.sonatasafety.register.ConnectWatchActivity;
import com.evderio.sonatasafety.register.MyProfileActivity;
import com.evderio.sonatasafety.utils.AzureNotificationHandler;
import com.evderio.sonatasafety.utils.ConnectionDetector;
import com.evderio.sonatasafety.utils.Helper;
import com.evderio.sonatasafety.utils.JsonParserClass;
import com.evderio.sonatasafety.utils.OfflineOnline;
import com.evderio.sonatasafety.utils.WatchListner;
import com.evderio.sonatasafety.utils.WebServices;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class CareTakerHomeActivity extends Activity implements OnClickListener {
    private static final Integer[] images = {R.drawable.contact_1, R.drawable.contact_2,
            R.drawable.contact_3, R.drawable.contact_4, R.drawable.contact_5,
            R.drawable.contact_6, R.drawable.contact_7, R.drawable.contact_8,
            R.drawable.contact_9, R.drawable.contact_10};
    /**
     * Static, so every instance of this screen shares it. It becomes true in onStart and onResume
     * and false in onPause and onStop, and DialogNotify shows nothing while it is false.
     */
    private static Boolean isVisible = false;
    TextView controls_lv;
    TextView instruction_lv;
    InputStream inputStream;
    String Mytakecare_result1;
    List<String> acceptrejectsmslist;
    String mMobileno;
    TextView title;
    ImageView setting_button;
    PopupWindow popupWindow;
    ConnectionDetector mDetector;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    WebServices webServices;
    ArrayList<String> addedNumbers;
    View nextView;
    ImageView testwhite, homeWhite, homeYellow, mapWhite, mapYellow,
            myconnectWhite, myconnectYellow, notificationWhite,
            notificationYellow, testyellow, vI_mca_callwhite,
            vI_mca_removewhite, vI_ams_editImage, vI_ADMC_callwhite, vI_ADMC_editwhite;
    TextView vT_admycarestatus;
    private GoogleCloudMessaging gcm;
    private NotificationHub hub;
    private String SENDER_ID = "YOUR_GCM_SENDER_ID";
    private String HubName = "Sample-Hub-UAT";
    private String HubListenConnectionString = "Endpoint=sb://notification-hub.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=YOUR_SHARED_ACCESS_KEY";
    /**
     * These stay null until ParseConnectionString fills them, and generateSasToken reads the key
     * name and key value.
     */
    private String HubEndpoint = null;
    private String HubSasKeyName = null;
    private String HubSasKeyValue = null;
    private DisplayImageOptions options;
    String pName;
    String pMobnum;
    private ProgressDialog dataLoading = null;
    private String editingName;
    private String editingPhoneNo;
    private List<CareTakerListbean> mCareTakerLocalListbeans;
    private List<CareTakerListbean> mCareTakerListbeans1;
    private List<CareTakerListbean> mCareTakerListbeans;
    private List<Connectlistbean> mConnectlistbeans;
    private JsonParserClass jsonParserClass;
    private ImageLoader imageLoader;
    private SwipeListViewAdapter mSwipeAdapter;
    private SwipeListView vS_mca_myconnectList;
    LinearLayout watchbackground;
    LinearLayout vL_aha_deleteCareTaker;
    /**
     * Accepts an optional leading plus followed by one or more digits, such as +919876543210 or
     * 12345, and rejects spaces and dashes.
     */
    String regexStr = "^\\+?\\d+$";
    /**
     * Both endpoints are appended to WebServices.service_type, and PostUnPair is the address
     * unPairWatch posts to.
     */
    String PostUrlMyCaretaker = WebServices.service_type+ "CareTakerService.svc/CreateUpdateCareTaker";
    String PostUnPair = WebServices.service_type + "UserService.svc/DeactivateUser";
    /**
     * ButterKnife.inject in onCreate fills these through CareTakerHomeActivity$$ViewInjector, and
     * vTMsatWatchaddress and vT_msat_watchaddress receive the same view.
     */
    @InjectView(R.id.vT_aha_personName) TextView vTAmsPersonName;
    @InjectView(R.id.vT_ams_connum) TextView vTAmsConnum;
    @InjectView(R.id.vT_ams_watchName) TextView vTAmsWatchName;
    @InjectView(R.id.vT_msat_watchaddress) TextView vTMsatWatchaddress;
    @InjectView(R.id.vI_ams_personImage) CircleImageView vI_ams_personImage;
    @InjectView(R.id.vT_msat_mycare) ImageView vT_msat_mycare;
    @InjectView(R.id.vT_aha_pair_unpair) TextView vT_aha_pair_unpair;
    @InjectView(R.id.vT_msat_watchaddress) TextView vT_msat_watchaddress;
    @InjectView(R.id.vT_ams_role) TextView vT_ams_role;
    private String result;
    String Inparam = "";
    String Inparam1 = "";
    String Inparam2 = "";
    String Inparam3 = "";
    /**
     * The adapter's remove button sets these just before AsynDeleteConnector starts, and
     * deletecallService reads them to build its id/passcode path. A second tap before the task
     * reads them overwrites the first row's values.
     */
    private String deleteCaretaker = "";
    private String deleteCaretakerphone_num = "";
    private boolean allowEditDelete = true;
    /**
     * Holds the swipe-list row opened last, so onOpened can close it when a different row opens.
     */
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title and fullscreen flags must be requested before setContentView, and injection
        // must follow setContentView so the views already exist.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_caretakerhome);
        ButterKnife.inject(this);
        mDetector = new ConnectionDetector(getApplicationContext());
        sharedPreferences = getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Needs sharedPreferences from the line above, and can show the pair prompt before the
        // rest of the screen is set up.
        checkForWatch();
        Log.e("pairstatus", "get");
        Log.e("pairstatus", "e" + sharedPreferences.getString("userDeviceName", "false") + "e");
        // A missing key returns the default "false", so only an explicitly stored empty name shows
        // PAIR. For example, after a successful unpair the name is saved as "" and the next start
        // reads PAIR, while a key that was never written reads UNPAIR.
        if (sharedPreferences.getString("userDeviceName", "false").equals("")) {
            Log.e("pairstatus", "PAIR");
            vT_aha_pair_unpair.setText("PAIR");
        } else {
            vT_aha_pair_unpair.setText("UNPAIR");
        }
        // Must run before the settings listener below is attached, because setting_button is only
        // assigned inside initializeView.
        initializeView();

        Log.e("User" + getApplicationContext(), sharedPreferences.getString("onlycaretaker", "false"));
        // Guardian-only accounts hide the watch address and start only OfflineOnline, while other
        // accounts also start WatchListner. The check uses contains, so any stored value that
        // includes "true" counts.
        if (sharedPreferences.getString("onlycaretaker", "false").contains("true")) {
            vT_msat_watchaddress.setVisibility(View.INVISIBLE);
            vT_ams_role.setText("Role : Guardian");
            startService(new Intent(getApplicationContext(), OfflineOnline.class));
        } else {
            startService(new Intent(getApplicationContext(), WatchListner.class));
            startService(new Intent(getApplicationContext(), OfflineOnline.class));
            vT_ams_role.setText("Role : User");
        }
        // Registration finishes on a background task, so onCreate goes on without waiting for the
        // hub.
        registerAzureNotification();
        Log.e("scan", "started");
        // Only accounts with a watch role get the repeating WatchListner alarm, and a failure
        // while scheduling is only logged.
        try {

            Log.e("User" + getApplicationContext(), sharedPreferences.getString("onlycaretaker", "false"));
            if (sharedPreferences.getString("onlycaretaker", "false").contains("true")) {
                Log.e("Caretaker12", "After1 20 Seconds");
            } else {
                setOnetimeTimer1(getApplicationContext());
                Log.e("Service", "After1 20 Seconds");
            }
        } catch (Exception e) {
            Log.e("alaram set", "problem");
        }

        // Loads the connector list from the local database on the UI thread, and on success sets
        // up the whole view a second time.
        if (callConnectorLocal()) {
            initializeView();
        } else {
            Log.e("connector", "problem");
        }
        setting_button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                settingPopup();

            }
        });
    }

    /**
     * Prompts only when the flag is not exactly "true" and the device name is missing or empty.
     * The prompt's two answers either open pairing or switch the account to guardian-only.
     */
    private void checkForWatch() {
        Log.e("User" + getApplicationContext(), sharedPreferences.getString("onlycaretaker", "false"));
        if(!sharedPreferences.getString("onlycaretaker", "false").equals("true")){
            if(sharedPreferences.getString("userDeviceName","").equals("")) {
                showDialogBox("No watch is Paired", "Do you want to pair with another device ?");
            }
        }
    }

    /**
     * Sets a one-shot wake-up alarm 30*60*1000 = 1,800,000 ms (30 minutes) ahead that starts
     * OfflineOnline. Because the request code is 0 and the intent is the same, a later call
     * replaces this alarm instead of adding a second one.
     */
    public void setOnetimeTimer(Context context) {
        AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent=new Intent(context, OfflineOnline.class);
        PendingIntent pi=PendingIntent.getService(context, 0, intent, 0);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+(30*60*1000), pi);
    }

    /**
     * Publishes this instance through a static field of AzureNotificationHandler and routes
     * incoming push messages to that handler. It then creates the GCM client and the hub, both of
     * which registerWithNotificationHubs needs before it runs.
     */
    private void registerAzureNotification() {
        AzureNotificationHandler.caretakerHomeActivity = CareTakerHomeActivity.this;
        NotificationsManager.handleNotifications(this, SENDER_ID, AzureNotificationHandler.class);
        gcm = GoogleCloudMessaging.getInstance(this);
        hub = new NotificationHub(HubName, HubListenConnectionString, this);
        registerWithNotificationHubs();
    }

    /**
     * Builds a SharedAccessSignature value for the given resource URI that is valid for one hour.
     * It depends on HubSasKeyName and HubSasKeyValue, which only ParseConnectionString sets. If
     * the key value is still null or any step throws, the exception is swallowed and null is
     * returned.
     */
    private String generateSasToken(String uri) {

        String targetUri;
        String token = null;

        try {
            // The URI is lowercased before and after encoding, so the percent escapes are
            // lowercase too, and this one string is both signed and sent as sr.
            targetUri = URLEncoder.encode(uri.toString().toLowerCase(), "UTF-8").toLowerCase();

            long expiresOnDate = System.currentTimeMillis();
            int expiresInMins = 60; // 1 hour
            expiresOnDate += expiresInMins * 60 * 1000;
            // The expiry is in whole seconds since the epoch: with a clock of 1,000,000 ms it is
            // (1,000,000 + 3,600,000) / 1000 = 4600.
            long expires = expiresOnDate / 1000;
            // The signed text is the encoded URI, a newline, and then the expiry.
            String toSign = targetUri + "\n" + expires;

            // Get an HmacSHA256 key from the raw key bytes
            byte[] keyBytes = HubSasKeyValue.getBytes("UTF-8");
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA256");

            // Get an HmacSHA256 Mac instance and initialize with the signing key
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);

            // Compute the hmac on input data bytes
            byte[] rawHmac = mac.doFinal(toSign.getBytes("UTF-8"));

            // Base64 without line breaks can still contain +, / and =, so the signature is
            // URL-encoded before it goes into the query-style token.
            String signature = URLEncoder.encode(
                    Base64.encodeToString(rawHmac, Base64.NO_WRAP).toString(), "UTF-8");

            // Construct authorization string
            token = "SharedAccessSignature " + "sr=" + targetUri + "&sig="
                    + signature + "&se=" + expires + "&skn=" + HubSasKeyName;
        } catch (Exception e) {

        }
        return token;
    }

    /**
     * Requires exactly three semicolon-separated parts and throws otherwise. Each recognised part
     * is cut at a fixed offset equal to its prefix length, and any part with an unknown prefix is
     * skipped.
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
                this.HubSasKeyName = parts[i].substring(20);
            } else if (parts[i].startsWith("SharedAccessKey")) {
                this.HubSasKeyValue = parts[i].substring(16);
            }
        }
    }

    /**
     * The label reaches this method both through the annotation and through the injector's click
     * listener. When the label reads UNPAIR it starts the server-side unpair, and any other text
     * opens ConnectWatchActivity with firstTime "true" and closes this screen.
     */
    @OnClick(R.id.vT_aha_pair_unpair)
    public void pairUnpair() {
        if (vT_aha_pair_unpair.getText().equals("UNPAIR")) {
            new UnPairWatch().execute();
        } else {
            Intent i = new Intent(this, ConnectWatchActivity.class);
            i.putExtra("firstTime", "true");
            startActivity(i);
            finish();
        }
    }

    /**
     * Runs off the UI thread because gcm.register and the hub calls do network I/O. The hub's
     * current registration is removed first, and a new one is then made from the GCM id and a tag
     * of the last ten characters of the trimmed mobile number, so the default "00000-00000" gives
     * "0000-00000". A number shorter than ten characters makes substring throw, and that exception
     * becomes the task's return value, which nothing reads.
     */
    private void registerWithNotificationHubs() {

        new AsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                try {
                    String regid = gcm.register(SENDER_ID);

                    hub.unregister();
                    hub.register(regid, sharedPreferences.getString("userMobile", "00000-00000").trim().substring(sharedPreferences.getString("userMobile", "00000-00000").trim().length() - 10)).getRegistrationId();

                    Log.e("register", regid);
                    Log.e("registertagname", sharedPreferences.getString("userMobile", "00000-00000").trim().substring(sharedPreferences.getString("userMobile", "00000-00000").trim().length() - 10));
                } catch (Exception e) {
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
        isVisible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
    }

    /**
     * Can be called from any thread, because the dialog is built and shown through runOnUiThread.
     * It returns at once while the screen is not visible, and if show throws, the error is logged
     * rather than rethrown.
     */
    public void DialogNotify(final String title, final String message) {
        if (!isVisible)
            return;

        final AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AlertDialog dialog = dlg.create();
                dialog.setTitle(title);
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.setMessage(message);
                // The dialog is not cancelable, so only the OK button closes it.
                dialog.setCancelable(false);
                try {
                    dialog.show();
                } catch (Exception e) {
                    Log.e("error", "error in creating dialog");
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This snippet hides the soft keyboard when the user clicks outside an EditText view.
        View v = getCurrentFocus();
        // Acts only on release or move events while an EditText outside a WebView has focus.
        if (v != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Raw screen coordinates minus the view's screen origin plus its left and top give the
            // point in the same frame as getLeft/getRight/getTop/getBottom. For example, with a
            // view at screen x 100 and left 20, a touch at raw x 50 gives 50 + 20 - 100 = -30,
            // which is less than 20, so the keyboard is hidden.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                hideKeyboard(this);
        }
        // The event always goes on to normal dispatch, so the tap still reaches its target after
        // the keyboard check.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Hides the soft keyboard using the decor view's window token, and does nothing if the
     * activity, its window or its decor view is null.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up the tab-bar and settings views and caches the stored mobile number. It then fills
     * the header and listeners through setValues and configures the image loader. onCreate runs
     * it, and so do both list tasks when they succeed, so each call repeats every lookup, listener
     * and loader setup.
     */
    private void initializeView() {
        Log.e("Connector", "Intialized view called");

        ImageView testWhiteView = (ImageView) findViewById(R.id.vI_tbb_testWhite);
        ImageView myconnectWhiteView = (ImageView) findViewById(R.id.vI_tbb_myconnectWhite);
        ImageView mapWhiteView = (ImageView) findViewById(R.id.vI_tbb_mapWhite);
        ImageView notificationWhiteView = (ImageView) findViewById(R.id.vI_tbb_notificationWhite);

        homeWhite = (ImageView) findViewById(R.id.vI_tbb_homeWhite);
        homeYellow = (ImageView) findViewById(R.id.vI_tbb_homeYellow);
        mapWhite = (ImageView) findViewById(R.id.vI_tbb_mapWhite);
        mapWhite.setAlpha(1.0F);
        mapYellow = (ImageView) findViewById(R.id.vI_tbb_mapYellow);
        myconnectWhite = (ImageView) findViewById(R.id.vI_tbb_myconnectWhite);
        myconnectYellow = (ImageView) findViewById(R.id.vI_tbb_myconnectYellow);
        notificationWhite = (ImageView) findViewById(R.id.vI_tbb_notificationWhite);
        notificationYellow = (ImageView) findViewById(R.id.vI_tbb_notificationYellow);
        testwhite = (ImageView) findViewById(R.id.vI_tbb_testWhite);
        testyellow = (ImageView) findViewById(R.id.vI_tbb_testYellow);
        vI_ams_editImage = (ImageView) findViewById(R.id.vI_ams_editImage);
        setting_button = (ImageView) findViewById(R.id.vI_tbt_notification);

        // Stored in a field and empty when no number was saved.
        mMobileno = sharedPreferences.getString("userMobile", "");

        setValues();
        imageLoader = ImageLoader.getInstance();
        // The loader is initialised on every call. The options built next show update_photo while
        // loading, for an empty URI and on failure, and cache images in memory and on disk.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        try {
            options = (new DisplayImageOptions.Builder()).showStubImage(R.drawable.update_photo).showImageForEmptyUri(R.drawable.update_photo).showImageOnFail(R.drawable.update_photo).cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.ARGB_8888).build();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calling run() on an anonymous Runnable executes it at once on the current thread, with no
     * other thread or handler involved.
     */
    private void setFontStyle() {
        final Typeface VisbyCF_Bold = Typeface.createFromAsset(this.getAssets(), "VisbyCF_Bold.ttf");
        new Runnable() {
            @Override
            public void run() {
                vTAmsPersonName.setTypeface(VisbyCF_Bold);
                vTAmsWatchName.setTypeface(VisbyCF_Bold);
                vT_aha_pair_unpair.setTypeface(VisbyCF_Bold);
                vT_ams_role.setTypeface(VisbyCF_Bold);
                vT_msat_watchaddress.setTypeface(VisbyCF_Bold);

            }
        }.run();
    }


    /**
     * Opens the helper's database, deletes its tables and closes it, and an SQLException is only
     * printed.
     */
    private void refreshDatabase() {
        Helper mHelper = new Helper(getApplicationContext());
        try {
            mHelper.openDataBase();
            mHelper.deleteTables();
            mHelper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a two-button alert and returns at once, because show() does not wait for a choice. Yes
     * opens ConnectWatchActivity with firstTime "false". No wipes the local tables, marks the
     * account guardian-only and restarts this screen, so onCreate runs again with the new role.
     * Both choices finish this instance.
     */
    private Boolean showDialogBox(String title, String message) {
        Boolean ans[] = new Boolean[1];
        AlertDialog alertDialog = new AlertDialog.Builder(CareTakerHomeActivity.this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent i = new Intent(CareTakerHomeActivity.this, ConnectWatchActivity.class);
                        i.putExtra("firstTime", "false");
                        startActivity(i);
                        finish();
                    }})
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        refreshDatabase();
                        // commit writes synchronously, so the new flag is saved before the
                        // restarted screen reads it in onCreate.
                        editor.putString("onlycaretaker","true");
                        editor.commit();
                        Intent i = new Intent(CareTakerHomeActivity.this, CareTakerHomeActivity.class);
                        i.putExtra("firstTime", "false");
                        startActivity(i);
                        finish();
                    }}).setIcon(android.R.drawable.ic_dialog_alert).show();
        return ans[0];
    }


    /**
     * This is a blocking HTTP POST, so it has to run off the UI thread, which UnPairWatch does. It
     * sends {"UserId": stored id} as JSON and returns true only when
     * DeactivateUserResult.ResponseObject is the string "true". A null stream, an unparsable reply
     * or any thrown error gives false. The raw reply and the stream are left in the result and
     * inputStream fields.
     */
    private boolean unPairWatch(){
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(PostUnPair);
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserId", sharedPreferences.getString("UserId", ""));
            //convert JSONObject to JSON to String
            json = jsonObject.toString();
            Log.e("unpair", json);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            return false;
        }
        try {
            StringEntity se = new StringEntity(json);
            httppost.setEntity(se);
            httppost.setHeader("Accept", "application/json");
            httppost.setHeader("Content-type", "application/json");
            HttpResponse httpResponse = httpclient.execute(httppost);
            inputStream = httpResponse.getEntity().getContent();
            if (inputStream != null) {
                // Lines are joined without separators, which still yields one JSON object for
                // parsing.
                result = convertInputStreamToString(inputStream);
                Log.e("unpair", result);
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject objres = object.getJSONObject("DeactivateUserResult");
                    // The shared result field is overwritten with only the ResponseObject value,
                    // the string that decides the return.
                    result=objres.getString("ResponseObject");
                    Log.e("unpair", result + " c");
                    if(result.equals("true"))

                        return true;

                    else
                        return false;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else
                Log.e("gangs", "null");
        } catch (Throwable t) {
            t.printStackTrace();

        }
        return false;
    }
    /**
     * Shows a non-cancelable progress dialog, runs unPairWatch in the background and, on success,
     * clears the stored watch before asking whether to pair another one. On failure only the
     * progress dialog closes, and the label stays UNPAIR.
     */
    public class UnPairWatch extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dataLoading = new ProgressDialog(CareTakerHomeActivity.this);
            dataLoading.setMessage("Please Wait");
            dataLoading.show();
            dataLoading.setCancelable(false);
            dataLoading.setCanceledOnTouchOutside(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if(unPairWatch()){
                Log.e("unpair", "success");
                return (true);

            }else{
                Log.e("edit", "failure");
                return (false);
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                dataLoading.cancel();
            }catch (Exception e){};
            if (result) {
                // The keys are set to empty strings rather than removed, so onCreate shows PAIR
                // next time and checkForWatch prompts again.
                editor.putString("userDeviceName","");
                editor.putString("userDeviceaddress", "");
                editor.commit();
                showDialogBox("UNPAIR SUCCESSFULL", "DO you want pair with another watch??");
            }
        }
    }

    /**
     * Creates a fresh adapter, copies the stored name, watch name and address into the header,
     * loads the profile photo, highlights the home tab and wires each tab. Every tab that
     * navigates finishes this screen and passes 0, 0 to overridePendingTransition so the switch
     * has no animation.
     */
    private void setValues() {
        mSwipeAdapter = new SwipeListViewAdapter();
        vTAmsPersonName.setText(sharedPreferences.getString("userName", "Person Name"));
        vTAmsWatchName.setText(sharedPreferences.getString("userDeviceName", "00000-00000"));
        vT_msat_watchaddress.setText(sharedPreferences.getString("userDeviceaddress", "00000-00000"));
        Log.e("hi", sharedPreferences.getString("image", "hh"));
        BitmapFactory.Options options = new BitmapFactory.Options();



        // This first pass reads only the image size and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sharedPreferences
                .getString("image", "hh"), options);
        int REQUIRED_SIZE=200;
        int width_tmp=options.outWidth, height_tmp=options.outHeight;
        int scale=1;
        // Doubles the scale while halving once more would keep both sides at least 200 px. For a
        // 1600x1200 file, scale 1 gives 800x600, scale 2 gives 400x300, and scale 4 gives 200x150,
        // where 150 < 200 stops the loop. The bitmap is then decoded at a quarter of its size,
        // 400x300. Bounds under 400 on either side, including those of a file that cannot be read,
        // stop the loop at scale 1.
        while(true){
            if(width_tmp/scale/2<REQUIRED_SIZE || height_tmp/scale/2<REQUIRED_SIZE){
                break;
            }
            scale*=2;
        }

        options.inSampleSize=scale;
        options.inJustDecodeBounds=false;
        //string here is your image url
        Bitmap bitmap = BitmapFactory.decodeFile(sharedPreferences
                .getString("image", "hh"), options);
        //image view here is your view object
        vI_ams_personImage.setImageBitmap(bitmap);
        // A null bitmap means the stored path could not be decoded, so the default icon replaces
        // it.
        if (bitmap == null || bitmap.equals(0))
        {
            vI_ams_personImage.setImageResource(R.drawable.icon_default);
        }


        homeWhite.setVisibility(View.GONE);
        homeYellow.setVisibility(View.VISIBLE);

        myconnectWhite.setAlpha(1.0F);
        notificationWhite.setAlpha(1.0F);
        // The map and test tabs are dimmed to 0.4 alpha, but they still receive taps and check the
        // role themselves.
        mapWhite.setAlpha(0.4F);
        mapWhite.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A guardian-only account gets no response from the map tab. Other accounts open
                // MapActivity only when the detector reports a connection, and see a toast
                // otherwise.
                if(!sharedPreferences.getString("onlycaretaker", "false").contains("true")){
                    if (mDetector.isConnectingToInternet()) {
                        Intent in = new Intent(CareTakerHomeActivity.this,
                                MapActivity.class);
                        startActivity(in);
                        finish();
                        overridePendingTransition(0, 0);
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "Please check internet", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
        testwhite.setAlpha(0.4F);
        testwhite.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A guardian-only account sees a toast instead of opening TestTriggerActivity.
                if (!sharedPreferences.getString("onlycaretaker","false").contains("true")){
                    Intent i = new Intent(CareTakerHomeActivity.this, TestTriggerActivity.class);
                    startActivity(i);
                    finish();
                    overridePendingTransition(0, 0);
                }else {
                    Toast.makeText(getApplicationContext(),"No watch is paired with this app.",Toast.LENGTH_LONG).show();
                }
            }
        });

        myconnectWhite.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(CareTakerHomeActivity.this,
                        MyConnectActivity.class);
                startActivity(i);
                finish();
                overridePendingTransition(0, 0);
            }
        });
        vI_ams_editImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(CareTakerHomeActivity.this, MyProfileActivity.class);
                i.putExtra("FirstTime", "false");
                startActivity(i);
                finish();
                overridePendingTransition(0, 0);
            }
        });
        vI_ams_personImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                loadPhoto(vI_ams_personImage, 40, 40);

            }
        });

        notificationWhite.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(CareTakerHomeActivity.this,
                        NotificationActivity.class);
                startActivity(i);
                finish();
                overridePendingTransition(0, 0);
            }
        });

    }

    /**
     * Returns true when phNum contains any stored number as a substring, so "+919876543210"
     * matches a stored "9876543210", and an empty list gives false. addedNumbers has to be
     * assigned before this is called.
     */
    private boolean validateDuplicate(String phNum) {
        for (int i = 0; i < addedNumbers.size(); i++) {
            if (phNum.contains(addedNumbers.get(i).toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the drawable currently in imageView inside a cancelable dialog inflated from
     * custom_fullimage_dialog.
     */
    public void loadPhoto(ImageView imageView, int w, int h) {
        // custom dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_fullimage_dialog, (ViewGroup) findViewById(R.id.layout_root));
        ImageView image = (ImageView) layout.findViewById(R.id.fullimage);
        image.setImageDrawable(imageView.getDrawable());

        builder.setView(layout);

        builder.setCancelable(true);
        builder.create();
        builder.show();
    }

    /**
     * Reads line by line, dropping the line breaks, and closes the stream once the end is reached.
     * An IOException from reading goes to the caller.
     */
    private String convertInputStreamToString(InputStream in) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        in.close();
        return result;
    }

    /**
     * Runs on whichever thread calls it: the UI thread from onCreate, or a worker thread in
     * AsynConnectList. On success mConnectlistbeans is replaced with the local rows, and any
     * exception, including from calling size(), makes it return false.
     */
    private Boolean callConnectorLocal() {
        boolean result = true;
        try {
            mConnectlistbeans = getConnectorList();
            Log.e("size of connectorlist=>", "size is" + mConnectlistbeans.size());

        } catch (Exception e) {
            result = false;
            Log.e("alice", e.getMessage());
        }
        return result;
    }

    /**
     * Asks the helper for every stored connector. If an SQLException is thrown, whatever itemList
     * holds at that point is returned, which is the empty list when opening fails.
     */
    private List<Connectlistbean> getConnectorList() {
        List<Connectlistbean> itemList = new ArrayList<Connectlistbean>();
        Helper mHelper = new Helper(getApplicationContext());
        try {
            mHelper.openDataBase();
            itemList = mHelper.getConnectorList("ALL");
            mHelper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return itemList;
    }

    /**
     * A blocking web call for the connectors of the stored mobile number. A non-empty reply is
     * parsed into mConnectlistbeans, and any exception makes the result false.
     */
    private Boolean callService() {
        boolean result = true;
        try {
            Log.e("resultchannel===>", "Service called");
            webServices = new WebServices();
            jsonParserClass = new JsonParserClass();
            Inparam = sharedPreferences.getString("userMobile", "");
            String result1 = webServices.CallWebHTTPBindingService(WebServices.ApiType.GetConnectorList, "GetConnectorList/", Inparam);
            Log.e("GetConnectorListback", result1);
            if (result1 != null && result1.length() != 0) {
                mConnectlistbeans = jsonParserClass.parseConnectList(result1);
                Log.e("size of list======>", "size is" + mConnectlistbeans.size());
                Log.e("resultchannel", result1);
            } else {
                Log.e("resultchannel===>", result1);
            }
            Log.e("bob", "abc");
        } catch (Exception e) {
            result = false;
            Log.e("alice", e.getMessage());
        }
        return result;
    }

    /**
     * Blocking network call; the path parameter is "id/passcode" of the row the remove button
     * was tapped on. Returns true unless something throws; the parsed reply does not affect the
     * result.
     */
    private Boolean deletecallService() {
        boolean result = true;
        try {
            Log.e("resultchannel===>", "Service called");
            webServices = new WebServices();
            jsonParserClass = new JsonParserClass();
            Inparam1 = sharedPreferences.getString("userMobile", "");
            Inparam2 = sharedPreferences.getString("UserId", "");
            // For example, id 12 and passcode 4567 give the path parameter "12/4567".
            Inparam = deleteCaretaker + "/" + deleteCaretakerphone_num;
            Log.e("abcdefs", "" + Inparam);

            String result1 = webServices.CallWebHTTPBindingService(WebServices.ApiType.DeleteConnector, "DeleteConnector/", Inparam);
            Log.e("GetConnectorListback", result1);
            if (result1 != null && result1.length() != 0) {
                jsonParserClass.parseDeleteConnector(result1);
                Log.e("resultchannel", result1);
            } else {
                Log.e("resultchannel===>", result1);
            }

            Log.e("bob", "abc");
        } catch (Exception e) {
            result = false;
            Log.e("alice", e.getMessage());
        }
        return result;
    }

    /**
     * Sets the swipe list's side offsets to 0 px, its animation time to 250 ms, and rows to open
     * only by swiping, not by long press. The mode and action settings are raw integers whose
     * meaning SwipeListView defines.
     */
    private void swipemode() {

        vS_mca_myconnectList.setSwipeMode(3);
        vS_mca_myconnectList.setSwipeActionLeft(3);
        vS_mca_myconnectList.setSwipeActionRight(0);
        vS_mca_myconnectList.setOffsetLeft(convertDpToPixel(0f));
        vS_mca_myconnectList.setOffsetRight(convertDpToPixel(0f));
        vS_mca_myconnectList.setAnimationTime(250);// 0.25 second
        vS_mca_myconnectList.setSwipeOpenOnLongPress(false);

        vS_mca_myconnectList.setSwipeListViewListener(new BaseSwipeListViewListener() {


            // Keeps at most one row open. When a different row opens, the previously stored row is
            // animated closed, any exception from that is printed, and the new position is
            // remembered.
            @Override
            public void onOpened(int position, boolean toRight) {
                super.onOpened(position, toRight);
                vS_mca_myconnectList.openAnimate(position);
                if (position != mPosition)
                    try {
                        vS_mca_myconnectList.closeAnimate(mPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                mPosition = position;
            }

            @Override
            public void onClosed(int position, boolean fromRight) {
                super.onClosed(position, fromRight);
            }

            @Override
            public void onListChanged() {
                super.onListChanged();
            }

            @Override
            public void onMove(int position, float x) {
                super.onMove(position, x);
            }

            @Override
            public void onStartOpen(int position, int action, boolean right) {
                super.onStartOpen(position, action, right);
            }

            @Override
            public void onStartClose(int position, boolean right) {
                super.onStartClose(position, right);
            }

            // The method is empty, so a tap on a row's front view does nothing.
            @Override
            public void onClickFrontView(int position) {

            }
        });
    }




    /**
     * Scales by densityDpi / 160 and truncates toward zero, so 10 dp at 480 dpi is 10 * 3 = 30 px,
     * and 0 dp is always 0 px.
     */
    public int convertDpToPixel(float dp) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }

    public void sendNotificationButtonOnClick(View v) {

    }

    /**
     * Shows the setting_popup layout in a dialog that closes on an outside touch. Its two rows
     * open SettingActivity and SettingControlActivity without dismissing the dialog or finishing
     * this screen, and the typeface is loaded from assets on every call.
     */
    public void settingPopup() {

        final Typeface VisbyCF_Bold = Typeface.createFromAsset(this.getAssets(), "VisbyCF_Bold.ttf");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View vI_mca_deleteAddress = inflater.inflate(R.layout.setting_popup, null);
        dialogBuilder.setView(vI_mca_deleteAddress);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        final TextView instruction_lv = (TextView) vI_mca_deleteAddress.findViewById(R.id.popup_tv1);
        final TextView controls_lv = (TextView) vI_mca_deleteAddress.findViewById(R.id.popup_tv2);

        // Runs inline on the current thread, the same way as in setFontStyle.
        new Runnable() {
            @Override
            public void run() {
                instruction_lv.setTypeface(VisbyCF_Bold);
                controls_lv.setTypeface(VisbyCF_Bold);
            }
        }.run();

        alertDialog.setCanceledOnTouchOutside(true);

        instruction_lv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(CareTakerHomeActivity.this, SettingActivity.class);
                startActivity(i);
                Log.e("In Instruction", "instruction");
            }
        });

        controls_lv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(CareTakerHomeActivity.this, SettingControlActivity.class);
                startActivity(i);
                Log.e("In Instruction", "control");
            }
        });

    }


    /**
     * Sets a repeating alarm that starts WatchListner every 20,000 ms (20 s). A trigger time of 0
     * is already in the past, so the first run fires immediately. Because the request code is 0
     * and the intent is the same, calling this again replaces the schedule rather than adding a
     * second one.
     */
    public void setOnetimeTimer1(Context context) {
        AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent=new Intent(context, WatchListner.class);
        PendingIntent pi=PendingIntent.getService(context, 0, intent, 0);
        am.setRepeating(AlarmManager.RTC_WAKEUP, 0, 20000, pi);
        Log.e("Service","After 20 Seconds");
    }

    /**
     * Reloads the connector list from the local database behind a blocking progress dialog, and on
     * success reruns initializeView on the UI thread.
     */
    private class AsynConnectList extends AsyncTask<Void, Void, Boolean> {
        private ProgressDialog pdLoading;

        @Override
        protected void onPreExecute() {
            pdLoading = new ProgressDialog(CareTakerHomeActivity.this);
            pdLoading.setMessage("Please Wait");
            pdLoading.show();
            pdLoading.setCancelable(false);
            pdLoading.setCanceledOnTouchOutside(false);
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            return (callConnectorLocal());
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            pdLoading.cancel();
            if (pdLoading.isShowing()) {
                pdLoading.dismiss();

            }
            if (result) {
                initializeView();
            }
        }
    }



    /**
     * Renders the rows of mConnectlistbeans. Items are identified only by position, so getItem and
     * getItemId both return it, and each row reads the list directly when it is bound.
     */
    private class SwipeListViewAdapter extends BaseAdapter {
        final Typeface VisbyCF_Bold = Typeface.createFromAsset(CareTakerHomeActivity.this.getAssets(), "VisbyCF_Bold.ttf");

        /**
         * A null list makes size() throw, and the catch turns that into zero rows.
         */
        @Override
        public int getCount() {
            try {
                Log.e("connectorui", "size>:" + mConnectlistbeans.size());
                return mConnectlistbeans.size();
            } catch (Exception e) {
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Log.e("connectorui", "one");
            // Recycled rows are reused, and the text, image and both listeners are set again below
            // so a reused view shows only its new row.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.adapter_myconnect, parent, false);
            }
            final TextView vT_mca_name = (TextView) convertView.findViewById(R.id.vT_mca_name);
            final TextView vT_mca_number = (TextView) convertView.findViewById(R.id.vT_mca_number);

            ImageView usrImage = (ImageView) convertView.findViewById(R.id.vI_mca_usrimage);

            vT_mca_name.setText(mConnectlistbeans.get(position).getmName());
            vT_mca_number.setText(mConnectlistbeans.get(position).getmPhoneno());
            // The picture is concatenated with an empty string, so a null picture becomes the text
            // "null" rather than null.
            imageLoader.displayImage(mConnectlistbeans.get(position).getmPicture() + "", usrImage, options);
            vI_mca_callwhite = (ImageView) convertView.findViewById(R.id.vI_mca_callwhite);
            new Runnable() {
                @Override
                public void run() {
                    vT_mca_name.setTypeface(VisbyCF_Bold);
                    vT_mca_number.setTypeface(VisbyCF_Bold);

                }
            }.run();

            vI_mca_callwhite.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Dials only a non-empty number and only when CALL_PHONE is already granted,
                    // so otherwise the tap does nothing. A 0 is put in front, turning "9876543210"
                    // into "tel:09876543210".
                    if (mConnectlistbeans.get(position).getmPhoneno() != null && mConnectlistbeans.get(position).getmPhoneno().length() != 0) {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + 0 + mConnectlistbeans.get(position).getmPhoneno()));
                        if (ActivityCompat.checkSelfPermission(CareTakerHomeActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        }
                    }

                }
            });
            vI_mca_removewhite = (ImageView) convertView.findViewById(R.id.vI_mca_removewhite);
            vI_mca_removewhite.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {


                    // Passes the row's id and passcode to deletecallService through activity
                    // fields, then starts the delete task.
                    deleteCaretaker = mConnectlistbeans.get(position).getmId();
                    deleteCaretakerphone_num = mConnectlistbeans.get(position).getMconnectorpasscode();
                    new AsynDeleteConnector().execute();

                }
            });

            return convertView;
        }

    }


    /**
     * Runs deletecallService behind a blocking progress dialog and reruns initializeView when it
     * returns true. The adapter then shows whatever mConnectlistbeans holds at that moment.
     */
    private class AsynDeleteConnector extends AsyncTask<Void, Void, Boolean> {
        private ProgressDialog pdLoading ;

        @Override
        protected void onPreExecute() {
            pdLoading = new ProgressDialog(CareTakerHomeActivity.this);
            pdLoading.setMessage("Please Wait");
            pdLoading.show();
            pdLoading.setCancelable(false);
            pdLoading.setCanceledOnTouchOutside(false);
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            return (deletecallService());
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            pdLoading.cancel();
            if (pdLoading.isShowing()) {
                pdLoading.dismiss();

            }
            if (result) {
                initializeView();
            }
        }
    }






}
