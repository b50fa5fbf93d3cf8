/*
 * Runs the home screen. It reads the user's profile, paired-watch and alarm settings from the
 * "USER_DETAILS" preferences, shows them, and lists the caretakers held in the local database
 * through a swipe-list adapter. When the "onlycaretaker" preference contains "true", the screen
 * runs as a guardian and hides the caretaker and watch parts. Otherwise it starts the WatchListner
 * and OfflineOnline services, schedules a repeating WatchListner alarm and keeps the caretaker
 * list loaded. The slot panel fills ten fixed slots from the loaded list and accepts new entries,
 * typed or picked from contacts; on finish it writes the slot labels to preferences and inserts
 * the rows past the loaded count into the local table. Edits and deletes go through Helper with a
 * NEW, EDITED or to-be-deleted status, then reload mCareTakerListbeans and rebuild the views with
 * initializeView, so a reload must come before any code that reads the list, addedNumbers or num.
 */
package com.evderio.sonatasafety.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.evderio.sonatasafety.register.ConnectWatchActivity;
import com.evderio.sonatasafety.register.MyProfileActivity;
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
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief Home screen: shows the user's role and the watch pairing state,
 *        and the list of caretakers of this particular user.
 * 
 * Home screen with ten caretaker slots. Each slot has a row, an add-image button, a contact-picker
 * button, and name and mobile fields. The activity is itself the OnClickListener, so one onClick
 * serves the rows and add-image buttons. The picker buttons have their own listeners instead.
 *
 * Home screen that shows the watch and user details and lets the user edit up to ten caretakers in
 * fixed name/mobile slots, saves them to preferences and sends each one an SMS invitation.
 *
 * Screen that lists up to ten caretakers in fixed slots. The class is its own
 * View.OnClickListener, so a slot's listener can be cleared once that slot holds data.
 *
 * Home screen that reads the profile, watch and alarm state from SharedPreferences. Each bottom
 * icon starts another activity and finishes this one, with the transition animation turned off.
 *
 * Home screen with ten caretaker slots. Each slot has a collapsed vertical header, a details panel
 * with name and mobile inputs, two labels for the saved values and an icon. Header clicks work as
 * an accordion: opening one details panel closes the other nine.
 *
 * Home screen that holds up to ten caretaker name and mobile rows and the dialogs for picking,
 * editing and uploading them.
 */
public class HomeActivity extends Activity implements View.OnClickListener {

    /**
     * Bind Xml views and OnClick Listeners
     */
    //reference to the views
    @InjectView(R.id.vI_ams_personImage)
    CircleImageView vI_ams_personImage;
    /**
     * Set by setValues to at most the first twelve characters of the stored "userDeviceName".
     */
    @InjectView(R.id.vT_ams_watchName)
    TextView vTAmsWatchName;
    /**
     * Shows the stored "userName", or "Person Name" when that key is missing.
     */
    @InjectView(R.id.vT_aha_personName)
    TextView vTAmsPersonName;
    /**
     * Bound to the same view id as vT_msat_watchaddress below, so both fields refer to one
     * TextView. The code updates it through the other field.
     */
    @InjectView(R.id.vT_msat_watchaddress)
    TextView vTMsatWatchaddress;
    /**
     * Hidden with INVISIBLE in guardian mode by both onCreate and onResume, so it still takes up
     * its layout space.
     */
    @InjectView(R.id.vT_msat_mycare)
    ImageView vT_msat_mycare;
    /**
     * Tapping this row runs showAddCartaker, which hides the row while the slot panel is open.
     * showCaretekerList makes it visible again.
     */
    @InjectView(R.id.vL_aha_showCareTakerList)
    LinearLayout vLAhashowCareTakerList;
    /**
     * Container of the ten caretaker slots. showAddCartaker shows it and showCaretekerList hides
     * it again.
     */
    @InjectView(R.id.vR_aha_addCareTakers)
    RelativeLayout vR_aha_addCareTakers;
    /**
     * The same list view that initializeView looks up again as vS_mca_myconnectList. The adapter
     * and the swipe settings are applied to that other field.
     */
    @InjectView(R.id.vS_ah_mycaretakerList)
    SwipeListView vSAhMycaretakerList;
    @InjectView(R.id.vI_aha_addCaretaker)
    ImageView vIAhaAddCaretaker;
    /*
     * This is the scrollview in the addcaretaker layout,which has all the caretaker views prsent in it.
     * It is made visible when the add caretaker view is shown.
     * */
    @InjectView(R.id.vS_aha_addCaretakers)
    ScrollView vSAhaAddCaretakers;
    /**
     * Finish control of the slot panel. It is shown together with the panel and hidden again when
     * the panel closes.
     */
    @InjectView(R.id.vI_aha_finish)
    ImageView vIAhaFinish;
    /**
     * vL_aha_deleteCareTaker is reassigned in getView to the delete button of whichever row was
     * bound last. vI_ams_editImage is looked up in initializeView and opens the profile screen.
     */
    ImageView vL_aha_deleteCareTaker, vI_ams_editImage;
    @InjectView(R.id.vT_msat_watchaddress)
    TextView vT_msat_watchaddress;
    /**
     * Its text, "PAIR" or "UNPAIR", is the only pairing state that pairUnpair reads, so onCreate
     * sets it before the user can tap it.
     */
    @InjectView(R.id.vT_aha_pair_unpair)
    TextView vT_aha_pair_unpair;
    /**
     * Set to "Role : Guardian" or "Role : User" by the role branch in onCreate and in onResume.
     */
    @InjectView(R.id.vT_ams_role)
    TextView vT_ams_role;

    TextView title;
    /**
     * Each bottom-bar entry has a white icon and a yellow icon. setValues hides the white home
     * icon, shows the yellow one, and attaches click handlers to the white icons of the other
     * entries.
     */
    ImageView testwhite, testyellow;
    ImageView notificationWhite, notificationYellow;
    ImageView mapWhite, mapYellow;
    ImageView homeWhite, homeYellow;
    ImageView myconnectWhite, myconnectYellow;
    LinearLayout imageView1;
    /**
     * Settings icon; its click opens settingPopup.
     */
    ImageView setting_button;

    /**
     * Both name the "USER_DETAILS" preference file. The editor is created in
     * initializeAddCareTakerView, which onCreate reaches through initializeView before any code
     * path that writes with it.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Static, so every instance of this activity shares it. It is true from onStart or onResume
     * until onPause or onStop, and DialogNotify shows nothing while it is false.
     */
    private static Boolean isVisible = false;

    // GCM sender id
    private String SENDER_ID = "<GCM_SENDER_ID>";
    /**
     * Hub name passed to the NotificationHub constructor in registerAzureNotification, together
     * with the listen connection string.
     */
    private String HubName = "<NOTIFICATION_HUB_NAME>";
    /**
     * Listen connection string made of three semicolon-separated parts: Endpoint,
     * SharedAccessKeyName and SharedAccessKey. This is the layout ParseConnectionString requires.
     */
    private String HubListenConnectionString = "Endpoint=sb://notifications.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=<LISTEN_ACCESS_KEY>";

    /**
     * Created in registerAzureNotification and then used by the background task in
     * registerWithNotificationHubs, so both fields must be assigned before that task starts.
     */
    private GoogleCloudMessaging gcm;
    private NotificationHub hub;

    /**
     * Starts at 0 and nothing in this class assigns it again, so the "< 5000" check in progressBar
     * always passes.
     */
    private int progressBarStatus = 0;
    /**
     * Filled only by ParseConnectionString. generateSasToken reads HubSasKeyValue and
     * HubSasKeyName, so the parse must run first or the token comes back null.
     */
    private String HubEndpoint = null;
    private String HubSasKeyName = null;
    private String HubSasKeyValue = null;
    /**
     * Full-access connection string, in the same three-part form as the listen string.
     */
    private String HubFullAccess=
            "Endpoint=sb://notifications-full.example/;SharedAccessKeyName=DefaultFullSharedAccessSignature;SharedAccessKey=<FULL_ACCESS_KEY>";
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Shared progress dialog. progressBar, mapactivity and UnPairWatch each assign a new dialog
     * here, so a later task replaces the reference held by an earlier one.
     */
    private ProgressDialog dataLoading = null;

    //Caretakers
    private List<CareTakerListbean> mCareTakerListbeans;
    //Caretakers the SMS invitations are sent to
    private List<CareTakerListbean> mCareTakerListbeans1;
    //Local list of caretakerTable
    private List<CareTakerListbean> mCareTakerLocalListbeans;

    /**
     * Rebuilt from the loaded list by showAddCartaker and by the edit dialogs. validateDuplicate
     * scans addedNumbers, and each accepted slot in onClick appends its number, so a number
     * entered in one slot blocks the same number in another before anything is saved.
     */
    ArrayList<String> addedNames;
    ArrayList<String> addedNumbers;

    // Icons shown next to each caretaker, indexed by list position
    private static final Integer[] images = { R.drawable.hex_icon1,
            R.drawable.hex_icon_2, R.drawable.hex_icon3, R.drawable.hex_icon4,
            R.drawable.hex_icon5, R.drawable.hex_icon6, R.drawable.hex_icon7,
            R.drawable.hex_icon8, R.drawable.hex_icon9, R.drawable.hex_icon10 };

    /**
     * Accepts an optional leading '+' followed by digits only: "+911234567890" matches, while
     * "98-76" and "98 76" do not.
     *
     * Whole-string match: an optional leading plus, then at least one digit. "+919876543210" and
     * "0123" pass, while "98 76", "+", "-5" and an empty input fail. Nothing is stripped first, so
     * a stray leading or trailing space also fails.
     */
    String regexStr = "^\\+?\\d+$";

    /**
     * Endpoint used by uploadCareTakerDetailsNew. WebServices.service_type supplies the base
     * prefix.
     */
    String PostUrlMyCaretaker = WebServices.service_type
            + "CareTakerService.svc/CreateUpdateCareTaker";
    /**
     * Hold the name and number from the last accepted edit dialog. Both updateEditedInfoLocally
     * and uploadCareTakerDetailsNew read them.
     */
    String pName;
    /**
     * mMobileno is the user's own number from "userMobile". It is refreshed in initializeView and
     * in the slot-two add case, and it is used to refuse the user's own number as a caretaker.
     */
    String  pMobnum,mMobileno;

    /**
     * Checked when the map icon is tapped; with no connection, only a toast is shown.
     */
    ConnectionDetector mDetector;
    /**
     * Response text of the unpair call. It is then overwritten with the parsed ResponseObject.
     */
    private String result;
    /**
     * Shared by every popup that inflates a title and a message, so each dialog rebinds them
     * before use.
     */
    private TextView mtitle, mmessage;

    /**
     * Deactivation endpoint; unPairWatch posts the stored UserId to it.
     */
    String PostUnPair = WebServices.service_type
            + "UserService.svc/DeactivateUser";

    // caretakers
    /**
     * num selects the edit row, from 1 to 10, that a picked contact fills. caretaker_count is
     * only logged by the upload.
     *
     * Holds the slot (1 to 10) whose contact-picker button was tapped last. Every picker starts
     * with the same request code 3, so this field, not the request code, tells the result which
     * slot to fill. It stays 0 until a picker is tapped, and each tap overwrites it, so only the
     * latest pick's slot is kept.
     *
     * Holds the number of filled slots found by the last storeCareTakerDetails call, not the
     * highest slot index.
     */
    int num = 0, caretaker_count;
    /**
     * Id of the caretaker whose edit was last accepted. uploadCareTakerDetailsNew and
     * UpdateMyProfileNew read it.
     */
    private String pCaretakerId;
    WebServices webServices;
    //Helper
    Helper helper;
    /**
     * Holds the response stream of the latest HTTP call. convertInputStreamToString closes it
     * after reading.
     */
    InputStream inputStream;
    private JsonParserClass jsonParserClass;
    List<String> acceptrejectsmslist;
    /**
     * Position of the row last opened by a swipe. onOpened closes this row when a different row
     * opens.
     */
    private int mPosition = 0;
    /**
     * Built by callDeleteService as the UserId, a slash and the caretaker id, for example "42/7".
     */
    String Inparam = "";
    /**
     * Id and phone number of the caretaker chosen in the delete popup. deleteCaretakerLocally
     * matches rows on the phone number.
     */
    private String deleteCaretaker = "";
    private String deleteCaretakerphone_num = "";
    //Disable edit and delete of caretaker
    private boolean allowEditDelete = true;
    /**
     * Reassigned in getView to the status label of the row being bound. Because it is an activity
     * field, it only ever points at the most recently bound row.
     */
    TextView vT_admycarestatus;
    /**
     * Alarm indicator views. setValues shows the block and sets its icon and text from the
     * "alarmon" flag. onCreate and onResume hide it in guardian mode.
     */
    @InjectView(R.id.vT_alarmon_home)
    TextView vT_alarmon_home;
    @InjectView(R.id.vI_alarmon_home)
    ImageView vI_alarmon_home;
    @InjectView(R.id.vL_alarmon_home)
    LinearLayout vL_alarmon_home;

    /**
     * Raw response of uploadCareTakerDetailsNew, then its parsed value. It keeps its last value
     * when a call yields no stream.
     */
    String Mytakecare_result1;
    /**
     * The number and name the caretaker had before the edit. An edit that keeps the old number
     * passes the duplicate check because of editingPhoneNo.
     */
    private String editingName;
    private String editingPhoneNo;
    /**
     * The adapter is recreated by every setValues call. The edit and delete paths call
     * notifyDataSetChanged on whichever instance is current.
     */
    private SwipeListViewAdapter mSwipeAdapter;
    private SwipeListView vS_mca_myconnectList;
    /**
     * numberN keeps the text last read from slot N's mobile field when that slot's add button was
     * pressed.
     */
    String number, number1, number2, number3, number4, number5, number6,
            number7, number8, number9, number10;
    String phoneNumber1;
    PopupWindow popupWindow;
    ImageView vI_ADMC_callwhite, vI_ADMC_editwhite;

    //Caretaker Details
    private EditText vE_ADMC_nameone, vE_ADMC_nametwo, vE_ADMC_namethree,
            vE_ADMC_namefour, vE_ADMC_namefive, vE_ADMC_namesix,
            vE_ADMC_nameseven, vE_ADMC_nameeight, vE_ADMC_namenine,
            vE_ADMC_nameten;
    /**
     * Mobile inputs. setName fills one with the last ten characters of a picked number, and
     * onClick checks it against regexStr.
     */
    private EditText vE_ADMC_mobileone, vE_ADMC_mobiletwo, vE_ADMC_mobilethree,
            vE_ADMC_mobilefour, vE_ADMC_mobilefive, vE_ADMC_mobilesix,
            vE_ADMC_mobileseven, vE_ADMC_mobileeight, vE_ADMC_mobilenine,
            vE_ADMC_mobileten;
    /**
     * Add buttons. Each one routes through onClick's inner switch, which validates the slot's
     * inputs and copies them into the slot's labels.
     */
    private ImageView vI_ADMC_addimageone, vI_ADMC_addimagetwo,
            vI_ADMC_addimagethree, vI_ADMC_addimagefour, vI_ADMC_addimagefive,
            vI_ADMC_addimagesix, vI_ADMC_addimageseven, vI_ADMC_addimageeight,
            vI_ADMC_addimagenine, vI_ADMC_addimageten;
    /**
     * Contact-picker buttons. Each one records its slot in num before it launches the picker.
     */
    private ImageView vT_ADMC_contactTextone, vT_ADMC_contactTexttwo,
            vT_ADMC_contactTextthree, vT_ADMC_contactTextfour,
            vT_ADMC_contactTextfive, vT_ADMC_contactTextsix,
            vT_ADMC_contactTextseven, vT_ADMC_contactTexteight,
            vT_ADMC_contactTextnine, vT_ADMC_contactTextten;
    /**
     * Slot icons. Each is set to that slot's hex drawable once the slot's details are accepted.
     */
    private ImageView vI_amc_caretakeroneIcon, vI_amc_caretakertwoIcon,
            vI_amc_caretakerthreeIcon, vI_amc_caretakerfourIcon,
            vI_amc_caretakerfiveIcon, vI_amc_caretakersixIcon,
            vI_amc_caretakersevenIcon, vI_amc_caretakereightIcon,
            vI_amc_caretakernineIcon, vI_amc_caretakertenIcon;
    /**
     * Layouts come in sets of ten, one per slot, named one to ten. For each slot, the plain row,
     * the "vertical" layout and the "_details" layout are three separate views.
     *
     * Fields pair up by the number word in their names. The "details" layout is the panel that
     * opens, and the "vertical" layout is the header swapped against it. The words one to ten must
     * match across layouts, inputs, labels and icons, since every case names its views by hand.
     */
    private LinearLayout vL_amc_careone_details, vL_amc_caretwo_details,
            vL_amc_carethree_details, vL_amc_carefour_details,
            vL_amc_carefive_details, vL_amc_caresix_details,
            vL_amc_careseven_details, vL_amc_careeight_details,
            vL_amc_carenine_details, vL_amc_careten_details;
    /**
     * Slot header rows. Their clicks reach onClick, and setCareTakerDetails removes the listener
     * from rows filled from the database.
     */
    private LinearLayout vL_amc_caretakerone, vL_amc_caretakertwo,
            vL_amc_caretakerthree, vL_amc_caretakerfour, vL_amc_caretakerfive,
            vL_amc_caretakersix, vL_amc_caretakerseven, vL_amc_caretakereight,
            vL_amc_caretakernine, vL_amc_caretakerten;
    /**
     * Collapsed header for each slot. It is shown while the matching details panel is hidden, and
     * hidden while that panel is shown.
     */
    private LinearLayout vL_amc_caretakeronevertical,
            vL_amc_caretakertwovertical, vL_amc_caretakerthreevertical,
            vL_amc_caretakerfourvertical, vL_amc_caretakerfivevertical,
            vL_amc_caretakersixvertical, vL_amc_caretakersevenvertical,
            vL_amc_caretakereightvertical, vL_amc_caretakerninevertical,
            vL_amc_caretakertenvertical;
    //caretaker container views
    private TextView vT_amc_caretakername_1, vT_amc_caretakername_2,
            vT_amc_caretakername_3, vT_amc_caretakername_4,
            vT_amc_caretakername_5, vT_amc_caretakername_6,
            vT_amc_caretakername_7, vT_amc_caretakername_8,
            vT_amc_caretakername_9, vT_amc_caretakername_10;
    /**
     * Saved-value labels. Their text is the state of each slot: the placeholder "Mobile Number"
     * means empty, and anything else gets saved and uploaded.
     */
    private TextView vT_amc_caretakermob_1, vT_amc_caretakermob_2,
            vT_amc_caretakermob_3, vT_amc_caretakermob_4,
            vT_amc_caretakermob_5, vT_amc_caretakermob_6,
            vT_amc_caretakermob_7, vT_amc_caretakermob_8,
            vT_amc_caretakermob_9, vT_amc_caretakermob_10;

    /**
     * Sets up a full-screen window, binds the views, reads preferences and then branches on the
     * role. requestWindowFeature has to come before setContentView, and ButterKnife.inject has to
     * come before any bound field is read, because the injected views are null until then.
     */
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
        // Loaded before checkForWatch and the pair label, since both read it.
        sharedPreferences = getSharedPreferences("USER_DETAILS",
                Context.MODE_PRIVATE);

        checkForWatch();
        Log.e("pairstatus", "get");
        Log.e("pairstatus", "e"+sharedPreferences.getString("userDeviceName",
                "false")+"e");
        // The lookup falls back to "false", so only an explicitly stored empty name shows PAIR; a
        // missing key shows UNPAIR. checkForWatch, by contrast, falls back to an empty string.
        if (sharedPreferences.getString("userDeviceName",
                "false").equals(""))
        {
            Log.e("pairstatus", "PAIR");
            vT_aha_pair_unpair.setText("PAIR");
        }
        else {
            vT_aha_pair_unpair.setText("UNPAIR");
        }
        // Binds the remaining views and fills them. It must run before the role branch below,
        // which touches views found here.
        initializeView();
        // Registration runs on every creation of the activity. The background task unregisters
        // before it registers again.
        registerAzureNotification();

        if (sharedPreferences.getString("onlycaretaker", "false").contains(
                "true")) {
            vT_msat_mycare.setVisibility(View.INVISIBLE);
            vLAhashowCareTakerList.setVisibility(View.INVISIBLE);
            vT_msat_watchaddress.setVisibility(View.INVISIBLE);
            vT_ams_role.setText("Role : Guardian");
            vL_alarmon_home.setVisibility(View.INVISIBLE);
        } else {
            // In non-guardian mode, WatchListner is started directly and OfflineOnline through
            // smsSender, each time the activity is created.
            startService(new Intent(getApplicationContext(), WatchListner.class));
            smsSender();
            vT_ams_role.setText("Role : User");
            // getLocalCareTakerList returns true unless a non-SQL exception occurs, so
            // initializeView normally runs a second time and rebuilds the adapter over the freshly
            // loaded list.
            if (getLocalCareTakerList()) {

                initializeView();
            }
        }
        Log.e("scan", "started");
        // Only a non-guardian schedules the repeating WatchListner alarm. Any exception while
        // scheduling is logged and the activity carries on.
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

    /**
     * Brings the safety alert screen forward. FLAG_ACTIVITY_NEW_TASK is needed because the start
     * comes from the base context rather than from the activity. FLAG_ACTIVITY_NO_HISTORY keeps
     * the alert out of the back stack once the user leaves it.
     */
    private void bringToFront() {
        Intent intent = new Intent(getBaseContext(),
                UserSafetyAlertActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        getBaseContext().startActivity(intent);
    }

    /**
     * Prompts a non-guardian with no stored watch name to pair. The role test here is an exact
     * equals("true"), while onCreate uses contains. The 600 ms delay lets the activity's window
     * exist before showDialogBox attaches a popup to it.
     */
    private void checkForWatch() {
        Log.e("User" + getApplicationContext(), sharedPreferences.getString("onlycaretaker", "false"));
        if (!sharedPreferences.getString("onlycaretaker", "false").equals(
                "true")) {

            if (sharedPreferences.getString("userDeviceName", "").equals("")) {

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
     * Sets a one-shot RTC_WAKEUP alarm that starts OfflineOnline 30 minutes from now (1000 * 60 *
     * 30 = 1,800,000 ms). It uses request code 0 and the same service intent as setOneTimeSms, so
     * both resolve to one PendingIntent and setting one replaces the other's alarm.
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

    /**
     * The static handler reference is set before handleNotifications, so incoming notifications
     * can reach this activity. registerWithNotificationHubs uses both gcm and hub, so they are
     * assigned first.
     */
    private void registerAzureNotification() {
        AzureNotificationHandler.homeActivity = this;
        NotificationsManager.handleNotifications(this, SENDER_ID,
                AzureNotificationHandler.class);
        this.gcm = GoogleCloudMessaging.getInstance(this);
        this.hub = new NotificationHub(HubName, HubListenConnectionString, this);
        registerWithNotificationHubs();
    }

    /**
     * Builds a shared-access token for uri that is valid for one hour. The uri is lower-cased,
     * URL-encoded and lower-cased again; the signed text is that encoded uri, a newline, and the
     * expiry in whole seconds. With the clock at 1,000,000,000,000 ms, the expiry is
     * (1,000,000,000,000 + 3,600,000) / 1000 = 1,000,003,600.
     */
    private String generateSasToken(String uri) {

        String targetUri;
        String token = null;
        try {
            targetUri = URLEncoder
                    .encode(uri.toString().toLowerCase(), "UTF-8").toLowerCase();

            long expiresOnDate = System.currentTimeMillis();
            int expiresInMins = 60; // 1 hour
            expiresOnDate += expiresInMins * 60 * 1000;
            long expires = expiresOnDate / 1000;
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

            // The HMAC-SHA256 of the signed text is Base64-encoded with NO_WRAP, so no line break
            // ends up inside the token. It is URL-encoded once more when it is placed in sig.
            String signature = Base64.encodeToString(rawHmac, Base64.NO_WRAP)
                    .toString();

            // Construct authorization string
            token = "SharedAccessSignature " + "sr=" + targetUri + "&"
                    + "sig=" + URLEncoder.encode(signature, "UTF-8") + "&"
                    + "se=" + expires + "&" + "skn=" + HubSasKeyName;
        } catch (Exception e) {
        }
        // Any exception is swallowed, leaving the token null. This includes a null HubSasKeyValue
        // when ParseConnectionString has not run.
        return token;
    }

    /**
     * Splits a connection string into endpoint, key name and key. Exactly three
     * semicolon-separated parts are required; any other count throws a RuntimeException.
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
                // substring(20) drops "SharedAccessKeyName=". This test must stay ahead of the
                // SharedAccessKey test, because "SharedAccessKeyName" also starts with
                // "SharedAccessKey".
                this.HubSasKeyName = parts[i].substring(20);
            } else if (parts[i].startsWith("SharedAccessKey")) {
                // substring(16) drops "SharedAccessKey=", leaving only the key text.
                this.HubSasKeyValue = parts[i].substring(16);
            }
        }
    }

    /**
     * The label text decides the action. "UNPAIR" asks for confirmation before calling the server;
     * any other text opens ConnectWatchActivity with firstTime "true" and finishes this screen.
     */
    @OnClick(R.id.vT_aha_pair_unpair)
    public void pairUnpair() {
        if (vT_aha_pair_unpair.getText().equals("UNPAIR")) {

            try {
                showDialogBoxforUnpair("Do you want to unpair your watch?");
            }catch (Exception e){

            }

        }else {
            Intent intent = new Intent(HomeActivity.this, ConnectWatchActivity.class);
            intent.putExtra("firstTime","true");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Shows the unpair confirmation as a centred PopupWindow built from popup_home. OK starts
     * UnPairWatch; Cancel only closes the popup.
     */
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

        // run() is called directly, so the fonts are applied on the calling thread right away and
        // no new thread is started.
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

        // Sized with WRAP_CONTENT. Both button listeners are attached in this same call, so they
        // are in place before the user can tap.
        final PopupWindow popupWindow = new PopupWindow(customView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unpairing runs as an async task; the popup closes at once.
                popupWindow.dismiss();
                new UnPairWatch().execute();
            }

        });

        // Showing can throw if the window is not ready. The exception is ignored and no popup
        // appears.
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

    /**
     * Runs registration off the main thread, because gcm.register and the hub calls block on the
     * network. The hub's earlier registration is removed first; then a new one is made with the
     * device's registration id and a single tag.
     */
    private void registerWithNotificationHubs() {
        Log.e("register", "started");

        new AsyncTask() {

            @Override
            protected Object doInBackground(Object... params) {
                try {
                    String regid = gcm.register(SENDER_ID);
                    hub.unregister();

                    // The tag is the last ten characters of the trimmed "userMobile". The fallback
                    // "00000-00000" has eleven characters, giving "0000-00000". A stored number
                    // shorter than ten characters makes substring throw, and the catch returns
                    // that exception as the task result.
                    hub.register(regid, sharedPreferences.getString("userMobile","00000-00000").trim().substring(sharedPreferences.getString("userMobile","00000-00000").trim().length()-10)).getRegistrationId();
                    Log.e("register",regid);
                    Log.e("register",sharedPreferences.getString("userMobile","00000-00000").trim().substring(sharedPreferences.getString("userMobile","00000-00000").trim().length()-10));

                } catch (Exception e) {
                    e.printStackTrace();
                    return e;
                }
                return null;
            }
        }.execute(null, null, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks the screen visible for DialogNotify. onResume sets it again, and onPause and
        // onStop clear it.
        isVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;

    }

    /**
     * Repeats the role branch of onCreate on every resume, so the services are started and the
     * caretaker list is reloaded each time the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();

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
            // Only the reload into mCareTakerListbeans matters here. The returned flag is
            // discarded and the adapter is not notified.
            getLocalCareTakerList().booleanValue();
        }
        Log.e("checkuseralarm",""+UserSafetyAlertActivity.isAlarmOn);
        // While the safety alert reports its alarm as on, returning to this screen reopens the
        // alert activity.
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

    // Shows a simple "OK" dialog on the UI thread while the activity is visible
    public void DialogNotify(final String title, final String message) {
        // Returns without showing a dialog while the screen is not visible, so a message that
        // arrives in the background is dropped, not queued.
        if (!isVisible) {
            return;
        }
        final AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        // The builder is created on the calling thread, but the dialog is created and shown on the
        // UI thread. This lets a notification handler call it from its own thread.
        this.runOnUiThread(new Runnable() {
            public void run() {
                final AlertDialog dialog = dlg.create();
                dialog.setTitle(title);
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        try {
                            dialogInterface.dismiss();
                        } catch (Exception e) {
                        }
                    }
                });
                dialog.setMessage(message);
                dialog.setCancelable(false);
                try {
                    dialog.show();
                } catch (Exception e) {
                    Log.e("error", "error in creating dialog");
                }

            }
        });

    }

    /**
     * Hides the soft keyboard when a touch ends or moves outside a focused EditText. The event is
     * always passed on to super, so the touch still reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        /*
         * Only a focused EditText (not a web view) is checked for touches
         * outside of it.
         */

        if (v == null
                || ev.getAction() != MotionEvent.ACTION_UP
                && ev.getAction() != MotionEvent.ACTION_MOVE
                || !(v instanceof EditText)
                || v.getClass().getName().startsWith("android.webkit.")) {
        } else {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the screen coordinates into the view's parent coordinates, so they can be
            // compared with getLeft and getRight. Example: a view with left 20 drawn at screen x
            // 120 and touched at raw x 300 gives 300 + 20 - 120 = 200. With right at 180, that
            // point is outside and the keyboard closes.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
            {   // touch outside the current view hides the keyboard
                hideKeyboard(this);
            }
        }
        return super.dispatchTouchEvent(ev);

    }

    /**
     * Hides the keyboard through the decor view's window token, so it works whichever view holds
     * focus. It does nothing if the window or the decor view is missing.
     */
    public static void hideKeyboard(Activity context) {
        if (context != null && context.getWindow() != null && context.getWindow().getDecorView() != null) {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    /**
     * Looks up the bottom-bar and list views, fills them through setValues, sets up the image
     * loader and then the slot panel. It runs several times per activity (from onCreate, and after
     * an edit, a delete or the finish button), and each run replaces the adapter and reattaches
     * every listener.
     */
    private void initializeView() {
        // Some icons are looked up twice below, and the later lookup wins. homeWhite ends up as
        // the home icon, and testwhite is looked up separately.
        homeWhite = (ImageView) findViewById(R.id.vI_tbb_testWhite);

        myconnectWhite = (ImageView) findViewById(R.id.vI_tbb_myconnectWhite);
        mapWhite = (ImageView) findViewById(R.id.vI_tbb_mapWhite);
        notificationWhite = (ImageView) findViewById(R.id.vI_tbb_notificationWhite);
        homeWhite = (ImageView) findViewById(R.id.vI_tbb_homeWhite);
        homeYellow = (ImageView) findViewById(R.id.vI_tbb_homeYellow);
        mapWhite = (ImageView) findViewById(R.id.vI_tbb_mapWhite);
        mapYellow = (ImageView) findViewById(R.id.vI_tbb_mapYellow);
        myconnectWhite = (ImageView) findViewById(R.id.vI_tbb_myconnectWhite);
        myconnectYellow = (ImageView) findViewById(R.id.vI_tbb_myconnectYellow);

        notificationWhite = (ImageView) findViewById(R.id.vI_tbb_notificationWhite);
        notificationYellow = (ImageView) findViewById(R.id.vI_tbb_notificationYellow);

        testwhite = (ImageView) findViewById(R.id.vI_tbb_testWhite);
        testyellow = (ImageView) findViewById(R.id.vI_tbb_testYellow);

        // Same view as the injected vSAhMycaretakerList. The adapter and the swipe settings are
        // applied through this field.
        vS_mca_myconnectList = (SwipeListView) findViewById(R.id.vS_ah_mycaretakerList);
        vI_ams_editImage = (ImageView) findViewById(R.id.vI_ams_editImage);
        // Caches the user's own number for the checks that refuse it as a caretaker.
        mMobileno = sharedPreferences.getString("userMobile", "");
        setting_button = (ImageView) findViewById(R.id.vI_tbt_notification);

        imageView1 = (LinearLayout) findViewById(R.id.imageView1);


        // Any exception inside setValues is swallowed, and everything after the failing line is
        // skipped, including the adapter and the click listeners.
        try {
            setValues();
        } catch (Exception e) {
        }
        // The image-loader singleton is initialised on every call. The display options fall back
        // to the launcher icon while loading, for an empty URI and on failure.
        imageLoader = ImageLoader.getInstance();
        imageLoader
                .init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        try {
            options = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_launcher) // resource
                    // or
                    // drawable
                    .showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher) // resource or drawable
                    .cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.ARGB_8888)
                    .build();
        } catch (Exception e) {
        }


        // Runs last because it creates the preference editor and finds the slot views;
        // setFontStyle, called at its end, dereferences those views.
        initializeAddCareTakerView();
    }

    /**
     * Finds the views of all ten slots, attaches the picker and click listeners, and applies the
     * font. Because it runs on every initializeView call, listeners that setCareTakerDetails
     * removed from filled rows are attached again here.
     */
    private void initializeAddCareTakerView() {
        // Mode 0 is MODE_PRIVATE, so this is the same preference file that onCreate opened. The
        // editor created here is the one all later writes use.
        sharedPreferences = getSharedPreferences("USER_DETAILS", 0);
        editor = sharedPreferences.edit();

        vT_ADMC_contactTexttwo = (ImageView) findViewById(R.id.vT_ADMC_contactTexttwo);
        vT_ADMC_contactTextone = (ImageView) findViewById(R.id.vT_ADMC_contactTextone);
        vT_ADMC_contactTextthree = (ImageView) findViewById(R.id.vT_ADMC_contactTextthree);
        vT_ADMC_contactTextfour = (ImageView) findViewById(R.id.vT_ADMC_contactTextfour);
        vT_ADMC_contactTextfive = (ImageView) findViewById(R.id.vT_ADMC_contactTextfive);
        vT_ADMC_contactTextsix = (ImageView) findViewById(R.id.vT_ADMC_contactTextsix);
        vT_ADMC_contactTextseven = (ImageView) findViewById(R.id.vT_ADMC_contactTextseven);
        vT_ADMC_contactTexteight = (ImageView) findViewById(R.id.vT_ADMC_contactTexteight);
        vT_ADMC_contactTextnine = (ImageView) findViewById(R.id.vT_ADMC_contactTextnine);
        vT_ADMC_contactTextten = (ImageView) findViewById(R.id.vT_ADMC_contactTextten);

        // Picker listeners are attached on every call. Each new listener replaces the previous one
        // on its button, so each button has exactly one.
        vT_ADMC_contactTexttwo.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                num = 2;
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 3);
                Log.e("we are", "-->>clicking");
            }
        });

        vT_ADMC_contactTextone.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                num = 1;
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 3);
                Log.e("we are", "-->>clicking");
            }
        });

        vT_ADMC_contactTextthree.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                num = 3;
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 3);
                Log.e("we are", "-->>clicking");
            }
        });

        vT_ADMC_contactTextfour.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                num = 4;
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 3);
                Log.e("we are", "-->>clicking");
            }
        });

        vT_ADMC_contactTextfive.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                num = 5;
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 3);
                Log.e("we are", "-->>clicking");
            }
        });

        vT_ADMC_contactTextsix.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                num = 6;
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 3);
                Log.e("we are", "-->>clicking");
            }
        });

        vT_ADMC_contactTextseven.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                num = 7;
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 3);
                Log.e("we are", "-->>clicking");
            }
        });

        vT_ADMC_contactTexteight.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                num = 8;
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 3);
                Log.e("we are", "-->>clicking");
            }
        });
        vT_ADMC_contactTextnine.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                num = 9;
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 3);
                Log.e("we are", "-->>clicking");
            }
        });

        vT_ADMC_contactTextten.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                num = 10;
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 3);
                Log.e("we are", "-->>clicking");
            }
        });

        // Rows, vertical headers and details panels are looked up for all ten slots. The lookups
        // must come before the setOnClickListener calls below, which dereference them.
        vL_amc_caretakerone = (LinearLayout) findViewById(R.id.vL_amc_caretakerone);
        vL_amc_caretakertwo = (LinearLayout) findViewById(R.id.vL_amc_caretakertwo);
        vL_amc_caretakerthree = (LinearLayout) findViewById(R.id.vL_amc_caretakerthree);
        vL_amc_caretakerfour = (LinearLayout) findViewById(R.id.vL_amc_caretakerfour);
        vL_amc_caretakerfive = (LinearLayout) findViewById(R.id.vL_amc_caretakerfive);

        vL_amc_caretakersix = (LinearLayout) findViewById(R.id.vL_amc_caretakersix);
        vL_amc_caretakerseven = (LinearLayout) findViewById(R.id.vL_amc_caretakerseven);
        vL_amc_caretakereight = (LinearLayout) findViewById(R.id.vL_amc_caretakereight);
        vL_amc_caretakernine = (LinearLayout) findViewById(R.id.vL_amc_caretakernine);
        vL_amc_caretakerten = (LinearLayout) findViewById(R.id.vL_amc_caretakerten);


        vL_amc_caretakeronevertical = (LinearLayout) findViewById(R.id.vL_amc_caretakeronevertical);
        vL_amc_caretakertwovertical = (LinearLayout) findViewById(R.id.vL_amc_caretakertwovertical);
        vL_amc_caretakerthreevertical = (LinearLayout) findViewById(R.id.vL_amc_caretakerthreevertical);
        vL_amc_caretakerfourvertical = (LinearLayout) findViewById(R.id.vL_amc_caretakerfourvertical);
        vL_amc_caretakerfivevertical = (LinearLayout) findViewById(R.id.vL_amc_caretakerfivevertical);

        vL_amc_careone_details = (LinearLayout) findViewById(R.id.vL_amc_careone_details);
        vL_amc_caretwo_details = (LinearLayout) findViewById(R.id.vL_amc_caretwo_details);
        vL_amc_carethree_details = (LinearLayout) findViewById(R.id.vL_amc_carethree_details);
        vL_amc_carefour_details = (LinearLayout) findViewById(R.id.vL_amc_carefour_details);
        vL_amc_carefive_details = (LinearLayout) findViewById(R.id.vL_amc_carefive_details);

        vL_amc_caretakersixvertical = (LinearLayout) findViewById(R.id.vL_amc_caretakersixvertical);
        vL_amc_caretakersevenvertical = (LinearLayout) findViewById(R.id.vL_amc_caretakersevenvertical);
        vL_amc_caretakereightvertical = (LinearLayout) findViewById(R.id.vL_amc_caretakereightvertical);
        vL_amc_caretakerninevertical = (LinearLayout) findViewById(R.id.vL_amc_caretakerninevertical);
        vL_amc_caretakertenvertical = (LinearLayout) findViewById(R.id.vL_amc_caretakertenvertical);

        vL_amc_caresix_details = (LinearLayout) findViewById(R.id.vL_amc_caresix_details);
        vL_amc_careseven_details = (LinearLayout) findViewById(R.id.vL_amc_careseven_details);
        vL_amc_careeight_details = (LinearLayout) findViewById(R.id.vL_amc_careeight_details);
        vL_amc_carenine_details = (LinearLayout) findViewById(R.id.vL_amc_carenine_details);
        vL_amc_careten_details = (LinearLayout) findViewById(R.id.vL_amc_careten_details);

        // The name and mobile labels hold each slot's saved values. refreshLayouts resets them to
        // their placeholders.
        vT_amc_caretakername_1 = (TextView) findViewById(R.id.vT_amc_caretakeronename);
        vT_amc_caretakername_2 = (TextView) findViewById(R.id.vT_amc_caretakertwoname);
        vT_amc_caretakername_3 = (TextView) findViewById(R.id.vT_amc_caretakerthreename);
        vT_amc_caretakername_4 = (TextView) findViewById(R.id.vT_amc_caretakerfourname);
        vT_amc_caretakername_5 = (TextView) findViewById(R.id.vT_amc_caretakerfivename);

        vT_amc_caretakermob_1 = (TextView) findViewById(R.id.vT_amc_caretakeronemob);
        vT_amc_caretakermob_2 = (TextView) findViewById(R.id.vT_amc_caretakertwomob);
        vT_amc_caretakermob_3 = (TextView) findViewById(R.id.vT_amc_caretakerthreemob);
        vT_amc_caretakermob_4 = (TextView) findViewById(R.id.vT_amc_caretakerfourmob);
        vT_amc_caretakermob_5 = (TextView) findViewById(R.id.vT_amc_caretakerfivemob);

        vT_amc_caretakername_6 = (TextView) findViewById(R.id.vT_amc_caretakersixname);
        vT_amc_caretakername_7 = (TextView) findViewById(R.id.vT_amc_caretakersevenname);
        vT_amc_caretakername_8 = (TextView) findViewById(R.id.vT_amc_caretakereightname);
        vT_amc_caretakername_9 = (TextView) findViewById(R.id.vT_amc_caretakerninename);
        vT_amc_caretakername_10 = (TextView) findViewById(R.id.vT_amc_caretakertenname);

        vT_amc_caretakermob_6 = (TextView) findViewById(R.id.vT_amc_caretakersixmob);
        vT_amc_caretakermob_7 = (TextView) findViewById(R.id.vT_amc_caretakersevenmob);
        vT_amc_caretakermob_8 = (TextView) findViewById(R.id.vT_amc_caretakereightmob);
        vT_amc_caretakermob_9 = (TextView) findViewById(R.id.vT_amc_caretakerninemob);
        vT_amc_caretakermob_10 = (TextView) findViewById(R.id.vT_amc_caretakertenmob);

        vI_amc_caretakeroneIcon = (ImageView) findViewById(R.id.vI_amc_caretakeroneIcon);
        vI_amc_caretakertwoIcon = (ImageView) findViewById(R.id.vI_amc_caretakertwoIcon);
        vI_amc_caretakerthreeIcon = (ImageView) findViewById(R.id.vI_amc_caretakerthreeIcon);
        vI_amc_caretakerfourIcon = (ImageView) findViewById(R.id.vI_amc_caretakerfourIcon);
        vI_amc_caretakerfiveIcon = (ImageView) findViewById(R.id.vI_amc_caretakerfiveIcon);

        vI_ADMC_addimageone = (ImageView) findViewById(R.id.vI_ADMC_addimageone);
        vI_ADMC_addimagetwo = (ImageView) findViewById(R.id.vI_ADMC_addimagetwo);
        vI_ADMC_addimagethree = (ImageView) findViewById(R.id.vI_ADMC_addimagethree);
        vI_ADMC_addimagefour = (ImageView) findViewById(R.id.vI_ADMC_addimagefour);
        vI_ADMC_addimagefive = (ImageView) findViewById(R.id.vI_ADMC_addimagefive);

        vI_amc_caretakersixIcon = (ImageView) findViewById(R.id.vI_amc_caretakersixIcon);
        vI_amc_caretakersevenIcon = (ImageView) findViewById(R.id.vI_amc_caretakersevenIcon);
        vI_amc_caretakereightIcon = (ImageView) findViewById(R.id.vI_amc_caretakereightIcon);
        vI_amc_caretakernineIcon = (ImageView) findViewById(R.id.vI_amc_caretakernineIcon);
        vI_amc_caretakertenIcon = (ImageView) findViewById(R.id.vI_amc_caretakertenIcon);

        vI_ADMC_addimagesix = (ImageView) findViewById(R.id.vI_ADMC_addimagesix);
        vI_ADMC_addimageseven = (ImageView) findViewById(R.id.vI_ADMC_addimageseven);
        vI_ADMC_addimageeight = (ImageView) findViewById(R.id.vI_ADMC_addimageeight);
        vI_ADMC_addimagenine = (ImageView) findViewById(R.id.vI_ADMC_addimagenine);
        vI_ADMC_addimageten = (ImageView) findViewById(R.id.vI_ADMC_addimageten);

        vE_ADMC_nameone = (EditText) findViewById(R.id.vE_ADMC_nameone);
        vE_ADMC_nametwo = (EditText) findViewById(R.id.vE_ADMC_nametwo);
        vE_ADMC_namethree = (EditText) findViewById(R.id.vE_ADMC_namethree);
        vE_ADMC_namefour = (EditText) findViewById(R.id.vE_ADMC_namefour);
        vE_ADMC_namefive = (EditText) findViewById(R.id.vE_ADMC_namefive);

        vE_ADMC_mobileone = (EditText) findViewById(R.id.vE_ADMC_mobileone);
        vE_ADMC_mobiletwo = (EditText) findViewById(R.id.vE_ADMC_mobiletwo);
        vE_ADMC_mobilethree = (EditText) findViewById(R.id.vE_ADMC_mobilethree);
        vE_ADMC_mobilefour = (EditText) findViewById(R.id.vE_ADMC_mobilefour);
        vE_ADMC_mobilefive = (EditText) findViewById(R.id.vE_ADMC_mobilefive);

        vE_ADMC_namesix = (EditText) findViewById(R.id.vE_ADMC_namesix);
        vE_ADMC_nameseven = (EditText) findViewById(R.id.vE_ADMC_nameseven);
        vE_ADMC_nameeight = (EditText) findViewById(R.id.vE_ADMC_nameeight);
        vE_ADMC_namenine = (EditText) findViewById(R.id.vE_ADMC_namenine);
        vE_ADMC_nameten = (EditText) findViewById(R.id.vE_ADMC_nameten);

        vE_ADMC_mobilesix = (EditText) findViewById(R.id.vE_ADMC_mobilesix);
        vE_ADMC_mobileseven = (EditText) findViewById(R.id.vE_ADMC_mobileseven);
        vE_ADMC_mobileeight = (EditText) findViewById(R.id.vE_ADMC_mobileeight);
        vE_ADMC_mobilenine = (EditText) findViewById(R.id.vE_ADMC_mobilenine);
        vE_ADMC_mobileten = (EditText) findViewById(R.id.vE_ADMC_mobileten);

        // onClick's outer switch handles these row ids. The add-button ids fall through to its
        // default branch.
        vL_amc_caretakerone.setOnClickListener(this);
        vL_amc_caretakertwo.setOnClickListener(this);
        vL_amc_caretakerthree.setOnClickListener(this);
        vL_amc_caretakerfour.setOnClickListener(this);
        vL_amc_caretakerfive.setOnClickListener(this);

        vI_ADMC_addimageone.setOnClickListener(this);
        vI_ADMC_addimagetwo.setOnClickListener(this);
        vI_ADMC_addimagethree.setOnClickListener(this);
        vI_ADMC_addimagefour.setOnClickListener(this);
        vI_ADMC_addimagefive.setOnClickListener(this);

        vL_amc_caretakersix.setOnClickListener(this);
        vL_amc_caretakerseven.setOnClickListener(this);
        vL_amc_caretakereight.setOnClickListener(this);
        vL_amc_caretakernine.setOnClickListener(this);
        vL_amc_caretakerten.setOnClickListener(this);

        vI_ADMC_addimagesix.setOnClickListener(this);
        vI_ADMC_addimageseven.setOnClickListener(this);
        vI_ADMC_addimageeight.setOnClickListener(this);
        vI_ADMC_addimagenine.setOnClickListener(this);
        vI_ADMC_addimageten.setOnClickListener(this);

        // Must follow the lookups above, since it sets the font on those views.
        setFontStyle();
    }

    /**
     * Loads the font asset on each call and applies it to the header, the slot labels and the slot
     * inputs. The Runnable is invoked directly, so all of this runs on the calling thread.
     */
    private void setFontStyle() {
        final Typeface type = Typeface.createFromAsset(getAssets(), "VisbyCF_Bold.ttf");

        Runnable fontstyle = new Runnable() {
            @Override
            public void run() {
                vTAmsPersonName.setTypeface(type);
                vTAmsWatchName.setTypeface(type);
                vT_aha_pair_unpair.setTypeface(type);
                vT_msat_watchaddress.setTypeface(type);
                vT_ams_role.setTypeface(type);
                vT_amc_caretakername_1.setTypeface(type);
                vT_amc_caretakername_2.setTypeface(type);
                vT_amc_caretakername_3.setTypeface(type);
                vT_amc_caretakername_4.setTypeface(type);
                vT_amc_caretakername_5.setTypeface(type);
                vT_amc_caretakername_6.setTypeface(type);
                vT_amc_caretakername_7.setTypeface(type);
                vT_amc_caretakername_8.setTypeface(type);
                vT_amc_caretakername_9.setTypeface(type);
                vT_amc_caretakername_10.setTypeface(type);
                vT_amc_caretakermob_1.setTypeface(type);
                vT_amc_caretakermob_2.setTypeface(type);
                vT_amc_caretakermob_3.setTypeface(type);
                vT_amc_caretakermob_4.setTypeface(type);
                vT_amc_caretakermob_5.setTypeface(type);
                vT_amc_caretakermob_6.setTypeface(type);
                vT_amc_caretakermob_7.setTypeface(type);
                vT_amc_caretakermob_8.setTypeface(type);
                vT_amc_caretakermob_9.setTypeface(type);
                vT_amc_caretakermob_10.setTypeface(type);

                //Edittext
                vE_ADMC_nameone.setTypeface(type);
                vE_ADMC_nametwo.setTypeface(type);
                vE_ADMC_namethree.setTypeface(type);
                vE_ADMC_namefour.setTypeface(type);
                vE_ADMC_namefive.setTypeface(type);
                vE_ADMC_mobileone.setTypeface(type);
                vE_ADMC_mobiletwo.setTypeface(type);
                vE_ADMC_mobilethree.setTypeface(type);
                vE_ADMC_mobilefour.setTypeface(type);
                vE_ADMC_mobilefive.setTypeface(type);
                vE_ADMC_namesix.setTypeface(type);
                vE_ADMC_nameseven.setTypeface(type);
                vE_ADMC_nameeight.setTypeface(type);
                vE_ADMC_namenine.setTypeface(type);
                vE_ADMC_nameten.setTypeface(type);
                vE_ADMC_mobilesix.setTypeface(type);
                vE_ADMC_mobileseven.setTypeface(type);
                vE_ADMC_mobileeight.setTypeface(type);
                vE_ADMC_mobilenine.setTypeface(type);
                vE_ADMC_mobileten.setTypeface(type);
                vT_alarmon_home.setTypeface(type);
            }
        };
        fontstyle.run();
    }

    /**
     * Copies into preferences every slot label that no longer shows the "Mobile Number"
     * placeholder: slot N goes to keys ctmob_{N-1} and ctname_{N-1}, and caretaker_count counts
     * them. With slots 1 and 3 filled, it writes ctmob_0 and ctmob_2 and leaves the count at 2.
     * Keys of empty slots are not removed, so they keep any value from an earlier call.
     */
    private void storeCareTakerDetails() {
        caretaker_count = 0;
        if (!vT_amc_caretakermob_1.getText().toString().equals("Mobile Number")) {
            Log.e("caretakerno", vT_amc_caretakermob_1.getText().toString());
            editor.putString("ctmob_0", vT_amc_caretakermob_1.getText().toString());
            editor.putString("ctname_0", vT_amc_caretakername_1.getText().toString());
            caretaker_count += 1;
        }
        if (!vT_amc_caretakermob_2.getText().toString().equals("Mobile Number")) {
            Log.e("caretakerno", vT_amc_caretakermob_2.getText().toString());
            editor.putString("ctmob_1", vT_amc_caretakermob_2.getText().toString());
            editor.putString("ctname_1", vT_amc_caretakername_2.getText().toString());
            caretaker_count += 1;
        }
        if (!vT_amc_caretakermob_3.getText().toString().equals("Mobile Number")) {

            Log.e("caretakerno", vT_amc_caretakermob_3.getText().toString());
            editor.putString("ctmob_2", vT_amc_caretakermob_3.getText().toString());
            editor.putString("ctname_2", vT_amc_caretakername_3.getText().toString());
            caretaker_count += 1;
        }
        if (!vT_amc_caretakermob_4.getText().toString().equals("Mobile Number")) {

            Log.e("caretakerno", vT_amc_caretakermob_4.getText().toString());
            editor.putString("ctmob_3", vT_amc_caretakermob_4.getText().toString());
            editor.putString("ctname_3", vT_amc_caretakername_4.getText().toString());
            caretaker_count += 1;
        }
        if (!vT_amc_caretakermob_5.getText().toString().equals("Mobile Number")) {
            Log.e("caretakerno", vT_amc_caretakermob_5.getText().toString());
            editor.putString("ctmob_4", vT_amc_caretakermob_5.getText().toString());
            editor.putString("ctname_4", vT_amc_caretakername_5.getText().toString());
            caretaker_count += 1;
        }
        if (!vT_amc_caretakermob_6.getText().toString().equals("Mobile Number")) {
            Log.e("caretakerno", vT_amc_caretakermob_6.getText().toString());
            editor.putString("ctmob_5", vT_amc_caretakermob_6.getText().toString());
            editor.putString("ctname_5", vT_amc_caretakername_6.getText().toString());
            caretaker_count += 1;
        }
        if (!vT_amc_caretakermob_7.getText().toString().equals("Mobile Number")) {
            Log.e("caretakerno", vT_amc_caretakermob_7.getText().toString());
            editor.putString("ctmob_6", vT_amc_caretakermob_7.getText().toString());
            editor.putString("ctname_6", vT_amc_caretakername_7.getText().toString());
            caretaker_count += 1;
        }
        if (!vT_amc_caretakermob_8.getText().toString().equals("Mobile Number")) {
            Log.e("caretakerno", vT_amc_caretakermob_8.getText().toString());
            editor.putString("ctmob_7", vT_amc_caretakermob_8.getText().toString());
            editor.putString("ctname_7", vT_amc_caretakername_8.getText().toString());
            caretaker_count += 1;
        }
        if (!vT_amc_caretakermob_9.getText().toString().equals("Mobile Number")) {
            Log.e("caretakerno", vT_amc_caretakermob_9.getText().toString());
            editor.putString("ctmob_8", vT_amc_caretakermob_9.getText().toString());
            editor.putString("ctname_8", vT_amc_caretakername_9.getText().toString());
            caretaker_count += 1;
        }
        if (!vT_amc_caretakermob_10.getText().toString().equals("Mobile Number")) {

            Log.e("caretakerno", vT_amc_caretakermob_10.getText().toString());
            editor.putString("ctmob_9", vT_amc_caretakermob_10.getText().toString());
            editor.putString("ctname_9", vT_amc_caretakername_10.getText().toString());
            caretaker_count += 1;
        }
        // commit writes synchronously, so the keys are on disk before the upload and the reload
        // that follow in showCaretekerList.
        editor.commit();
    }

    /**
     * Sending SMS toall caretaker
     *
     * @return true
     */
    private boolean sendSMSToCareTaker() {
        // Every row of the local table just loaded gets the message with its own id and phone.
        if (getCareLocalTakerList()) {
            // Sends one message per row of the table just loaded. A failed load leaves the
            // previous list in place, and the method returns true either way.
            for (int i = 0; i < mCareTakerLocalListbeans.size(); i++) {
                // The message carries the user's name and, twice, the row's id: once in the accept
                // choice and once in the reject choice.
                String message = "HI !! Mr/Mrs/Ms. "
                        +
                        sharedPreferences.getString("userName", "")
                        + " wish to add you as the guardian for him/her. Please click the following link to accept," +
                        "http://caretaker-service.example//Service.Web.Binaries/CareTakerAPI.aspx?ISACCEPTED=1&ctid=" +
                        mCareTakerLocalListbeans.get(i).getmId().toString() + " .If you are not interested click the following link, " +
                        "http://caretaker-service.example//Service.Web.Binaries/CareTakerAPI.aspx?ISACCEPTED=0&ctid=" + mCareTakerLocalListbeans.get(i).getmId().toString();
                Log.e("caretakermsg", message);
                sendMessage(mCareTakerLocalListbeans.get(i).getmPhoneNumber().toString(), message);

                try {
                    // Waits five seconds after each message on the calling thread, so ten
                    // caretakers take about 50 seconds. An interrupt only ends the wait for that
                    // one message.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.e("caretakermsg", "error in wait");
                }
            }
            return true;
        }
        return true;
    }

    //to get the care taker local data base list
    private boolean getCareLocalTakerList() {

        // Opens the database through its own Helper, which shadows the field. An SQLException is
        // printed and the method still returns true with mCareTakerLocalListbeans unchanged; only
        // other exceptions return false.
        try {
            Log.e("service", "Service called");
            Helper helper = new Helper(getApplicationContext());
            try {
                helper.openDataBase();
                mCareTakerLocalListbeans = helper
                        .getCaretakerList("ALL");
                helper.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            Log.e("basi", ex.getMessage());
            return false;
        }
        return true;
    }

    //Method To send a msg to the given number
    private void sendMessage(String number, String message) {
        // divideMessage splits the text into parts that fit single SMS messages, and
        // sendMultipartTextMessage sends them as one message. No sent or delivery intents are
        // passed and exceptions are swallowed, so the caller gets no result.
        try {
            Log.e("caretakermessage", "number is  " + number + " : " + message);
            SmsManager smgr = SmsManager.getDefault();
            ArrayList<String> parts = smgr.divideMessage(message);
            smgr.sendMultipartTextMessage(number, null, parts, null,
                    null);
        } catch (Exception e) {
        }
    }

    //Click Listeners
    @OnClick(R.id.vL_aha_showCareTakerList)
    public void showAddCartaker() {
        // Resets every slot label to its placeholder first, so slots beyond the loaded list show
        // as empty.
        refreshLayouts();

        try {

            // The guard reads allowEditDelete, which starts true; nothing in this class assigns it
            // afterwards.
            if (allowEditDelete) {
                Log.e("bbb", "bbclicked" + mCareTakerListbeans.size());
                addedNumbers = new ArrayList<String>();
                addedNames = new ArrayList<String>();
                // Reloads mCareTakerListbeans from the database before addedNumbers is built from
                // it, so the duplicate checks see the stored numbers.
                AttachLocalCareTaker();
                for (int i = 0; i < mCareTakerListbeans.size(); i++) {
                    addedNumbers.add(mCareTakerListbeans.get(i).getmPhoneNumber());
                    addedNames.add(mCareTakerListbeans.get(i).getmName());
                }

                // Fills the first slots from the loaded list and locks them. Slots after the list
                // stay open for new entries.
                setCareTakerDetails();
                vR_aha_addCareTakers.setVisibility(View.VISIBLE);
                vSAhaAddCaretakers.setVisibility(View.VISIBLE);
                vIAhaFinish.setVisibility(View.VISIBLE);
                vLAhashowCareTakerList.setVisibility(View.GONE);
            }
        } catch (Exception ex) {

        }

    }

		
	    /**
	     * Copies the loaded list into slots 1 to N, where N is the list size, and removes the
	     * click listener from each of those rows. For a size of 3, slots 1 to 3 get names and
	     * numbers and lose their listeners, while slots 4 to 10 keep their placeholders. A size of
	     * 0, or above 10, fills nothing.
	     */
	    private void setCareTakerDetails() {
        // The adapter is told to redraw first, since the list behind it was just reloaded.
        mSwipeAdapter.notifyDataSetChanged();
        Log.e("Guardian List", "" + mCareTakerListbeans.size());
        if (mCareTakerListbeans.size() == 1) {
            Log.e("Guardian List", " tester " + mCareTakerListbeans.size());
            vT_amc_caretakermob_1.setText(mCareTakerListbeans.get(0).getmPhoneNumber());
            vT_amc_caretakername_1.setText(mCareTakerListbeans.get(0).getmName());
            vL_amc_caretakerone.setOnClickListener(null);
        } else if (mCareTakerListbeans.size() == 2) {
            vT_amc_caretakermob_1.setText(mCareTakerListbeans.get(0).getmPhoneNumber());
            vT_amc_caretakername_1.setText(mCareTakerListbeans.get(0).getmName());
            vL_amc_caretakerone.setOnClickListener(null);
            vT_amc_caretakermob_2.setText(mCareTakerListbeans.get(1).getmPhoneNumber());
            vT_amc_caretakername_2.setText(mCareTakerListbeans.get(1).getmName());
            vL_amc_caretakertwo.setOnClickListener(null);
        } else if (mCareTakerListbeans.size() == 3) {
            vT_amc_caretakermob_1.setText(mCareTakerListbeans.get(0).getmPhoneNumber());
            vT_amc_caretakername_1.setText(mCareTakerListbeans.get(0).getmName());
            vL_amc_caretakerone.setOnClickListener(null);
            vT_amc_caretakermob_2.setText(mCareTakerListbeans.get(1).getmPhoneNumber());
            vT_amc_caretakername_2.setText(mCareTakerListbeans.get(1).getmName());
            vL_amc_caretakertwo.setOnClickListener(null);
            vT_amc_caretakermob_3.setText(mCareTakerListbeans.get(2).getmPhoneNumber());
            vT_amc_caretakername_3.setText(mCareTakerListbeans.get(2).getmName());
            vL_amc_caretakerthree.setOnClickListener(null);
        } else if (mCareTakerListbeans.size() == 4) {
            vT_amc_caretakermob_1.setText(mCareTakerListbeans.get(0).getmPhoneNumber());
            vT_amc_caretakername_1.setText(mCareTakerListbeans.get(0).getmName());
            vL_amc_caretakerone.setOnClickListener(null);
            vT_amc_caretakermob_2.setText(mCareTakerListbeans.get(1).getmPhoneNumber());
            vT_amc_caretakername_2.setText(mCareTakerListbeans.get(1).getmName());
            vL_amc_caretakertwo.setOnClickListener(null);
            vT_amc_caretakermob_3.setText(mCareTakerListbeans.get(2).getmPhoneNumber());
            vT_amc_caretakername_3.setText(mCareTakerListbeans.get(2).getmName());
            vL_amc_caretakerthree.setOnClickListener(null);
            vT_amc_caretakermob_4.setText(mCareTakerListbeans.get(3).getmPhoneNumber());
            vT_amc_caretakername_4.setText(mCareTakerListbeans.get(3).getmName());
            vL_amc_caretakerfour.setOnClickListener(null);
        } else if (mCareTakerListbeans.size() == 5) {
            vT_amc_caretakermob_1.setText(mCareTakerListbeans.get(0).getmPhoneNumber());
            vT_amc_caretakername_1.setText(mCareTakerListbeans.get(0).getmName());
            vL_amc_caretakerone.setOnClickListener(null);
            vT_amc_caretakermob_2.setText(mCareTakerListbeans.get(1).getmPhoneNumber());
            vT_amc_caretakername_2.setText(mCareTakerListbeans.get(1).getmName());
            vL_amc_caretakertwo.setOnClickListener(null);
            vT_amc_caretakermob_3.setText(mCareTakerListbeans.get(2).getmPhoneNumber());
            vT_amc_caretakername_3.setText(mCareTakerListbeans.get(2).getmName());
            vL_amc_caretakerthree.setOnClickListener(null);
            vT_amc_caretakermob_4.setText(mCareTakerListbeans.get(3).getmPhoneNumber());
            vT_amc_caretakername_4.setText(mCareTakerListbeans.get(3).getmName());
            vL_amc_caretakerfour.setOnClickListener(null);
            vT_amc_caretakermob_5.setText(mCareTakerListbeans.get(4).getmPhoneNumber());
            vT_amc_caretakername_5.setText(mCareTakerListbeans.get(4).getmName());
            vL_amc_caretakerfive.setOnClickListener(null);
        } else if (mCareTakerListbeans.size() == 6) {
            vT_amc_caretakermob_1.setText(mCareTakerListbeans.get(0).getmPhoneNumber());
            vT_amc_caretakername_1.setText(mCareTakerListbeans.get(0).getmName());
            vL_amc_caretakerone.setOnClickListener(null);
            vT_amc_caretakermob_2.setText(mCareTakerListbeans.get(1).getmPhoneNumber());
            vT_amc_caretakername_2.setText(mCareTakerListbeans.get(1).getmName());
            vL_amc_caretakertwo.setOnClickListener(null);
            vT_amc_caretakermob_3.setText(mCareTakerListbeans.get(2).getmPhoneNumber());
            vT_amc_caretakername_3.setText(mCareTakerListbeans.get(2).getmName());
            vL_amc_caretakerthree.setOnClickListener(null);
            vT_amc_caretakermob_4.setText(mCareTakerListbeans.get(3).getmPhoneNumber());
            vT_amc_caretakername_4.setText(mCareTakerListbeans.get(3).getmName());
            vL_amc_caretakerfour.setOnClickListener(null);
            vT_amc_caretakermob_5.setText(mCareTakerListbeans.get(4).getmPhoneNumber());
            vT_amc_caretakername_5.setText(mCareTakerListbeans.get(4).getmName());
            vL_amc_caretakerfive.setOnClickListener(null);
            vT_amc_caretakermob_6.setText(mCareTakerListbeans.get(5).getmPhoneNumber());
            vT_amc_caretakername_6.setText(mCareTakerListbeans.get(5).getmName());
            vL_amc_caretakersix.setOnClickListener(null);
        } else if (mCareTakerListbeans.size() == 7) {
            vT_amc_caretakermob_1.setText(mCareTakerListbeans.get(0).getmPhoneNumber());
            vT_amc_caretakername_1.setText(mCareTakerListbeans.get(0).getmName());
            vL_amc_caretakerone.setOnClickListener(null);
            vT_amc_caretakermob_2.setText(mCareTakerListbeans.get(1).getmPhoneNumber());
            vT_amc_caretakername_2.setText(mCareTakerListbeans.get(1).getmName());
            vL_amc_caretakertwo.setOnClickListener(null);
            vT_amc_caretakermob_3.setText(mCareTakerListbeans.get(2).getmPhoneNumber());
            vT_amc_caretakername_3.setText(mCareTakerListbeans.get(2).getmName());
            vL_amc_caretakerthree.setOnClickListener(null);
            vT_amc_caretakermob_4.setText(mCareTakerListbeans.get(3).getmPhoneNumber());
            vT_amc_caretakername_4.setText(mCareTakerListbeans.get(3).getmName());
            vL_amc_caretakerfour.setOnClickListener(null);
            vT_amc_caretakermob_5.setText(mCareTakerListbeans.get(4).getmPhoneNumber());
            vT_amc_caretakername_5.setText(mCareTakerListbeans.get(4).getmName());
            vL_amc_caretakerfive.setOnClickListener(null);
            vT_amc_caretakermob_6.setText(mCareTakerListbeans.get(5).getmPhoneNumber());
            vT_amc_caretakername_6.setText(mCareTakerListbeans.get(5).getmName());
            vL_amc_caretakersix.setOnClickListener(null);
            vT_amc_caretakermob_7.setText(mCareTakerListbeans.get(6).getmPhoneNumber());
            vT_amc_caretakername_7.setText(mCareTakerListbeans.get(6).getmName());
            vL_amc_caretakerseven.setOnClickListener(null);
        } else if (mCareTakerListbeans.size() == 8) {
            vT_amc_caretakermob_1.setText(mCareTakerListbeans.get(0).getmPhoneNumber());
            vT_amc_caretakername_1.setText(mCareTakerListbeans.get(0).getmName());
            vL_amc_caretakerone.setOnClickListener(null);
            vT_amc_caretakermob_2.setText(mCareTakerListbeans.get(1).getmPhoneNumber());
            vT_amc_caretakername_2.setText(mCareTakerListbeans.get(1).getmName());
            vL_amc_caretakertwo.setOnClickListener(null);
            vT_amc_caretakermob_3.setText(mCareTakerListbeans.get(2).getmPhoneNumber());
            vT_amc_caretakername_3.setText(mCareTakerListbeans.get(2).getmName());
            vL_amc_caretakerthree.setOnClickListener(null);
            vT_amc_caretakermob_4.setText(mCareTakerListbeans.get(3).getmPhoneNumber());
            vT_amc_caretakername_4.setText(mCareTakerListbeans.get(3).getmName());
            vL_amc_caretakerfour.setOnClickListener(null);
            vT_amc_caretakermob_5.setText(mCareTakerListbeans.get(4).getmPhoneNumber());
            vT_amc_caretakername_5.setText(mCareTakerListbeans.get(4).getmName());
            vL_amc_caretakerfive.setOnClickListener(null);
            vT_amc_caretakermob_6.setText(mCareTakerListbeans.get(5).getmPhoneNumber());
            vT_amc_caretakername_6.setText(mCareTakerListbeans.get(5).getmName());
            vL_amc_caretakersix.setOnClickListener(null);
            vT_amc_caretakermob_7.setText(mCareTakerListbeans.get(6).getmPhoneNumber());
            vT_amc_caretakername_7.setText(mCareTakerListbeans.get(6).getmName());
            vL_amc_caretakerseven.setOnClickListener(null);
            vT_amc_caretakermob_8.setText(mCareTakerListbeans.get(7).getmPhoneNumber());
            vT_amc_caretakername_8.setText(mCareTakerListbeans.get(7).getmName());
            vL_amc_caretakereight.setOnClickListener(null);
        } else if (mCareTakerListbeans.size() == 9) {
            vT_amc_caretakermob_1.setText(mCareTakerListbeans.get(0).getmPhoneNumber());
            vT_amc_caretakername_1.setText(mCareTakerListbeans.get(0).getmName());
            vL_amc_caretakerone.setOnClickListener(null);
            vT_amc_caretakermob_2.setText(mCareTakerListbeans.get(1).getmPhoneNumber());
            vT_amc_caretakername_2.setText(mCareTakerListbeans.get(1).getmName());
            vL_amc_caretakertwo.setOnClickListener(null);
            vT_amc_caretakermob_3.setText(mCareTakerListbeans.get(2).getmPhoneNumber());
            vT_amc_caretakername_3.setText(mCareTakerListbeans.get(2).getmName());
            vL_amc_caretakerthree.setOnClickListener(null);
            vT_amc_caretakermob_4.setText(mCareTakerListbeans.get(3).getmPhoneNumber());
            vT_amc_caretakername_4.setText(mCareTakerListbeans.get(3).getmName());
            vL_amc_caretakerfour.setOnClickListener(null);
            vT_amc_caretakermob_5.setText(mCareTakerListbeans.get(4).getmPhoneNumber());
            vT_amc_caretakername_5.setText(mCareTakerListbeans.get(4).getmName());
            vL_amc_caretakerfive.setOnClickListener(null);
            vT_amc_caretakermob_6.setText(mCareTakerListbeans.get(5).getmPhoneNumber());
            vT_amc_caretakername_6.setText(mCareTakerListbeans.get(5).getmName());
            vL_amc_caretakersix.setOnClickListener(null);
            vT_amc_caretakermob_7.setText(mCareTakerListbeans.get(6).getmPhoneNumber());
            vT_amc_caretakername_7.setText(mCareTakerListbeans.get(6).getmName());
            vL_amc_caretakerseven.setOnClickListener(null);
            vT_amc_caretakermob_8.setText(mCareTakerListbeans.get(7).getmPhoneNumber());
            vT_amc_caretakername_8.setText(mCareTakerListbeans.get(7).getmName());
            vL_amc_caretakereight.setOnClickListener(null);
            vT_amc_caretakermob_9.setText(mCareTakerListbeans.get(8).getmPhoneNumber());
            vT_amc_caretakername_9.setText(mCareTakerListbeans.get(8).getmName());
            vL_amc_caretakernine.setOnClickListener(null);
        } else if (mCareTakerListbeans.size() == 10) {
            vT_amc_caretakermob_1.setText(mCareTakerListbeans.get(0).getmPhoneNumber());
            vT_amc_caretakername_1.setText(mCareTakerListbeans.get(0).getmName());
            vL_amc_caretakerone.setOnClickListener(null);
            vT_amc_caretakermob_2.setText(mCareTakerListbeans.get(1).getmPhoneNumber());
            vT_amc_caretakername_2.setText(mCareTakerListbeans.get(1).getmName());
            vL_amc_caretakertwo.setOnClickListener(null);
            vT_amc_caretakermob_3.setText(mCareTakerListbeans.get(2).getmPhoneNumber());
            vT_amc_caretakername_3.setText(mCareTakerListbeans.get(2).getmName());
            vL_amc_caretakerthree.setOnClickListener(null);
            vT_amc_caretakermob_4.setText(mCareTakerListbeans.get(3).getmPhoneNumber());
            vT_amc_caretakername_4.setText(mCareTakerListbeans.get(3).getmName());
            vL_amc_caretakerfour.setOnClickListener(null);
            vT_amc_caretakermob_5.setText(mCareTakerListbeans.get(4).getmPhoneNumber());
            vT_amc_caretakername_5.setText(mCareTakerListbeans.get(4).getmName());
            vL_amc_caretakerfive.setOnClickListener(null);
            vT_amc_caretakermob_6.setText(mCareTakerListbeans.get(5).getmPhoneNumber());
            vT_amc_caretakername_6.setText(mCareTakerListbeans.get(5).getmName());
            vL_amc_caretakersix.setOnClickListener(null);
            vT_amc_caretakermob_7.setText(mCareTakerListbeans.get(6).getmPhoneNumber());
            vT_amc_caretakername_7.setText(mCareTakerListbeans.get(6).getmName());
            vL_amc_caretakerseven.setOnClickListener(null);
            vT_amc_caretakermob_8.setText(mCareTakerListbeans.get(7).getmPhoneNumber());
            vT_amc_caretakername_8.setText(mCareTakerListbeans.get(7).getmName());
            vL_amc_caretakereight.setOnClickListener(null);
            vT_amc_caretakermob_9.setText(mCareTakerListbeans.get(8).getmPhoneNumber());
            vT_amc_caretakername_9.setText(mCareTakerListbeans.get(8).getmName());
            vL_amc_caretakernine.setOnClickListener(null);
            vT_amc_caretakermob_10.setText(mCareTakerListbeans.get(9).getmPhoneNumber());
            vT_amc_caretakername_10.setText(mCareTakerListbeans.get(9).getmName());
            vL_amc_caretakerten.setOnClickListener(null);
        }
    }


    /**
     * Resets all ten slot labels. "Mobile Number" is the sentinel that storeCareTakerDetails and
     * uploadCareTakerDetails test for, so the text here and there must stay identical.
     */
    private void refreshLayouts() {
        vT_amc_caretakermob_1.setText("Mobile Number");
        vT_amc_caretakername_1.setText("Guardian Name");

        vT_amc_caretakermob_2.setText("Mobile Number");
        vT_amc_caretakername_2.setText("Guardian Name");

        vT_amc_caretakermob_3.setText("Mobile Number");
        vT_amc_caretakername_3.setText("Guardian Name");

        vT_amc_caretakermob_4.setText("Mobile Number");
        vT_amc_caretakername_4.setText("Guardian Name");

        vT_amc_caretakermob_5.setText("Mobile Number");
        vT_amc_caretakername_5.setText("Guardian Name");

        vT_amc_caretakermob_6.setText("Mobile Number");
        vT_amc_caretakername_6.setText("Guardian Name");

        vT_amc_caretakermob_7.setText("Mobile Number");
        vT_amc_caretakername_7.setText("Guardian Name");

        vT_amc_caretakermob_8.setText("Mobile Number");
        vT_amc_caretakername_8.setText("Guardian Name");

        vT_amc_caretakermob_9.setText("Mobile Number");
        vT_amc_caretakername_9.setText("Guardian Name");

        vT_amc_caretakermob_10.setText("Mobile Number");
        vT_amc_caretakername_10.setText("Guardian Name");

    }

    /**
     * Closes the slot panel and saves. The order matters: the labels go to preferences first, then
     * uploadCareTakerDetails inserts rows past the size of the list loaded before this call, and
     * only then is the list reloaded. The reload must not move ahead of the upload.
     */
    @OnClick(2131231091)
    public void showCaretekerList()
    {
        Log.e("bbb", "bbclicked");
		storeCareTakerDetails();
        // Inserts into the local table only; nothing is posted to a server here.
        uploadCareTakerDetails();
        getLocalCareTakerList();
        // Starts OfflineOnline again once the new rows exist.
        smsSender();
        vLAhashowCareTakerList.setVisibility(View.VISIBLE);
        vR_aha_addCareTakers.setVisibility(View.GONE);
        vSAhaAddCaretakers.setVisibility(View.GONE);

        // Rebuilds the views and the adapter over the reloaded list.
        initializeView();
        vIAhaFinish.setVisibility(View.GONE);

    }
	 /**
	  * Reads every caretaker row through a fresh Helper. If opening or reading throws
	  * SQLException, the exception is printed and an empty list is returned, so callers see no
	  * caretakers rather than an error.
	  */
	 private List<CareTakerListbean> getCareTakerList(){
        List<CareTakerListbean> caretakers = new ArrayList<>();
        Helper databaseHelper = new Helper(getApplicationContext());
        try {
            databaseHelper.openDataBase();
            caretakers = databaseHelper.getCaretakerList("ALL");
            databaseHelper.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return caretakers;
    }

    /**
     * Asks Helper to delete its tables. An SQLException is printed and the method returns
     * normally.
     */
    private void refreshDatabase(){
        Helper databaseHelper = new Helper(getApplicationContext());
        try {
            databaseHelper.openDataBase();
            databaseHelper.deleteTables();
            databaseHelper.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Offers to pair a watch. OK opens ConnectWatchActivity with firstTime "false" and finishes.
     * Cancel clears the local tables, writes "onlycaretaker" = "true" and restarts this activity,
     * which then takes the guardian branch.
     */
    private Boolean showDialogBox(final String message) {
        Log.e("unpair", "ture2");
        final Typeface VisbyCF_Bold = Typeface.createFromAsset(
                getAssets(), "VisbyCF_Bold.ttf");
        Boolean[] response = new Boolean[1];
        View layout = null;
        LayoutInflater inflater = (LayoutInflater) HomeActivity.this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.popup_home, null);

        mtitle = (TextView) layout.findViewById(R.id.vT_popup_data_home);
        mmessage = (TextView) layout.findViewById(R.id.vT_popup_data1_home);

        final TextView btnOk1 = (TextView) layout.findViewById(R.id.ok_button);

        final TextView btncancel = (TextView) layout
                .findViewById(R.id.cancel_button);

        Log.e("unpair", "ture3");
        // Invoked directly below, so the fonts are applied synchronously before the popup appears.
        Runnable r = new Runnable() {

            @Override
            public void run() {

                mtitle.setTypeface(VisbyCF_Bold);
                mmessage.setTypeface(VisbyCF_Bold);
                btnOk1.setTypeface(VisbyCF_Bold);
                btncancel.setTypeface(VisbyCF_Bold);
            }
        };
        r.run();

        Log.e("unpair", "ture4");
        mmessage.setText(message);

        final PopupWindow viewreq = new PopupWindow(layout,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        Log.e("unpair", "ture5");


        btnOk1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, ConnectWatchActivity.class);
                intent.putExtra("firstTime", "false");
                startActivity(intent);
                finish();
            }
        });
        btncancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDatabase();
                editor.putString("onlycaretaker", "true");
                editor.commit();
                Intent intent = new Intent(HomeActivity.this, HomeActivity.class);
                intent.putExtra("firstTime", "false");
                startActivity(intent);
                finish();


            }
        });

        try {
            // The popup is anchored on its own inflated layout. Any exception is ignored, and then
            // no dialog appears.
            viewreq.showAtLocation(layout, Gravity.CENTER, 10, -10);
        } catch (Exception e) {
        }

        return response[0];
    }

    /**
     * Posts the stored UserId as JSON to the deactivation endpoint. It returns true only when
     * DeactivateUserResult.ResponseObject reads "true", so
     * {"DeactivateUserResult":{"ResponseObject":"false"}} returns false, as do a null stream, a
     * parse error and any Throwable. It blocks on the network, so it runs inside
     * UnPairWatch.doInBackground.
     */
    private boolean unPairWatch() {

        HttpClient httpclient = new DefaultHttpClient();

        HttpPost httpPost = new HttpPost(PostUnPair);

        // Build JSON string
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // A JSONException leaves json empty, and the empty body is still posted. Any other
            // exception returns false at once.
            jsonObject.put("UserId",
                    sharedPreferences.getString("UserId", ""));
            json = jsonObject.toString();
            Log.e("unpair", json);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            return false;
        }
        try {

            httpPost.setEntity(new StringEntity(json));
            // Set some headers to inform server about the type of the
            // content
            httpPost.setHeader("Accept", "application/json");
            // These two headers mark both the request body and the expected response as JSON.
            httpPost.setHeader("Content-type", "application/json");
            // Execute POST request to the given URL
            HttpResponse httpResponse = httpclient.execute(httpPost);

            // Receive response as inputStream
            HttpEntity entity4 = httpResponse.getEntity();
            // The body stream is kept in the inputStream field and read just below.
            inputStream = entity4.getContent();
            // Convert inputStream to string
            if (inputStream != null) {
                // The stream is read into one string and closed before parsing.
                result = convertInputStreamToString(inputStream);
                Log.e("unpair", result);

                // Parse the JSON response
                try {


                    JSONObject resultobj = new JSONObject(result);
                    result = resultobj.getJSONObject(
                            "DeactivateUserResult").getString("ResponseObject");
                    Log.e("userid", result);
                    if (result.equals("true")) {
                        return true;

                    } else {
                        return false;

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                Log.e("gangs", "null");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }


    /**
     * Fills the header from preferences, loads the profile photo at a reduced size, wires the
     * bottom bar, builds the list adapter and shows the alarm state.
     */
    private void setValues() {
        vTAmsPersonName.setText(sharedPreferences.getString("userName",
                "Person Name"));
        String deviceName = sharedPreferences.getString("userDeviceName",
                "00000-00000");
        // Keeps at most twelve characters: "ABCDEFGHIJKLMNOP" shows as "ABCDEFGHIJKL", and a
        // shorter name shows in full.
        vTAmsWatchName.setText(deviceName.substring(0, Math.min(12, deviceName.length())));
        vT_msat_watchaddress.setText(sharedPreferences.getString("userDeviceaddress",
                "00000-00000"));
        Log.e("hi", sharedPreferences.getString("image", "hh"));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the image size is read into outWidth and outHeight; no
        // pixels are allocated.
        BitmapFactory.decodeFile(sharedPreferences.getString("image", "hh"), options);

        // Doubles scale while both halved dimensions stay at least 200. A 1600 x 1200 photo gives
        // 800/600 at scale 1 and 400/300 at scale 2, so scale reaches 4. At 4 the halves are 200
        // and 150, the height check fails, and the photo decodes at 400 x 300. A missing file
        // leaves the bounds negative, so the loop does not run.
        int size = 200, scale = 1;
        while (options.outWidth / scale / 2 >= size
                && options.outHeight / scale / 2 >= size) {
            scale *= 2;
        }

        // Decode to the nearest power of 2
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;

        // The real decode uses the computed inSampleSize. A missing or unreadable file yields
        // null, and the check below then falls back to the default icon.
        Bitmap adSelectedImage = BitmapFactory.decodeFile(sharedPreferences.getString("image", "hh"), options);
        vI_ams_personImage
                .setImageBitmap(adSelectedImage);
        if (adSelectedImage == null || adSelectedImage.equals(0)) {
            vI_ams_personImage
                    .setImageResource(R.drawable.icon_default);
        }
        // Home is the current screen, so its yellow icon shows and the other white icons are reset
        // to full opacity.
        homeWhite.setVisibility(View.GONE);
        homeYellow.setVisibility(View.VISIBLE);
        mapWhite.setAlpha((float) 1.0);
        myconnectWhite.setAlpha((float) 1.0);
        notificationWhite.setAlpha((float) 1.0);
        testwhite.setAlpha((float) 1.0);
        Log.e("User" + getApplicationContext(), sharedPreferences.getString("onlycaretaker", "false"));
        // In guardian mode the test icon is dimmed to 0.4. Its click handler checks the role again
        // and only shows a toast.
        if (sharedPreferences.getString("onlycaretaker", "false").contains("true")) {
            testwhite.setAlpha((float) 0.4);
        }

        // Outside guardian mode, a tap opens TestTriggerActivity with the "mfrom" extra and
        // finishes this screen without a transition animation.
        testwhite.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (sharedPreferences.getString("onlycaretaker", "false").contains("true")) {
                    Toast.makeText(getApplicationContext(), "No watch is paired with this app.", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(HomeActivity.this,
                            TestTriggerActivity.class);
                    intent.putExtra("mfrom", "mfrom");
                    startActivity(intent);

                    finish();
                    overridePendingTransition(0, 0);
                }

            }
        });
        setting_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                settingPopup();

            }
        });
        // Each bottom-bar handler starts its screen, finishes this one, and turns off the
        // transition with overridePendingTransition(0, 0) called after finish.
        myconnectWhite.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this,
                        MyConnectActivity.class);
                startActivity(intent);

                finish();

                overridePendingTransition(0, 0);
            }
        });

        // Guardians get a dimmed map icon with no listener. Other users need a live connection,
        // which is checked at tap time.
        if (sharedPreferences.getString("onlycaretaker", "false").contains("true")) {
            mapWhite.setAlpha((float) 0.4);
        } else {
            mapWhite.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mDetector.isConnectingToInternet()) {
                        Intent intent = new Intent(HomeActivity.this,
                                MapActivity.class);
                        startActivity(intent);

                        finish();

                        overridePendingTransition(0, 0);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please check internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        // Opens profile editing with FirstTime "false" and replaces this screen.
        vI_ams_editImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this,
                        MyProfileActivity.class);
                intent.putExtra("FirstTime", "false");
                startActivity(intent);

                finish();

                overridePendingTransition(0, 0);

            }
        });
        // Tapping the photo shows its current drawable, enlarged, in a dialog.
        vI_ams_personImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loadPhoto(vI_ams_personImage, 40, 40);
            }
        });
        notificationWhite.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this,
                        NotificationActivity.class);
                startActivity(intent);

                finish();

                overridePendingTransition(0, 0);
            }
        });
        // A new adapter is made on every call. getCount loads the list itself when
        // mCareTakerListbeans is still null.
        mSwipeAdapter = new SwipeListViewAdapter();
        vS_mca_myconnectList.setAdapter(mSwipeAdapter);
        mSwipeAdapter.notifyDataSetChanged();
        swipemode();
        // A missing "alarmon" flag counts as on, so a fresh install shows Alarm ON. Both branches
        // leave the block visible.
        if (sharedPreferences.getBoolean("alarmon", true)) {
            vL_alarmon_home.setVisibility(View.VISIBLE);
            vI_alarmon_home.setImageResource(R.drawable.highvolume);
            vT_alarmon_home.setText("Alarm ON");
        } else {
            vI_alarmon_home.setImageResource(R.drawable.mute);
            vT_alarmon_home.setText("Alarm OFF");
            vL_alarmon_home.setVisibility(View.VISIBLE);
        }
        // Each tap flips the stored flag and commits at once. The current value is read from
        // preferences, not from the icon.
        vI_alarmon_home.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggle the stored alarm state and its icon
                if (sharedPreferences.getBoolean("alarmon", true)
                ) {
                    vI_alarmon_home.setImageResource(R.drawable.mute);
                    vT_alarmon_home.setText("Alarm OFF");
                    editor.putBoolean("alarmon", false);
                    editor.commit();
                } else {
                    vL_alarmon_home.setVisibility(View.VISIBLE);
                    vI_alarmon_home.setImageResource(R.drawable.highvolume);
                    vT_alarmon_home.setText("Alarm ON");
                    editor.putBoolean("alarmon", true);
                    editor.commit();
                }
            }
        });

    }

    /**
     * Configures the caretaker list's swipe behaviour through the SwipeListView setters, with zero
     * offsets and a 100 ms animation; a long press does not open a row.
     */
    private void swipemode() {
        vS_mca_myconnectList.setSwipeMode(3);
        vS_mca_myconnectList.setSwipeActionLeft(3);
        vS_mca_myconnectList.setSwipeActionRight(0);
        // 0 dp converts to 0 px at any density.
        vS_mca_myconnectList.setOffsetLeft(convertDpToPixel(0f));
        vS_mca_myconnectList.setOffsetRight(convertDpToPixel(0f));
        vS_mca_myconnectList.setAnimationTime(100); // Animation time
        vS_mca_myconnectList.setSwipeOpenOnLongPress(false);
        vS_mca_myconnectList.setSwipeListViewListener(new BaseSwipeListViewListener() {
            // Keeps one row open at a time. When a row other than mPosition opens, the previous
            // row is animated closed and the opened row's options panel ends up visible. mPosition
            // then records the newly opened row.
            @Override
            public void onOpened(int position, boolean toRight) {
                super.onOpened(position, toRight);
                View vv = getViewByPosition(position, vS_mca_myconnectList);
                vS_mca_myconnectList.openAnimate(position);
                if (position != mPosition) {
                    try {
                        vS_mca_myconnectList.closeAnimate(mPosition);
                        if (vv != null) {
                            LinearLayout ll_options = (LinearLayout) vv
                                    .findViewById(R.id.vL_ADMC_options);
                            ll_options.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (vv != null) {
                    LinearLayout ll_options = (LinearLayout) vv
                            .findViewById(R.id.vL_ADMC_options);
                    ll_options.setVisibility(View.VISIBLE);
                }
                mPosition = position;
            }

            // Hides the options panel of a closed row, if that row's view can be found.
            @Override
            public void onClosed(int position, boolean toRight) {
                super.onClosed(position, toRight);
                View vv = getViewByPosition(position, vS_mca_myconnectList);
                if (vv != null) {
                    LinearLayout ll_options = (LinearLayout) vv
                            .findViewById(R.id.vL_ADMC_options);
                    ll_options.setVisibility(View.GONE);
                }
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

            // Taps on a row's front view are ignored. Row actions come only from the call, edit
            // and delete buttons bound in getView.
            @Override
            public void onClickFrontView(int position) {

            }
        });
    }

    /**
     * Scales by densityDpi / 160 and truncates the result. At 480 dpi the factor is 3.0, so 10 dp
     * gives 30 px and 0.5 dp gives 1 px.
     */
    public int convertDpToPixel(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float fpixels = metrics.densityDpi / 160f;
        int pixels = (int) (dp * fpixels);
        return pixels;
    }

    /**
     * Returns the on-screen row view for a visible position, otherwise a fresh view built by the
     * adapter. Example: first visible row 5 with 4 children covers positions 5 to 8, so position 7
     * returns child 2. Position 12 gets a new view that is not attached to the list, so changes
     * made to it do not appear.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition
                + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * Edit popup for one caretaker, prefilled with the current name and number. TargetApi only
     * marks the method for lint; it adds no runtime version check. Send accepts a non-blank name
     * and a number of at most 17 characters that matches regexStr and does not contain the user's
     * own number. It then checks the number against the other caretakers and updates the local
     * row.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void showeditPopUp(final String edit_name, String edit, final String caretaker_id, int role_id) {
        try {
            final String mobile_number = edit;

            final Typeface VisbyCF_Bold = Typeface.createFromAsset(
                    getAssets(), "VisbyCF_Bold.ttf");
            View layout = null;
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.editting_caretaker, null);
            final PopupWindow popupWindow = new PopupWindow(layout,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            try {

                // The popup is shown before it is made focusable. update() afterwards applies the
                // focus, touch and outside-touch settings to the window already on screen.
                popupWindow.showAtLocation(layout, Gravity.CENTER, 10, -44);
            } catch (Exception e) {
            }
            popupWindow.setOutsideTouchable(true);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            popupWindow.setFocusable(true);

            popupWindow.setTouchable(true);
            popupWindow.update();

            final TextView send = (TextView) layout
                    .findViewById(R.id.vI_asme_Sendforedit);
            final TextView cancel = (TextView) layout
                    .findViewById(R.id.vI_asme_Sendforecancel);
            final TextView text1 = (TextView) layout.findViewById(R.id.vT_psme_editguardian);
            final EditText vE_psme_editname = (EditText) layout.findViewById(R.id.vE_psme_editname);
            final EditText vE_psme_editmob = (EditText) layout.findViewById(R.id.vE_psme_editmob);
            vE_psme_editname.getText().toString();
            Runnable mmskm = new Runnable() {

                @Override
                public void run() {

                    send.setTypeface(VisbyCF_Bold);
                    cancel.setTypeface(VisbyCF_Bold);
                    vE_psme_editname.setTypeface(VisbyCF_Bold);
                    vE_psme_editmob.setTypeface(VisbyCF_Bold);
                    text1.setTypeface(VisbyCF_Bold);
                }
            };
            mmskm.run();
            // Both fields are enabled and request focus in turn. The mobile field asks last, so it
            // ends up with the focus.
            vE_psme_editname.setEnabled(true);
            vE_psme_editname.requestFocus();
            vE_psme_editname.setFocusableInTouchMode(true);
            vE_psme_editmob.setEnabled(true);
            vE_psme_editmob.requestFocus();
            vE_psme_editmob.setFocusableInTouchMode(true);
            vE_psme_editname.setText(edit_name);
            vE_psme_editmob.setText(mobile_number);

            send.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {


                    if (!TextUtils.isEmpty(vE_psme_editname.getText().toString().trim()) && !vE_psme_editmob.equals("")

                            && !vE_psme_editmob.getEditableText().toString().contains(mMobileno)
                            && vE_psme_editmob.getEditableText().toString().length() <= 17
                            && vE_psme_editmob.getEditableText().toString()
                            .matches(regexStr)) {

                        if (vE_psme_editmob.getEditableText().toString().contains(mMobileno)) {

                            Toast.makeText(getApplicationContext(), "Please Enter valid details", Toast.LENGTH_LONG).show();

                        } else {
                            Log.e("checkDup", "enter");

                            // A changed number must not match another caretaker's number
                            boolean checkDup = false;
                            // The scan runs only when the number was changed, so keeping a
                            // caretaker's own number is not a duplicate. An exact match with
                            // another caretaker's number is a duplicate.
                            if (!mobile_number.equals(vE_psme_editmob.getEditableText().toString())) {
                                for (int i = 0; i < mCareTakerListbeans.size(); i++) {

                                    String no = mCareTakerListbeans.get(i)
                                            .getmPhoneNumber();

                                    Log.e("checkDup", no + ">>");
                                    Log.e("checkDup", vE_psme_editmob.getEditableText().toString() + ">>");
                                    if (no.equals(vE_psme_editmob.getEditableText().toString())) {
                                        checkDup = true;
                                        Log.e("mCareTakerListbeans.id", checkDup + "");

                                        break;
                                    }
                                }
                            }
                            Log.e("checkDup", checkDup + "==");

                            if (!checkDup) {
                                editingPhoneNo = mobile_number;
                                editingName = edit_name;

                                pCaretakerId = caretaker_id;

                                pName = vE_psme_editname.getEditableText().toString();

                                pMobnum = vE_psme_editmob.getEditableText().toString();
                                // addedNumbers is rebuilt from a fresh reload, so
                                // validateDuplicate compares against stored numbers rather than
                                // slot entries.
                                addedNumbers = new ArrayList<String>();
                                AttachLocalCareTaker();
                                for (int i = 0; i < mCareTakerListbeans.size(); i++) {
                                    String name = mCareTakerListbeans.get(i)
                                            .getmPhoneNumber();

                                    addedNumbers.add(name);

                                }


                                // With posn 0, the (i + 1) != posn test in validateDuplicate is
                                // true for every index, so no entry is skipped. Matching uses
                                // contains, so "+919876543210" counts as a duplicate of a stored
                                // "9876543210". The editingPhoneNo test then lets an unchanged
                                // number through.
                                boolean dup = validateDuplicate(vE_psme_editmob.getEditableText().toString(), 0);
                                if (dup && !editingPhoneNo.contains(pMobnum)) {
                                    Toast.makeText(getApplicationContext(),
                                            "Duplicate number not accepted", Toast.LENGTH_LONG).show();
                                } else {
                                    // The local row is updated at once. The adapter is then
                                    // notified, and the popup closes only when the activity is not
                                    // finishing.
                                    updateEditedInfoLocally(pCaretakerId, pName, pMobnum);
                                    Log.e("mCareTakerListbeans.id1", pCaretakerId);
                                    mSwipeAdapter.notifyDataSetChanged();
                                    Log.e("updateEditedInfoLocally", pCaretakerId);


                                    try {

                                        if (!HomeActivity.this.isFinishing()) {
                                            popupWindow.dismiss();
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            } else {

                                Toast.makeText(getApplicationContext(), "Number is Duplicate", Toast.LENGTH_SHORT).show();
                            }

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Enter valid details...", Toast.LENGTH_LONG).show();
                    }

                }
            });
            cancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        popupWindow.dismiss();
                    } catch (Exception e) {

                    }

                }
            });
        } catch (Exception e) {

        }

    }

	/**
	 * Reloads mCareTakerListbeans from the database and returns its size. The adapter's getCount
	 * uses this when the list is null, so the count and the list stay in step.
	 */
	private int AttachLocalCareTaker() {
		int iCareTakerSize = 0;
		mCareTakerListbeans = getCareTakerList();

		iCareTakerSize = mCareTakerListbeans.size();

		Log.e("Size of guardians", ""+iCareTakerSize);

		return iCareTakerSize;
	}

	/**
	 * getCareTakerList already handles SQLException, so false comes only from some other
	 * exception. In that case the list field is left as it was.
	 */
	private Boolean getLocalCareTakerList() {

		try {
			mCareTakerListbeans = getCareTakerList();
			return true;
		} catch (Exception ex) {
			Log.e("HomeActivity", ex.getMessage());
			return false;
		}

	}

	/**
	 * Writes an edited name and number to the row whose id is strId. A row still marked NEW stays
	 * NEW, and any other row becomes EDITED; if several rows match, the status of the last
	 * trimmed-id match decides. When no row matches, EDITED is passed. Afterwards the list is
	 * reloaded and the views are rebuilt.
	 */
	private void updateEditedInfoLocally(String strId, String strName,
			String strPhoneNumber) {
		Log.e("EditlocalId", strId);

		Helper helper;
		// caretakers not yet synced keep the status NEW
		Boolean isNew = false;

		List<CareTakerListbean> guardians;
		guardians = getCareTakerList();

		for (int i = 0; i < guardians.size(); i++) {

			Log.e("EditlocalId", "db" + guardians.get(i).getmId());

			// The trimmed ids must be equal; only the edited guardian's row matches.
			if (strId.trim().equals(guardians.get(i).getmId().toString().trim())) {
				Log.e("EditlocalId",
						"matched: " + guardians.get(i).getmId() + " name"
								+ guardians.get(i).getmName().trim() + " status:"
								+ guardians.get(i).getmSyncStatus());

				isNew = guardians.get(i).getmSyncStatus().contains("NEW") ? true: false;

			}
		}

		helper = new Helper(getApplicationContext());
		try {
			helper.openDataBase();

			if (isNew) {
				helper.editCareTaker(strId, strName, strPhoneNumber, "NEW"); // update
																				// table
			} else {
				helper.editCareTaker(strId, strName, strPhoneNumber, "EDITED"); // update
																				// table
			}

			helper.close();
			getLocalCareTakerList();
			initializeView();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Removes the caretaker whose trimmed number equals strNumber. A NEW row is deleted from the
	 * table; any other row is only marked for deletion through Helper. If several rows share the
	 * number, the status of the last match decides. The list and the views are then reloaded.
	 */
	private void deleteCaretakerLocally(String strNumber) {
		Log.e("deletelocalNumber", strNumber);

		Helper helper;
		// remove that guardian
		// a caretaker that was never synced (status NEW) is deleted outright
		Boolean isNew = false;

		List<CareTakerListbean> guardians;
		guardians = getCareTakerList();

		for (int i = 0; i < guardians.size(); i++) {

			Log.e("deletelocalNumber",
					"db" + guardians.get(i).getmPhoneNumber());

			// The trimmed numbers must be equal, as the id is in updateEditedInfoLocally.
			if (strNumber.trim().equals(guardians.get(i).getmPhoneNumber().toString()
					.trim())) {
				Log.e("deletelocalNumber",
						"matched: " + guardians.get(i).getmPhoneNumber()
								+ " name" + guardians.get(i).getmName()
								+ " status:"
								+ guardians.get(i).getmSyncStatus());

				isNew = guardians.get(i).getmSyncStatus().contains("NEW") ? true: false;

			}
		}

		helper = new Helper(getApplicationContext());
		try {
			helper.openDataBase();

			if (isNew) {
				// delete that table values
				helper.deleteCareTaker(strNumber);
			} else {

				helper.updateCaretakerToBeDeleted(strNumber);
				// update that table value to be deleted
			}

			helper.close();
			getLocalCareTakerList();
			initializeView();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls the DeleteCareTaker web method with "UserId/caretakerId" as the path parameter and
	 * logs the parsed result. It returns true whatever the response.
	 */
	private Boolean callDeleteService() {

		webServices = new WebServices();
		jsonParserClass = new JsonParserClass();
		Inparam = sharedPreferences.getString("UserId", "") + "/" + deleteCaretaker;
		String result = webServices.CallWebHTTPBindingService(
				WebServices.ApiType.DeleteCareTaker, "DeleteCareTaker/",
				Inparam);

		if (result != null && result.length() != 0) {
			result = jsonParserClass.parseDeleteCaretaker(result);
			Log.e("resultDeletewarehouse", result);
		}

		return true;
	}

    /**
     *open or close the detail pages and add the caretakers
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Handles the slot rows as an accordion, and the add buttons in the default branch.
        // isShown is true only when the panel and all of its ancestors are visible, so while the
        // slot panel itself is hidden, every tap takes the open branch.
        switch (view.getId()){
            case R.id.vL_amc_caretakerone:
                // Closing a panel brings back its vertical header, so a slot always shows exactly
                // one of the two views.
                if(vL_amc_careone_details.isShown()){
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                }
                else {
                    //hide the vertical view
                    vL_amc_careone_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakeronevertical.setVisibility(View.GONE);
                    //all another closed
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                    vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                    vL_amc_carethree_details.setVisibility(View.GONE);
                    vL_amc_caretakerthreevertical.setVisibility(View.VISIBLE);
                    vL_amc_carefour_details.setVisibility(View.GONE);
                    vL_amc_caretakerfourvertical.setVisibility(View.VISIBLE);
                    vL_amc_carefive_details.setVisibility(View.GONE);
                    vL_amc_caretakerfivevertical.setVisibility(View.VISIBLE);
                    vL_amc_caresix_details.setVisibility(View.GONE);
                    vL_amc_caretakersixvertical.setVisibility(View.VISIBLE);
                    vL_amc_careseven_details.setVisibility(View.GONE);
                    vL_amc_caretakersevenvertical.setVisibility(View.VISIBLE);
                    vL_amc_careeight_details.setVisibility(View.GONE);
                    vL_amc_caretakereightvertical.setVisibility(View.VISIBLE);
                    vL_amc_carenine_details.setVisibility(View.GONE);
                    vL_amc_caretakerninevertical.setVisibility(View.VISIBLE);
                    vL_amc_careten_details.setVisibility(View.GONE);
                    vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);
                }
                break;
        case R.id.vL_amc_caretakertwo:
                if(vL_amc_caretwo_details.isShown()){
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                    vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                }
                else {
                    //hide the vertical view
                    vL_amc_caretwo_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakertwovertical.setVisibility(View.GONE);
                    //all the another detail hide
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                    //detail page close
                    vL_amc_carethree_details.setVisibility(View.GONE);
                    vL_amc_caretakerthreevertical.setVisibility(View.VISIBLE);
                    vL_amc_carefour_details.setVisibility(View.GONE);
                    vL_amc_caretakerfourvertical.setVisibility(View.VISIBLE);
                    vL_amc_carefive_details.setVisibility(View.GONE);
                    vL_amc_caretakerfivevertical.setVisibility(View.VISIBLE);
                    vL_amc_caresix_details.setVisibility(View.GONE);
                    vL_amc_caretakersixvertical.setVisibility(View.VISIBLE);
                    vL_amc_careseven_details.setVisibility(View.GONE);
                    vL_amc_caretakersevenvertical.setVisibility(View.VISIBLE);
                    vL_amc_careeight_details.setVisibility(View.GONE);
                    vL_amc_caretakereightvertical.setVisibility(View.VISIBLE);
                    vL_amc_carenine_details.setVisibility(View.GONE);
                    vL_amc_caretakerninevertical.setVisibility(View.VISIBLE);
                    vL_amc_careten_details.setVisibility(View.GONE);
                    vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);
                }

                break;
        case R.id.vL_amc_caretakerthree:
                if(vL_amc_carethree_details.isShown()){
                    vL_amc_carethree_details.setVisibility(View.GONE);
                    vL_amc_caretakerthreevertical.setVisibility(View.VISIBLE);
                }
                else {
                    //hide the vertical view
                    vL_amc_carethree_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakerthreevertical.setVisibility(View.GONE);
                    //the other detail page closed
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                    vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                    vL_amc_carefour_details.setVisibility(View.GONE);
                    vL_amc_caretakerfourvertical.setVisibility(View.VISIBLE);
                    vL_amc_carefive_details.setVisibility(View.GONE);
                    vL_amc_caretakerfivevertical.setVisibility(View.VISIBLE);
                    vL_amc_caresix_details.setVisibility(View.GONE);
                    vL_amc_caretakersixvertical.setVisibility(View.VISIBLE);
                    vL_amc_careseven_details.setVisibility(View.GONE);
                    vL_amc_caretakersevenvertical.setVisibility(View.VISIBLE);
                    vL_amc_careeight_details.setVisibility(View.GONE);
                    vL_amc_caretakereightvertical.setVisibility(View.VISIBLE);
                    vL_amc_carenine_details.setVisibility(View.GONE);
                    vL_amc_caretakerninevertical.setVisibility(View.VISIBLE);
                    vL_amc_careten_details.setVisibility(View.GONE);
                    vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);
                }
                break;
        case R.id.vL_amc_caretakerfour:
                if(vL_amc_carefour_details.isShown()){
                    vL_amc_carefour_details.setVisibility(View.GONE);
                    vL_amc_caretakerfourvertical.setVisibility(View.VISIBLE);
                }
                else {
                    //hide the vertical view
                    vL_amc_carefour_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakerfourvertical.setVisibility(View.GONE);
                    //another detail page closed
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                    vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                    vL_amc_carethree_details.setVisibility(View.GONE);
                    vL_amc_caretakerthreevertical.setVisibility(View.VISIBLE);
                    vL_amc_carefive_details.setVisibility(View.GONE);
                    vL_amc_caretakerfivevertical.setVisibility(View.VISIBLE);
                    vL_amc_caresix_details.setVisibility(View.GONE);
                    vL_amc_caretakersixvertical.setVisibility(View.VISIBLE);
                    vL_amc_careseven_details.setVisibility(View.GONE);
                    vL_amc_caretakersevenvertical.setVisibility(View.VISIBLE);
                    vL_amc_careeight_details.setVisibility(View.GONE);
                    vL_amc_caretakereightvertical.setVisibility(View.VISIBLE);
                    vL_amc_carenine_details.setVisibility(View.GONE);
                    vL_amc_caretakerninevertical.setVisibility(View.VISIBLE);
                    vL_amc_careten_details.setVisibility(View.GONE);
                    vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);
                }

                break;
        case R.id.vL_amc_caretakerfive:
                if(vL_amc_carefive_details.isShown()){
                    vL_amc_carefive_details.setVisibility(View.GONE);
                    vL_amc_caretakerfivevertical.setVisibility(View.VISIBLE);
                }
                else {
                    vL_amc_carefive_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakerfivevertical.setVisibility(View.GONE);
                    //other details close
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                    vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                    vL_amc_carethree_details.setVisibility(View.GONE);
                    vL_amc_caretakerthreevertical.setVisibility(View.VISIBLE);
                    vL_amc_carefour_details.setVisibility(View.GONE);
                    vL_amc_caretakerfourvertical.setVisibility(View.VISIBLE);
                    vL_amc_caresix_details.setVisibility(View.GONE);
                    vL_amc_caretakersixvertical.setVisibility(View.VISIBLE);
                    vL_amc_careseven_details.setVisibility(View.GONE);
                    vL_amc_caretakersevenvertical.setVisibility(View.VISIBLE);
                    vL_amc_careeight_details.setVisibility(View.GONE);
                    vL_amc_caretakereightvertical.setVisibility(View.VISIBLE);
                    vL_amc_carenine_details.setVisibility(View.GONE);
                    vL_amc_caretakerninevertical.setVisibility(View.VISIBLE);
                    vL_amc_careten_details.setVisibility(View.GONE);
                    vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);
                }

                break;
        case R.id.vL_amc_caretakersix:
                if(vL_amc_caresix_details.isShown()){
                    vL_amc_caresix_details.setVisibility(View.GONE);
                    vL_amc_caretakersixvertical.setVisibility(View.VISIBLE);
                }
                else {
                    vL_amc_caresix_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakersixvertical.setVisibility(View.GONE);
                    //another detail page close
                    vL_amc_carefive_details.setVisibility(View.GONE);
                    vL_amc_caretakerfivevertical.setVisibility(View.VISIBLE);
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                    vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                    vL_amc_carethree_details.setVisibility(View.GONE);
                    vL_amc_caretakerthreevertical.setVisibility(View.VISIBLE);
                    vL_amc_carefour_details.setVisibility(View.GONE);
                    vL_amc_caretakerfourvertical.setVisibility(View.VISIBLE);
                    vL_amc_careseven_details.setVisibility(View.GONE);
                    vL_amc_caretakersevenvertical.setVisibility(View.VISIBLE);
                    vL_amc_careeight_details.setVisibility(View.GONE);
                    vL_amc_caretakereightvertical.setVisibility(View.VISIBLE);
                    vL_amc_carenine_details.setVisibility(View.GONE);
                    vL_amc_caretakerninevertical.setVisibility(View.VISIBLE);
                    vL_amc_careten_details.setVisibility(View.GONE);
                    vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);
                }


                break;
        case R.id.vL_amc_caretakerseven:
                if(vL_amc_careseven_details.isShown()){
                    vL_amc_careseven_details.setVisibility(View.GONE);
                    vL_amc_caretakersevenvertical.setVisibility(View.VISIBLE);
                }
                else {
                    vL_amc_careseven_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakersevenvertical.setVisibility(View.GONE);
                    //another pages close
                    vL_amc_carefive_details.setVisibility(View.GONE);
                    vL_amc_caretakerfivevertical.setVisibility(View.VISIBLE);
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                    vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                    vL_amc_carethree_details.setVisibility(View.GONE);
                    vL_amc_caretakerthreevertical.setVisibility(View.VISIBLE);
                    vL_amc_carefour_details.setVisibility(View.GONE);
                    vL_amc_caretakerfourvertical.setVisibility(View.VISIBLE);
                    vL_amc_caresix_details.setVisibility(View.GONE);
                    vL_amc_caretakersixvertical.setVisibility(View.VISIBLE);
                    vL_amc_careeight_details.setVisibility(View.GONE);
                    vL_amc_caretakereightvertical.setVisibility(View.VISIBLE);
                    vL_amc_carenine_details.setVisibility(View.GONE);
                    vL_amc_caretakerninevertical.setVisibility(View.VISIBLE);
                    vL_amc_careten_details.setVisibility(View.GONE);
                    vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);
                }



                break;
        case R.id.vL_amc_caretakereight:
                if(vL_amc_careeight_details.isShown()){
                    vL_amc_careeight_details.setVisibility(View.GONE);
                    vL_amc_caretakereightvertical.setVisibility(View.VISIBLE);
                }
                else {
                    // Slots eight to ten close the other slots before opening themselves. The
                    // result is the same as in the other cases, since each step touches a
                    // different view.
                    vL_amc_carefive_details.setVisibility(View.GONE);
                    vL_amc_caretakerfivevertical.setVisibility(View.VISIBLE);
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                    vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                    vL_amc_carethree_details.setVisibility(View.GONE);
                    vL_amc_caretakerthreevertical.setVisibility(View.VISIBLE);
                    vL_amc_carefour_details.setVisibility(View.GONE);
                    vL_amc_caretakerfourvertical.setVisibility(View.VISIBLE);
                    vL_amc_caresix_details.setVisibility(View.GONE);
                    vL_amc_caretakersixvertical.setVisibility(View.VISIBLE);
                    vL_amc_careseven_details.setVisibility(View.GONE);
                    vL_amc_caretakersevenvertical.setVisibility(View.VISIBLE);
                    vL_amc_carenine_details.setVisibility(View.GONE);
                    vL_amc_caretakerninevertical.setVisibility(View.VISIBLE);
                    vL_amc_careten_details.setVisibility(View.GONE);
                    vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);
                    //open detail page here
                    vL_amc_careeight_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakereightvertical.setVisibility(View.GONE);
                }


                break;
        case R.id.vL_amc_caretakernine:
                if(vL_amc_carenine_details.isShown()){
                    vL_amc_carenine_details.setVisibility(View.GONE);
                    vL_amc_caretakerninevertical.setVisibility(View.VISIBLE);
                }
                else {
                    vL_amc_carefive_details.setVisibility(View.GONE);
                    vL_amc_caretakerfivevertical.setVisibility(View.VISIBLE);
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                    vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                    vL_amc_carethree_details.setVisibility(View.GONE);
                    vL_amc_caretakerthreevertical.setVisibility(View.VISIBLE);
                    vL_amc_carefour_details.setVisibility(View.GONE);
                    vL_amc_caretakerfourvertical.setVisibility(View.VISIBLE);
                    vL_amc_caresix_details.setVisibility(View.GONE);
                    vL_amc_caretakersixvertical.setVisibility(View.VISIBLE);
                    vL_amc_careseven_details.setVisibility(View.GONE);
                    vL_amc_caretakersevenvertical.setVisibility(View.VISIBLE);
                    vL_amc_careeight_details.setVisibility(View.GONE);
                    vL_amc_caretakereightvertical.setVisibility(View.VISIBLE);
                    vL_amc_careten_details.setVisibility(View.GONE);
                    vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);

                    vL_amc_carenine_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakerninevertical.setVisibility(View.GONE);
                }

                break;
        case R.id.vL_amc_caretakerten:
                if(vL_amc_careten_details.isShown()){
                    vL_amc_careten_details.setVisibility(View.GONE);
                    vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);
                }
                else {
                    vL_amc_carefive_details.setVisibility(View.GONE);
                    vL_amc_caretakerfivevertical.setVisibility(View.VISIBLE);
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                    vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                    vL_amc_carethree_details.setVisibility(View.GONE);
                    vL_amc_caretakerthreevertical.setVisibility(View.VISIBLE);
                    vL_amc_carefour_details.setVisibility(View.GONE);
                    vL_amc_caretakerfourvertical.setVisibility(View.VISIBLE);
                    vL_amc_caresix_details.setVisibility(View.GONE);
                    vL_amc_caretakersixvertical.setVisibility(View.VISIBLE);
                    //detail page close
                    vL_amc_careseven_details.setVisibility(View.GONE);
                    vL_amc_caretakersevenvertical.setVisibility(View.VISIBLE);
                    vL_amc_careeight_details.setVisibility(View.GONE);
                    vL_amc_caretakereightvertical.setVisibility(View.VISIBLE);
                    vL_amc_carenine_details.setVisibility(View.GONE);
                    vL_amc_caretakerninevertical.setVisibility(View.VISIBLE);

                    //open this detail page
                    vL_amc_careten_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakertenvertical.setVisibility(View.GONE);
                }

                break;
    // Add buttons. Each case first rejects a blank name or a number failing regexStr, then the
    // user's own number, then a duplicate. Otherwise it records the number, copies both inputs
    // into the slot's labels, collapses the slot and sets its icon.
    default:
        //add the caretaker when its name and number are valid
        switch (view.getId()){
            case R.id.vI_ADMC_addimagetwo:
                // Only slot two refreshes mMobileno before comparing; the other slots use the
                // value cached by initializeView.
                mMobileno =sharedPreferences.getString("userMobile", "");

                number2=vE_ADMC_mobiletwo.getText().toString();
                if(vE_ADMC_nametwo.getText().toString().trim().length()==0|| !number2.matches(regexStr)){
                    Toast.makeText(this, "Please enter \n  valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                else if(number2.equalsIgnoreCase(mMobileno)){
                    Toast.makeText(this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                }
                else{
                    // posn 2 makes validateDuplicate skip addedNumbers index 1. Example: with
                    // ["111","222"], entering "222" here is accepted, because index 1 is skipped.
                    // Entering "111" is refused, because index 0 matches.
                    if(validateDuplicate(number2,2)){
                        Toast.makeText(this, "Duplicate number not accepted", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // The number is appended at once, so a second slot entering the same
                        // number is refused before anything is saved.
                        addedNumbers.add(number2);
                        //hide caretaker  details page once the details are filled
                        vT_amc_caretakername_2.setText(vE_ADMC_nametwo.getText().toString());
                        vT_amc_caretakermob_2.setText(vE_ADMC_mobiletwo.getText().toString());
                        vL_amc_caretwo_details.setVisibility(view.GONE);
                        vL_amc_caretakertwovertical.setVisibility(view.VISIBLE);
                        vI_amc_caretakertwoIcon.setImageResource(R.drawable.hex_icon_2);
                    }
                }
                break;
            case R.id.vI_ADMC_addimageone:
                // Slots one and three to ten follow the same steps as slot two, each passing its
                // own slot number to validateDuplicate.
                number1=vE_ADMC_mobileone.getText().toString();
                if(vE_ADMC_nameone.getText().toString().trim().length()==0|| !number1.matches(regexStr)){
                    Toast.makeText(this, "Please enter \n  valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                else if(number1.equalsIgnoreCase(mMobileno)){
                    Toast.makeText(this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                }
                else{
                    if(validateDuplicate(number1,1)){
                        Toast.makeText(this, "Duplicate number not accepted", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        addedNumbers.add(number1);
                        //hide caretaker  details page once the details are filled
                        vT_amc_caretakername_1.setText(vE_ADMC_nameone.getText().toString());
                        vT_amc_caretakermob_1.setText(vE_ADMC_mobileone.getText().toString());
                        vL_amc_careone_details.setVisibility(view.GONE);
                        vL_amc_caretakeronevertical.setVisibility(view.VISIBLE);

                        vI_amc_caretakeroneIcon.setImageResource(R.drawable.hex_icon1);
                    }
                }
                break;
            case R.id.vI_ADMC_addimagethree:

                number3=vE_ADMC_mobilethree.getText().toString();
                if(vE_ADMC_namethree.getText().toString().trim().length()==0|| !number3.matches(regexStr)){
                    Toast.makeText(this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                else if(number3.equalsIgnoreCase(mMobileno)){
                    Toast.makeText(this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                }
                else{
                    if(validateDuplicate(number3,3)){
                        Toast.makeText(this, "Duplicate number not accepted", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        addedNumbers.add(number3);
                        //hide caretaker  details page once the details are filled
                        vT_amc_caretakername_3.setText(vE_ADMC_namethree.getText().toString());
                        vT_amc_caretakermob_3.setText(vE_ADMC_mobilethree.getText().toString());
                        vL_amc_carethree_details.setVisibility(view.GONE);
                        vL_amc_caretakerthreevertical.setVisibility(view.VISIBLE);

                        vI_amc_caretakerthreeIcon.setImageResource(R.drawable.hex_icon3);

                    }
                }


                break;
            case R.id.vI_ADMC_addimagefour:
                number4=vE_ADMC_mobilefour.getText().toString();
                if(vE_ADMC_namefour.getText().toString().trim().length()==0|| !number4.matches(regexStr)){
                    Toast.makeText(this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                else if(number4.equalsIgnoreCase(mMobileno)){
                    Toast.makeText(this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                }
                else{
                    if(validateDuplicate(number4,4)){
                        Toast.makeText(this, "Duplicate number not accepted", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        addedNumbers.add(number4);
                        //hide caretaker  details page once the details are filled
                        vT_amc_caretakername_4.setText(vE_ADMC_namefour.getText().toString());
                        vT_amc_caretakermob_4.setText(vE_ADMC_mobilefour.getText().toString());
                        vL_amc_carefour_details.setVisibility(view.GONE);
                        vL_amc_caretakerfourvertical.setVisibility(view.VISIBLE);

                        vI_amc_caretakerfourIcon.setImageResource(R.drawable.hex_icon4);

                    }
                }

                break;
            case R.id.vI_ADMC_addimagefive:
                number5=vE_ADMC_mobilefive.getText().toString();
                if(vE_ADMC_namefive.getText().toString().trim().length()==0|| !number5.matches(regexStr)){
                    Toast.makeText(this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                else if(number5.equalsIgnoreCase(mMobileno)){
                    Toast.makeText(this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                }
                else{
                    if(validateDuplicate(number5,5)){
                        Toast.makeText(this, "Duplicate number not accepted", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        addedNumbers.add(number5);
                        //hide caretaker  details page once the details are filled
                        vT_amc_caretakername_5.setText(vE_ADMC_namefive.getText().toString());
                        vT_amc_caretakermob_5.setText(vE_ADMC_mobilefive.getText().toString());
                        vL_amc_carefive_details.setVisibility(view.GONE);
                        vL_amc_caretakerfivevertical.setVisibility(view.VISIBLE);

                        vI_amc_caretakerfiveIcon.setImageResource(R.drawable.hex_icon5);

                    }
                }

                break;
            case R.id.vI_ADMC_addimagesix:
                number6=vE_ADMC_mobilesix.getText().toString();
                if(vE_ADMC_namesix.getText().toString().trim().length()==0|| !number6.matches(regexStr)){
                    Toast.makeText(this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                else if(number6.equalsIgnoreCase(mMobileno)){
                    Toast.makeText(this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                }
                else{
                    if(validateDuplicate(number6,6)){
                        Toast.makeText(this, "Duplicate number not accepted", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        addedNumbers.add(number6);
                        //hide caretaker  details page once the details are filled
                        vT_amc_caretakername_6.setText(vE_ADMC_namesix.getText().toString());
                        vT_amc_caretakermob_6.setText(vE_ADMC_mobilesix.getText().toString());
                        vL_amc_caresix_details.setVisibility(view.GONE);
                        vL_amc_caretakersixvertical.setVisibility(view.VISIBLE);

                        vI_amc_caretakersixIcon.setImageResource(R.drawable.hex_icon6);

                    }
                }

                break;
            case R.id.vI_ADMC_addimageseven:
                number7=vE_ADMC_mobileseven.getText().toString();
                if(vE_ADMC_nameseven.getText().toString().trim().length()==0|| !number7.matches(regexStr)){
                    Toast.makeText(this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                else if(number7.equalsIgnoreCase(mMobileno)){
                    Toast.makeText(this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                }
                else{
                    if(validateDuplicate(number7,7)){
                        Toast.makeText(this, "Duplicate number not accepted", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        addedNumbers.add(number7);
                        //hide caretaker  details page once the details are filled
                        vT_amc_caretakername_7.setText(vE_ADMC_nameseven.getText().toString());
                        vT_amc_caretakermob_7.setText(vE_ADMC_mobileseven.getText().toString());
                        vL_amc_careseven_details.setVisibility(view.GONE);
                        vL_amc_caretakersevenvertical.setVisibility(view.VISIBLE);

                        vI_amc_caretakersevenIcon.setImageResource(R.drawable.hex_icon7);

                    }
                }

                break;
            case R.id.vI_ADMC_addimageeight:
                number8=vE_ADMC_mobileeight.getText().toString();
                if(vE_ADMC_nameeight.getText().toString().trim().length()==0|| !number8.matches(regexStr)){
                    Toast.makeText(this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                else if(number8.equalsIgnoreCase(mMobileno)){
                    Toast.makeText(this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                }
                else{
                    if(validateDuplicate(number8,8)){
                        Toast.makeText(this, "Duplicate number not accepted", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        addedNumbers.add(number8);
                        //hide caretaker  details page once the details are filled
                        vT_amc_caretakername_8.setText(vE_ADMC_nameeight.getText().toString());
                        vT_amc_caretakermob_8.setText(vE_ADMC_mobileeight.getText().toString());
                        vL_amc_careeight_details.setVisibility(view.GONE);
                        vL_amc_caretakereightvertical.setVisibility(view.VISIBLE);

                        vI_amc_caretakereightIcon.setImageResource(R.drawable.hex_icon8);

                    }
                }

                break;
            case R.id.vI_ADMC_addimagenine:
                number9=vE_ADMC_mobilenine.getText().toString();
                if(vE_ADMC_namenine.getText().toString().trim().length()==0|| !number9.matches(regexStr)){
                    Toast.makeText(this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                else if(number9.equalsIgnoreCase(mMobileno)){
                    Toast.makeText(this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                }
                else{
                    if(validateDuplicate(number9,9)){
                        Toast.makeText(this, "Duplicate number not accepted", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        addedNumbers.add(number9);
                        //hide caretaker  details page once the details are filled
                        vT_amc_caretakername_9.setText(vE_ADMC_namenine.getText().toString());
                        vT_amc_caretakermob_9.setText(vE_ADMC_mobilenine.getText().toString());
                        vL_amc_carenine_details.setVisibility(view.GONE);
                        vL_amc_caretakerninevertical.setVisibility(view.VISIBLE);

                        vI_amc_caretakernineIcon.setImageResource(R.drawable.hex_icon9);

                    }
                }

                break;
            case R.id.vI_ADMC_addimageten:
                number10=vE_ADMC_mobileten.getText().toString();
                if(vE_ADMC_nameten.getText().toString().trim().length()==0|| !number10.matches(regexStr)){
                    Toast.makeText(this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                else if(number10.equalsIgnoreCase(mMobileno)){
                    Toast.makeText(this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                }
                else{
                    if(validateDuplicate(number10,10)){
                        Toast.makeText(this, "Duplicate number not accepted", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        addedNumbers.add(number10);
                        //hide caretaker  details page once the details are filled
                        vT_amc_caretakername_10.setText(vE_ADMC_nameten.getText().toString());
                        vT_amc_caretakermob_10.setText(vE_ADMC_mobileten.getText().toString());
                        vL_amc_careten_details.setVisibility(view.GONE);
                        vL_amc_caretakertenvertical.setVisibility(view.VISIBLE);

                        vI_amc_caretakertenIcon.setImageResource(R.drawable.hex_icon10);

                    }
                }

                break;
        }
        }

    }

	/**
	 * Returns true when no contains any recorded number, skipping index posn - 1. Example: with
	 * addedNumbers ["9876543210"], no "+919876543210" and posn 0, the stored number is found
	 * inside the new one, so the result is true. Matching is by substring in one direction only,
	 * so "98765" is not a duplicate of "9876543210".
	 */
	private boolean validateDuplicate(String no, int posn) {
		boolean exists = false;
		int i = 0;
		while (i < addedNumbers.size()) {
			if (no.contains(addedNumbers.get(i).toString())
					&& ((i + 1) != posn)) {
				exists = true;
				break;
			}
			i++;
		}
		return exists;
	}

	/**
	 * Inserts into the local table each filled slot at or after index mCareTakerListbeans.size(),
	 * so stored rows, which fill the first slots, are not inserted again. With three stored
	 * caretakers and slots 4 and 6 filled, i runs from 3 to 9 and rows 4 and 6 are inserted. It
	 * returns true even when an exception stops the loop part way.
	 */
	private Boolean uploadCareTakerDetails() {
		Log.e("useridcare", "adding process");

		// The count from storeCareTakerDetails is only logged here; the insert loop starts from
		// the list size instead.
		Log.e("useridcare",
				"caretakercount:" + mCareTakerListbeans.size() + " "
						+ caretaker_count);

		try {
			// Starts at the number of caretakers already loaded, so only rows past them are
			// inserted; index i maps to on-screen row i+1, up to row ten, so a row filled past an
			// empty one is inserted too.
			for (int i = mCareTakerListbeans.size(); i < 10; i++) {
				Log.e("useridcare",
						sharedPreferences.getString("UserId", ""));
				// Rows 1 to 10 are skipped while their mobile text equals the "Mobile Number"
				// placeholder.
				if (i == 0 && !vT_amc_caretakermob_1.getText().equals("Mobile Number")) {
					insertCaretaker(vT_amc_caretakername_1.getText().toString(), vT_amc_caretakermob_1
							.getText().toString());

				} else if (i == 1) {
					if (!vT_amc_caretakermob_2.getText().equals("Mobile Number")) {
						insertCaretaker(vT_amc_caretakername_2.getText().toString(), vT_amc_caretakermob_2
								.getText().toString());

					}

				} else if (i == 2) {
					if (!vT_amc_caretakermob_3.getText().equals("Mobile Number")) {
						insertCaretaker(vT_amc_caretakername_3.getText().toString(), vT_amc_caretakermob_3
								.getText().toString());
					}
				} else if (i == 3) {
					if (!vT_amc_caretakermob_4.getText().equals("Mobile Number")) {
						insertCaretaker(vT_amc_caretakername_4.getText().toString(), vT_amc_caretakermob_4
								.getText().toString());

					}
				} else if (i == 4) {
					if (!vT_amc_caretakermob_5.getText().equals("Mobile Number")) {
						insertCaretaker(vT_amc_caretakername_5.getText().toString(), vT_amc_caretakermob_5
								.getText().toString());
					}
				} else if (i == 5) {
					if (!vT_amc_caretakermob_6.getText().equals("Mobile Number")) {
						insertCaretaker(vT_amc_caretakername_6.getText().toString(), vT_amc_caretakermob_6
								.getText().toString());
					}
				} else if (i == 6) {
					if (!vT_amc_caretakermob_7.getText().equals("Mobile Number")) {
						insertCaretaker(vT_amc_caretakername_7.getText().toString(), vT_amc_caretakermob_7
								.getText().toString());
					}
				} else if (i == 7) {
					if (!vT_amc_caretakermob_8.getText().equals("Mobile Number")) {
						insertCaretaker(vT_amc_caretakername_8.getText().toString(), vT_amc_caretakermob_8
								.getText().toString());
					}
				} else if (i == 8) {
					if (!vT_amc_caretakermob_9.getText().equals("Mobile Number")) {
						insertCaretaker(vT_amc_caretakername_9.getText().toString(), vT_amc_caretakermob_9
								.getText().toString());
					}
				} else if (i == 9) {
					if (!vT_amc_caretakermob_10.getText().equals("Mobile Number")) {
						insertCaretaker(vT_amc_caretakername_10.getText().toString(), vT_amc_caretakermob_10
								.getText().toString());

					}
				}

			}
		} catch (Exception e) {

			e.printStackTrace();

			Log.e("insertct", "error");

		}

		return true;
	}
	
	/**
	 * Inserts one row with status NEW, so a later edit keeps it NEW and a delete removes it
	 * outright. Its id comes from getRandomMilliTime.
	 */
	private void insertCaretaker(String name, String Mobnum)
	{
		
		Helper help = new Helper(getApplicationContext());
		try {
			help.openDataBase();
			help.insertCaretaker(getRandomMilliTime(), name, Mobnum, "2", "NEW");
			help.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	// last four digits of the current time in milliseconds
	private String getRandomMilliTime()
	{
		// Keeps the last four digits of the epoch milliseconds: 1234567890123 gives "0123". The
		// value repeats every 10,000 ms.
		String time = "" + (new Date().getTime());
		return "" + time.substring(time.length() - 4);
	}

	/**
	 * Reads all lines and joins them with no separator, so line breaks in the body are lost. The
	 * stream is closed afterwards.
	 */
	private String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while ((line = bufferedReader.readLine()) != null)
			result += line;

		inputStream.close();
		return result;

	}

	/**
	 * Handles the contact picker started with request code 3. It reads the picked contact's name,
	 * id and has-phone flag. When the flag is "1", it takes the first phone row for that contact
	 * id, removes whitespace, and passes the name and number to setName.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				Uri contactData = data.getData();
				Cursor cur = getContentResolver().query(contactData, null,
						null, null, null);
				// An empty cursor leaves every slot unchanged.
				if (cur.moveToFirst()) {
					String photo = null;
					if (!cur.isNull(cur
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI))) {
						photo = cur.getString(cur
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));
					}

					String name = cur.getString(cur
							.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
					String id = cur.getString(cur
							.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone._ID));
					String hasNumber = cur
							.getString(cur
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
					if (hasNumber.equalsIgnoreCase("1")) {
						Cursor numbers = getContentResolver().query(
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID
										+ " = " + id, null, null);
						// Only the contact's first phone number is used.
						numbers.moveToFirst();
						String number = numbers
								.getString(numbers
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

						// Whitespace is removed here and dashes in setName, so "+91 98765-43210"
						// reaches the slot as "9876543210".
						setName(name, number.replaceAll("\\s+", ""));
					}
				}
			}
		}

	}

	/**
	 * Removes dashes, keeps the last ten characters, and writes the name and number into the slot
	 * given by num. A number shorter than ten characters makes substring throw, which shows the
	 * at-least-10-digits toast. num 0, before any picker tap, writes nothing.
	 */
	private void setName(String name, String num123) {

		try {
			num123 = num123.replaceAll("-", "");
			Log.e("COntact Picker", num123);
			num123 = num123.substring(num123.length() - 10);
			switch (num) {
			case 1:
				vE_ADMC_nameone.setText(name);
				vE_ADMC_mobileone.setText(num123);
				break;

			case 2:
				vE_ADMC_nametwo.setText(name);
				vE_ADMC_mobiletwo.setText(num123);
				break;

			case 3:
				vE_ADMC_namethree.setText(name);
				vE_ADMC_mobilethree.setText(num123);
				break;

			case 4:
				vE_ADMC_namefour.setText(name);
				vE_ADMC_mobilefour.setText(num123);
				break;

			case 5:
				vE_ADMC_namefive.setText(name);
				vE_ADMC_mobilefive.setText(num123);
				break;

			case 6:
				vE_ADMC_namesix.setText(name);
				vE_ADMC_mobilesix.setText(num123);
				break;

			case 7:
				vE_ADMC_nameseven.setText(name);
				vE_ADMC_mobileseven.setText(num123);
				break;

			case 8:
				vE_ADMC_nameeight.setText(name);
				vE_ADMC_mobileeight.setText(num123);
				break;

			case 9:
				vE_ADMC_namenine.setText(name);
				vE_ADMC_mobilenine.setText(num123);
				break;

			case 10:
				vE_ADMC_nameten.setText(name);
				vE_ADMC_mobileten.setText(num123);
				break;

			default:
				break;
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Number must be atleast 10 digits.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Posts one edited caretaker to the create-or-update endpoint as
	 * {"careTaker":[{"OperationType":1,"Id":...,"Name":...,"PhoneNumber":...}]}. The values come
	 * from pCaretakerId, pName and pMobnum, which an edit dialog must set first. It blocks on the
	 * network, so it runs from UpdateMyProfileNew.doInBackground.
	 */
	private Boolean uploadCareTakerDetailsNew() {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(PostUrlMyCaretaker);

		String json = "";
		try {
			JSONObject jsonObject = new JSONObject();

			JSONArray jsonArray = new JSONArray();
			JSONObject jsonobject = new JSONObject();

			// accumulate on a key not yet present behaves like put, so each key holds a single
			// value.
			jsonobject.accumulate("OperationType", 1);
			Log.e("useridcare",
					sharedPreferences.getString("UserId", ""));
			jsonobject.accumulate("Id", pCaretakerId);
			jsonobject.accumulate("Name", pName);
			jsonobject.accumulate("PhoneNumber", pMobnum);

			jsonArray.put(jsonobject);

			jsonObject.put("careTaker", jsonArray);
			json = jsonObject.toString();
			Log.e("name", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			// The JSON text becomes the request body. If building it failed above, the body is
			// empty.
			StringEntity se = new StringEntity(json);
			httppost.setEntity(se);
			httppost.setHeader("Accept", "application/json");
			httppost.setHeader("Content-type", "application/json");

			// A network or stream failure returns false here, before any parsing.
			HttpResponse httpResponse = httpclient.execute(httppost);

			inputStream = httpResponse.getEntity().getContent();
			if (inputStream != null) {
				Mytakecare_result1 = convertInputStreamToString(inputStream);
				Log.e("ganga2", Mytakecare_result1);
			} else {
				Log.e("ganga2", "null");
			}
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}

		// Returns true only when the stored response parses and holds
		// CreateUpdateCareTakerResult.ResponseObject. A failed request above returns false.
		try {
			// Parses the stored response and keeps only
			// CreateUpdateCareTakerResult.ResponseObject. A response without that object returns
			// false.
			JSONObject jObject = new JSONObject(Mytakecare_result1);
			Mytakecare_result1 = jObject
					.getJSONObject("CreateUpdateCareTakerResult").getString(
							"ResponseObject");
			return true;

		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Shows the drawable currently in iv in a cancelable dialog built from
	 * custom_fullimage_dialog.
	 */
	public void loadPhoto(ImageView iv, int width, int height) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HomeActivity.this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_fullimage_dialog,
				(ViewGroup) findViewById(R.id.layout_root));
		ImageView fullimg = (ImageView) layout.findViewById(R.id.fullimage);
		fullimg.setImageDrawable(iv.getDrawable());
		alertDialogBuilder.setView(layout);
		alertDialogBuilder.setCancelable(true);
		alertDialogBuilder.create();
		alertDialogBuilder.show();
	}

	/**
	 * Shows the settings dialog with two entries: one opens SettingActivity, the other
	 * SettingControlActivity. Neither entry closes the dialog; a touch outside it cancels it.
	 */
	public void settingPopup() {
		final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(),
				"VisbyCF_Bold.ttf");
		AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
		final View splayout = getLayoutInflater().inflate(
				R.layout.setting_popup, null);
		builder.setView(splayout);

		final AlertDialog webaler = builder.create();

		try {
			if (!HomeActivity.this.isFinishing()) {
				webaler.show();
			}
		} catch (Exception e) {
		}
		final TextView instruction_lv = (TextView) splayout
				.findViewById(R.id.popup_tv1);
		final TextView controls_lv = (TextView) splayout
				.findViewById(R.id.popup_tv2);
		Runnable myRunnable = new Runnable() {
			public void run() {
				instruction_lv.setTypeface(VisbyCF_Bold);
				controls_lv.setTypeface(VisbyCF_Bold);
			}
		};
		Thread thread = new Thread(myRunnable);
		// Thread.run() executes the Runnable on the current thread without starting a new one, so
		// the fonts are set on the views from the calling thread.
		thread.run();

		webaler.setCanceledOnTouchOutside(true);
		instruction_lv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						SettingActivity.class);
				startActivity(intent);
				Log.e("In Instruction", "instruction");
			}
		});

		controls_lv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						SettingControlActivity.class);
				startActivity(intent);
				Log.e("In Instruction", "control");
			}
		});

	}

	/**
	 * Schedules WatchListner to start every 20,000 ms with RTC_WAKEUP. A trigger time of 0 lies in
	 * the past, so the first run is due at once. Request code 0 with the same service intent
	 * resolves to the same PendingIntent on each call, so a new call replaces the earlier alarm
	 * rather than adding another.
	 */
	public void setOnetimeTimer1(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent serviceIntent = new Intent(context, WatchListner.class);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				serviceIntent, 0);
		am.setRepeating(AlarmManager.RTC_WAKEUP, 0, 1000 * 20, pendingIntent);
		Log.e("Service", "After 20 Seconds");
	}

	/**
	 * Same schedule, for OfflineOnline. It shares request code 0 and the service intent with
	 * setOnetimeTimer, so whichever of the two runs last sets the single alarm for that service.
	 */
	public void setOneTimeSms(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent serviceIntent = new Intent(context, OfflineOnline.class);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				serviceIntent, 0);
		am.setRepeating(AlarmManager.RTC_WAKEUP, 0, 1000 * 20, pendingIntent);
		Log.e("Service", "After 20 Seconds");
	}

	/**
	 * Sleeps five seconds on a background thread, then shows a progress dialog on the UI thread.
	 * The finally block always starts cls, even when the sleep is interrupted.
	 */
	public void progressBar(final Context context,
			final Class<Activity> cls) {

		// Start lengthy operation in a background thread
		new Thread() {
			public void run() {

				try {
					sleep(5000);

					// One dialog, shown on the UI thread.
					if (progressBarStatus < 5000) {
						// UI work from the background thread is posted to the UI thread through
						// runOnUiThread.
						runOnUiThread(new Runnable() {
							public void run() {
								dataLoading = new ProgressDialog(context);
								dataLoading.setMessage("Please Wait");
								dataLoading.show();
								dataLoading.setCancelable(false);
								dataLoading.setCanceledOnTouchOutside(false);
							}
						});
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					Intent intent1 = new Intent(context, cls);
					startActivity(intent1);
				}
			}
		}.start();
	}

	/**
	 * Each call sends another start request to OfflineOnline, whether or not the service is
	 * already running.
	 */
	public void smsSender() {
		Intent i = new Intent(getApplicationContext(), OfflineOnline.class);
		startService(i);
	}

	/**
	 * Edit dialog used by the list's edit button. Its checks match showeditPopUp except for the
	 * length limit, which here refuses more than 16 characters. An accepted edit updates the local
	 * row, and the dialog closes only when the activity is not finishing.
	 */
	public void showCustomAlertDialog(final String name, final String phoneNo,
			final String id, final int posn) {

		AlertDialog.Builder alertDialogBuilders = new AlertDialog.Builder(HomeActivity.this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		View layout = inflater.inflate(
				R.layout.editting_caretaker,
				null);

		alertDialogBuilders.setView(layout);
		alertDialogBuilders.setCancelable(false);
		// create alert dialog
		final AlertDialog alertDialog = alertDialogBuilders.create();
		alertDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		// show it
		alertDialog.show();
		final TextView sendforupdate = (TextView) layout
				.findViewById(R.id.vI_asme_Sendforedit);

		final TextView cancelupdate = (TextView) layout
				.findViewById(R.id.vI_asme_Sendforecancel);

		final TextView guardianneame = (TextView) layout
				.findViewById(R.id.vT_psme_editguardian);

		final EditText tv_custom = (EditText) layout
				.findViewById(R.id.vE_psme_editname);

		final EditText vE_psme_editmob = (EditText) layout
				.findViewById(R.id.vE_psme_editmob);

		String custom = tv_custom.getText().toString();

		Runnable myRunnable = new Runnable() {
			public void run() {

			}
		};
		Thread thread = new Thread(myRunnable);
		thread.run();

		tv_custom.setEnabled(true);
		tv_custom.requestFocus();
		tv_custom.setFocusableInTouchMode(true);

		vE_psme_editmob.setEnabled(true);
		vE_psme_editmob.requestFocus();
		vE_psme_editmob.setFocusableInTouchMode(true);

		tv_custom.setText(name);
		vE_psme_editmob.setText(phoneNo);

		sendforupdate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (TextUtils.isEmpty(tv_custom.getText().toString().trim())
						|| vE_psme_editmob.equals("")
						|| vE_psme_editmob.getEditableText().toString()
								.contains(mMobileno)
						|| vE_psme_editmob.getEditableText().toString()
								.length() > 16
						|| !vE_psme_editmob.getEditableText().toString()
								.matches(regexStr)) {

					Toast.makeText(getApplicationContext(),
							"Please Enter valid details...", Toast.LENGTH_LONG)
							.show();
				} else {
					// from edit text

					if (vE_psme_editmob.getEditableText().toString()
							.contains(mMobileno)) {
						Toast.makeText(getApplicationContext(),
								"Please Enter valid details",
								Toast.LENGTH_LONG).show();

					} else {
						Log.e("checkDup", "enter");
						boolean x;
						// An unchanged number skips the scan; otherwise an exact match with any
						// stored number is refused.
						if (phoneNo.equals(vE_psme_editmob.getEditableText()
								.toString())) {
							x = false;
						} else {
							x = false;
							for (int i = 0; i < mCareTakerListbeans.size(); i++) {
								String number = mCareTakerListbeans.get(i)
										.getmPhoneNumber();
								Log.e("checkDup", number + ">>");
								Log.e("checkDup", vE_psme_editmob
										.getEditableText().toString() + ">>");
								if (number.equals(vE_psme_editmob
										.getEditableText().toString())) {
									x = true;
									Log.e("mCareTakerListbeans.id",
											x + "");
									break;

								}
							}

						}
						Log.e("checkDup", x + "==");
						if (x) {
							Toast.makeText(getApplicationContext(),
									"Number is Duplicate", Toast.LENGTH_SHORT)
									.show();

						} else {

							editingPhoneNo = phoneNo;
							editingName = name;

							pCaretakerId = id;
							pName = tv_custom.getEditableText().toString();
							pMobnum = vE_psme_editmob.getEditableText()
									.toString();

							addedNumbers = new ArrayList<String>();
							HomeActivity.this.AttachLocalCareTaker();
							for (int i = 0; i < mCareTakerListbeans.size(); i++) {
								addedNumbers.add(mCareTakerListbeans.get(i)
										.getmPhoneNumber());
							}
							// posn 0 checks every stored number by contains. An unchanged number
							// still passes, because editingPhoneNo contains pMobnum.
							if (validateDuplicate(vE_psme_editmob
									.getEditableText().toString(), 0)
									&& !editingPhoneNo.contains(pMobnum)) {
								Toast.makeText(
										getApplicationContext(),
										"Duplicate number not accepted",
										Toast.LENGTH_LONG).show();
							} else {
								HomeActivity.this
										.updateEditedInfoLocally(
												pCaretakerId, pName,
												pMobnum);
								Log.e("mCareTakerListbeans.id1",
										pCaretakerId);
								mSwipeAdapter.notifyDataSetChanged();
								Log.e("updateEditedInfoLocally",
										pCaretakerId);
								try {
									if (!HomeActivity.this.isFinishing()) {
										alertDialog.dismiss();
									}
								} catch (Exception e) {

								}
							}
						}

					}

				}
			}
		});

		cancelupdate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// Close custom dialog on close
					alertDialog.dismiss();
				} catch (Exception e) {

				}

			}
		});

	}

	public void sendNotificationButtonOnClick(View view) {

	}

	// =================================================================================================================================//
	class mapactivity extends AsyncTask<String, Void, Void> {

		/**
		 * Shows a non-cancelable loading dialog before the background step runs.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dataLoading = new ProgressDialog(HomeActivity.this);
			dataLoading.setMessage("Map is loading...");
			dataLoading.show();
			dataLoading.setCancelable(false);
			dataLoading.setCanceledOnTouchOutside(false);

		}

		@Override
		protected Void doInBackground(String... params) {

			// The background step only starts MapActivity and finishes this screen. onPostExecute
			// then dismisses the dialog if it is still showing.
			Intent showmapintent = new Intent(HomeActivity.this,
					MapActivity.class);
			startActivity(showmapintent);
			finish();
			overridePendingTransition(0, 0);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			if (dataLoading.isShowing()) {
				try {
					dataLoading.dismiss();
				} catch (Exception e) {
				}
			}

		}

	}
	
	/**
	 * Runs unPairWatch behind a non-cancelable progress dialog. On success it clears the stored
	 * device name and address and asks whether to pair another watch. On failure the dialog just
	 * closes.
	 */
	public class UnPairWatch extends
	AsyncTask<Void, Void, Boolean> {

@Override
protected void onPreExecute() {
	super.onPreExecute();
	dataLoading = new ProgressDialog(HomeActivity.this);
	dataLoading.setMessage("Please Wait");
	dataLoading.show();
	dataLoading.setCancelable(false);
	dataLoading.setCanceledOnTouchOutside(false);

}

@Override
protected Boolean doInBackground(Void... params) {

	if (unPairWatch()) {
		Log.e("unpair", "success");

		return true;
	} else {
		Log.e("edit", "failure");
		return false;
	}
}

@Override
protected void onPostExecute(final Boolean success) {
	super.onPostExecute(success);

	
	try {
		// cancel also dismisses the dialog; any failure here is only logged.
		dataLoading.cancel();
	} catch (Exception e) {
		Log.e("unpair", e.getMessage());
	}
	if (success) {
		
		Log.e("unpair", "ture");
		
		// Clearing both keys makes the next onCreate show PAIR and makes checkForWatch prompt
		// again.
		editor.putString("userDeviceName", "");
		editor.putString("userDeviceaddress", "");
		editor.commit();

		Log.e("unpair", "ture1");
		// ask whether to pair with another watch
		showDialogBox("Do you want to pair with another watch?");

	}

}
}

	/**
	 * Inserts the filled slots into the local table in the background and, on success, restarts
	 * HomeActivity without animation. uploadCareTakerDetails always returns true, so the restart
	 * always follows.
	 */
	public class UpdateMyProfile extends
			AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... arg0) {
			acceptrejectsmslist = new ArrayList<String>();

			if (uploadCareTakerDetails()) {
				Log.e("edit", "success");
				return true;
			} else {
				Log.e("edit", "failure");
				return false;
			}

		}

		protected void onPostExecute(final Boolean success) {
			super.onPostExecute(success);
			if (success) {

				Intent intent = new Intent(HomeActivity.this,
						HomeActivity.class);
				startActivity(intent);
				overridePendingTransition(0, 0);

				finish();
			}

		}
	}

	/**
	 * Posts the last accepted edit; on success it updates the local row and restarts HomeActivity
	 * without animation. The local update runs on the background thread, inside doInBackground.
	 */
	public class UpdateMyProfileNew extends
			AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... arg0) {

			if (uploadCareTakerDetailsNew()) {
				Log.e("edit", "success");
				updateEditedInfoLocally(pCaretakerId, pName, pMobnum);

				return true;
			} else {
				Log.e("edit", "failure");
				return false;
			}

		}

		protected void onPostExecute(final Boolean success) {

			super.onPostExecute(success);

			if (success) {

				Intent intent = new Intent(HomeActivity.this,
						HomeActivity.class);
				startActivity(intent);
				overridePendingTransition(0, 0);

				finish();
			}

		}
	}

	
	
	/**
	 * Loads the caretaker list behind a progress dialog and rebuilds the views when loading
	 * succeeds.
	 */
	private class AsynCareTakerlist extends
			AsyncTask<Void, Void, Boolean> {
		private ProgressDialog pdLoading;

		@Override
		protected void onPreExecute() {
			pdLoading = new ProgressDialog(HomeActivity.this);
			pdLoading.setMessage("Please Wait");
			pdLoading.show();
			pdLoading.setCancelable(false);
			pdLoading.setCanceledOnTouchOutside(false);
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			return getLocalCareTakerList();
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			// cancel dismisses the dialog, so the isShowing check after it finds the dialog
			// already closed.
			pdLoading.cancel();

			if (pdLoading.isShowing())

				try {
					pdLoading.dismiss();
				} catch (Exception e) {
				}

			// Views are rebuilt only after a successful load; a failed load leaves them as they
			// were.
			if (aBoolean) {
				initializeView();
			}

		}
	}

	// ==================================================================================================================================//

	private class SwipeListViewAdapter extends BaseAdapter {
		/**
		 * Loaded once per adapter. Since setValues builds a new adapter each time, the asset is
		 * read again on each rebuild.
		 */
		final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(),
				"VisbyCF_Bold.ttf");

		/**
		 * Before the first load the list is null, so getCount loads it through
		 * AttachLocalCareTaker, which also sets the field that getView reads.
		 */
		@Override
		public int getCount() {

			if (mCareTakerListbeans == null) {
				Log.e("allowEdite", "false");
				return AttachLocalCareTaker();
			} else {
				Log.e("allowEdite", "true");
				return mCareTakerListbeans.size();
			}

		}

		/**
		 * Both return the position itself; getView reads the rows from mCareTakerListbeans by
		 * position.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Binds one caretaker row, front and back, with the name, the number, the position icon
		 * and the acceptance status, and attaches the call, edit and delete handlers. Any
		 * Throwable is swallowed, so a binding error leaves the row partly filled.
		 */
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ImageView iImageView,iImageViewBack;
			TextView iTextViewUserName;
			TextView iTextViewMobNum;
			TextView tViewusernameback,tViewmobnumback;
			
			Runnable run = null;

			try {
				// Reuses the recycled view when one is given, so every field below is set again on
				// each bind.
				if (view == null) {

					view = getLayoutInflater().inflate(
							R.layout.adapter_mycaretaker, parent, false);
				}

					iImageView = (ImageView) view
							.findViewById(R.id.vI_ADMC_caretakeroneIcon);
					iTextViewUserName = (TextView) view
							.findViewById(R.id.vT_ADMC_caretakeronename);
					iTextViewMobNum = (TextView) view
							.findViewById(R.id.vT_ADMC_caretakeronemob);			
					iImageViewBack = (ImageView) view
							.findViewById(R.id.vI_ADMC_caretakeroneIcon1);
					tViewusernameback = (TextView) view.findViewById(R.id.vT_ADMC_caretakeronename1);
					tViewmobnumback = (TextView) view.findViewById(R.id.vT_ADMC_caretakeronemob1);
					
				// Assigned before the Runnable below runs, and the Runnable reads this field at
				// that moment.
				vT_admycarestatus = (TextView)view.findViewById(R.id.vT_admycarestatus);
					run = new Runnable() {

						@Override
						public void run() {

							iTextViewUserName.setTypeface(VisbyCF_Bold);
							iTextViewMobNum.setTypeface(VisbyCF_Bold);
							tViewusernameback.setTypeface(VisbyCF_Bold);
							tViewmobnumback.setTypeface(VisbyCF_Bold);
							vT_admycarestatus.setTypeface(VisbyCF_Bold);

						}
					};
					run.run();

					iTextViewUserName.setText(""
							+ mCareTakerListbeans.get(position).getmName());
					iTextViewMobNum.setText(mCareTakerListbeans.get(position)
							.getmPhoneNumber());

					
					
					
					// The icon comes from images by list position, so rows follow the same
					// ten-icon order as the slots.
					iImageView.setBackgroundResource(images[position]);
					tViewusernameback.setText(""
							+ mCareTakerListbeans.get(position).getmName());
					tViewmobnumback.setText(mCareTakerListbeans.get(position)
							.getmPhoneNumber());

					
					iImageViewBack.setBackgroundResource(images[position]);

					
					vL_aha_deleteCareTaker = (ImageView) view
							.findViewById(R.id.vI_mca_removewhite);
					// Delete asks for confirmation in a popup anchored on the window's decor view.
					vL_aha_deleteCareTaker
							.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {

									final LayoutInflater layoutInflater = (LayoutInflater) HomeActivity.this
											.getSystemService(LAYOUT_INFLATER_SERVICE);
									View popupView = layoutInflater.inflate(
											R.layout.popupfordelete, null);

									mtitle = (TextView) popupView
											.findViewById(R.id.vT_pfd_home);

									final TextView btnCancel = (TextView) popupView
											.findViewById(R.id.vB_pfd_cancel_button);

									final TextView btnOk = (TextView) popupView
											.findViewById(R.id.vB_pfd_ok_button);
									Runnable run = new Runnable() {

										@Override
										public void run() {

											mtitle.setTypeface(VisbyCF_Bold);
											btnCancel
													.setTypeface(VisbyCF_Bold);
											btnOk.setTypeface(VisbyCF_Bold);

										}
									};
									run.run();

									final PopupWindow popupWindow = new PopupWindow(
											popupView,
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT);
									try {
										popupWindow.showAtLocation(
												getWindow().getDecorView(),
												Gravity.CENTER, 10, -10);
									} catch (Exception e) {
									}

									btnOk.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {

											try {
												// The last remaining caretaker cannot be deleted:
												// with one row left, OK only shows the minimum-one
												// toast and closes the popup.
												Boolean allowDelete = (mCareTakerListbeans
														.size() == 1) ? false
														: true;

												if (allowEditDelete
														&& allowDelete) {
													Log.e("delete",
															"deleted sucessfully"
																	+ mCareTakerListbeans
																			.get(position)
																			.getmId());
													deleteCaretaker = mCareTakerListbeans
															.get(position)
															.getmId();
													deleteCaretakerphone_num = mCareTakerListbeans
															.get(position)
															.getmPhoneNumber();
													// Deletion matches on the phone number.
													// deleteCaretakerLocally reloads the list, and
													// OfflineOnline is started again afterwards.
													deleteCaretakerLocally(deleteCaretakerphone_num);
													mSwipeAdapter
															.notifyDataSetChanged();
													smsSender();
													if (!isFinishing()) {
														popupWindow.dismiss();
													}
												} else {

													Toast.makeText(
															getApplicationContext(),
															"Minimum one Guardian should be present",
															Toast.LENGTH_LONG)
															.show();
													if (!isFinishing()) {
														popupWindow.dismiss();
													}

												}
											} catch (Exception e) {
											}

										}
									});
									btnCancel
											.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													try {
														if (!isFinishing()) {
															popupWindow
																	.dismiss();
														}
													} catch (Exception e) {
													}

												}
											});
								}
							});

					Log.e("cartkerstatus",
							mCareTakerListbeans.get(position).getmIsAccepted());
					Log.e("cartkerstatus", mCareTakerListbeans.size() + "");
					
					Log.e("Guardian Accept", mCareTakerListbeans.get(position).getmName()+"..."+mCareTakerListbeans.get(position).getmIsAccepted());

					// Status codes are tested with contains in the order 1, 0, 2. "1" clears the
					// label, "0" shows Rejected in red, "2" shows Awaiting Approval in yellow, and
					// anything else shows Unknown.
					if(mCareTakerListbeans.get(position).getmIsAccepted().contains("1")){
						vT_admycarestatus.setText("");
						Log.e("Guardian Accept", "1");
					}else if(mCareTakerListbeans.get(position).getmIsAccepted().contains("0")){
						vT_admycarestatus.setText("Rejected");
						Log.e("Guardian Accept", "0");
						vT_admycarestatus.setTextColor(Color.RED);
					}else if(mCareTakerListbeans.get(position).getmIsAccepted().contains("2")){
						vT_admycarestatus.setText("Awaiting Approval");
						Log.e("Guardian Accept", "2");
						vT_admycarestatus.setTextColor(getResources()
								.getColor(R.color.yellow));
					}else{
						vT_admycarestatus.setText("Unknown");
					}
					
					vI_ADMC_callwhite = (ImageView) view
					.findViewById(R.id.vI_ADMC_callwhite);
			vI_ADMC_callwhite.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
							Intent.ACTION_CALL);
					// A "0" is put in front of the stored number, so "9876543210" dials
					// "tel:09876543210". ACTION_CALL places the call without a dialer confirmation
					// and needs the CALL_PHONE permission.
					intent.setData(Uri
							.parse("tel:"
									+ "0"
									+ mCareTakerListbeans
											.get(position)
											.getmPhoneNumber()));
					startActivity(intent);
					
				}
			});
			
			vI_ADMC_editwhite = (ImageView) view
					.findViewById(R.id.vI_ADMC_editwhite);
			vI_ADMC_editwhite
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							if (allowEditDelete) {
								Log.e("abcdef", "-->>clicked");
								Log.e("username",
										"abc"
												+ mCareTakerListbeans
														.get(position)
														.getmName()
														.toString());
								Log.e("username",
										"abc"
												+ mCareTakerListbeans
														.get(position)
														.getmPhoneNumber()
														.toString());
								// The edit dialog opens after a 1000 ms delay, with the row's
								// name, number and id read at that moment.
								new Handler()
										.postDelayed(
												new Runnable() {
													public void run() {
														showCustomAlertDialog(
																mCareTakerListbeans
																		.get(position)
																		.getmName()
																		.toString(),
																mCareTakerListbeans
																		.get(position)
																		.getmPhoneNumber()
																		.toString(),
																mCareTakerListbeans
																		.get(position)
																		.getmId(),
																position);
													}

												}, 1000);
						
							}
						}
					});

			} catch (Throwable e) {
			}
			// The view is returned even if binding threw part way through.
			return view;

		}

	}

}
