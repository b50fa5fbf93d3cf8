/*
 * Drives a setup screen where the user enters up to ten guardians, each typed in or picked from
 * contacts, stores them in shared preferences and a local database, and then moves on to the test
 * screen. Each slot has a save button that checks a name and number and copies them into a summary
 * row. An add button opens the next empty form, and tapping a summary row expands that slot
 * accordion-style. The finish button first requires accepted terms, shown once in a popup, then
 * reads the ten summary rows, where the text "Mobile Number" marks an empty slot, and rejects
 * duplicate or all-empty input before storeCareTakerDetails and registrationDone run. Helpers that
 * text each stored guardian an invitation and post the list as JSON to a web service share the
 * slot state held in the count, num and caretaker_count fields.
 */
package com.evderio.sonatasafety.caretaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.home.SettingActivity;
import com.evderio.sonatasafety.home.SettingControlActivity;
import com.evderio.sonatasafety.home.TestTriggerActivity;
import com.evderio.sonatasafety.home.beans.CareTakerListbean;
import com.evderio.sonatasafety.utils.Helper;
import com.evderio.sonatasafety.utils.JsonParserClass;
import com.evderio.sonatasafety.utils.WebServices;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*---------------------------------------
Activity for the add care taker screen with up to ten care taker details,
which are stored locally.
------------------------------------------*/
public class MyCaretakerActivity extends Activity implements OnClickListener {
    /**
     * Names appended by each successful slot save. Only the list's size is ever read, as the gate
     * that lets the add button open another form only after the forms already opened have been
     * saved (see valueadded in onClick).
     */
    ArrayList<String> addedvalues;
    /**
     * nextView and vI_amc_finish are both looked up by the id R.id.vI_amc_finish, so they refer to
     * the same ImageView. The finish click handler is attached through nextView, while the save
     * handlers show it again through vI_amc_finish.
     */
    ImageView nextView, test, testyellow, myconnect, map, notification, setting_button, vI_amc_finish, vI_amc_addguardian;
    Button btnBack;
    private LinearLayout vL_act_one, vL_act_two, vL_act_three, vL_act_four, vL_act_five, vL_act_six;
    /**
     * Per-slot containers come in three sets: the vL_amc_caretakerN summary rows the user taps,
     * the *vertical compact rows, and the care*_details blocks holding each edit form. onClick
     * toggles all three sets together, so expanding one slot collapses the others.
     */
    private LinearLayout vL_amc_caretakerone, vL_amc_caretakertwo, vL_amc_caretakerthree, vL_amc_caretakerfour,
            vL_amc_caretakerfive, vL_amc_caretakerseven, vL_amc_caretakereight, vL_amc_caretakernine, vL_amc_caretakerten,
            vL_amc_caretakereleven, vL_amc_caretakeronevertical, vL_amc_caretakertwovertical, vL_amc_caretakerthreevertical,
            vL_amc_caretakerfourvertical, vL_amc_caretakerfivevertical, vL_amc_caretakersixvertical,
            vL_amc_caretakersevenvertical, vL_amc_caretakereightvertical, vL_amc_caretakerninevertical, vL_amc_caretakertenvertical,
            vL_amc_caretakersix, vL_amc_caretwo_details, vL_amc_carethree_details,
            vL_amc_carefour_details, vL_amc_carefive_details, vL_amc_caresix_details, vL_amc_careseven_details, vL_amc_careeight_details,
            vL_amc_carenine_details, vL_amc_careten_details, vL_amc_careone_details, vL_amc_careeleven_details;
    /**
     * Icon views per slot, plus the ten save buttons (vI_ADMC_addimageN) whose clicks are routed
     * to onClick by view id.
     */
    private ImageView vI_amc_caretakeroneIcon, vI_amc_caretakertwoIcon, vI_amc_caretakerthreeIcon, vI_amc_caretakerfourIcon,
            vI_amc_caretakerfiveIcon, vI_amc_caretakersixIcon, vI_amc_caretakersevenIcon, vI_amc_caretakereightIcon,
            vI_amc_caretakernineIcon, vI_amc_caretakertenIcon, vI_ADMC_addimageone, vI_ADMC_addimagetwo, vI_ADMC_addimagethree, vI_ADMC_addimagefour,
            vI_ADMC_addimagefive, vI_ADMC_addimagesix, vI_ADMC_addimageseven, vI_ADMC_addimageeight, vI_ADMC_addimagenine, vI_ADMC_addimageten;
    /**
     * Contact-picker buttons, one per slot. Each one stores its slot number in num before
     * launching the picker, and onActivityResult uses num to pick the edit fields to fill.
     */
    private ImageView vT_ADMC_contactTextone, vT_ADMC_contactTexttwo, vT_ADMC_contactTextthree, vT_ADMC_contactTextfour,
            vT_ADMC_contactTextfive, vT_ADMC_contactTextsix, vT_ADMC_contactTextseven, vT_ADMC_contactTexteight,
            vT_ADMC_contactTextnine, vT_ADMC_contactTextten;
    /**
     * vT_amc_caretakeronemob is found by the same id as vT_amc_caretakermob_1, so both fields
     * point to slot one's number summary.
     */
    private TextView vT_admycarestatus, vT_admycarestatus1, vT_amc_caretakeronemob, vT_amc_caretakerelevenname;
    TextView vT_submittext;
    View vV_view2, vV_view3, vV_view4, vV_view5, vV_view6, vV_view7, vV_view8, vV_view9, vV_view10;
    /**
     * Summary texts for each slot's number. Their text is what duplicate checks, storage and
     * upload all read, and a value equal to "Mobile Number" is treated throughout as an empty
     * slot.
     */
    private TextView vT_amc_caretakermob_1,  vT_amc_caretakermob_2, vT_amc_caretakermob_3, vT_amc_caretakermob_4, vT_amc_caretakermob_5;
    private TextView vT_amc_caretakermob_6,  vT_amc_caretakermob_7, vT_amc_caretakermob_8, vT_amc_caretakermob_9, vT_amc_caretakermob_10;
    /**
     * Summary texts for each slot's name. They are copied from the edit fields on save and stored
     * next to the matching number.
     */
    private TextView vT_amc_caretakername_1,  vT_amc_caretakername_2, vT_amc_caretakername_3, vT_amc_caretakername_4, vT_amc_caretakername_5;
    private TextView vT_amc_caretakername_6,  vT_amc_caretakername_7, vT_amc_caretakername_8, vT_amc_caretakername_9, vT_amc_caretakername_10;
    /**
     * Edit fields filled by typing or by the contact picker. Their contents reach the summary
     * views only when the slot's save button accepts them.
     */
    private EditText vE_ADMC_mobileone, vE_ADMC_mobiletwo, vE_ADMC_mobilethree, vE_ADMC_mobilefour, vE_ADMC_mobilefive;
    private EditText vE_ADMC_mobilesix, vE_ADMC_mobileseven, vE_ADMC_mobileeight, vE_ADMC_mobilenine, vE_ADMC_mobileten;
    private EditText vE_ADMC_nameone, vE_ADMC_nametwo, vE_ADMC_namethree, vE_ADMC_namefour, vE_ADMC_namefive;
    private EditText vE_ADMC_namesix, vE_ADMC_nameseven, vE_ADMC_nameeight, vE_ADMC_namenine, vE_ADMC_nameten;
    /**
     * Slot five's working number, used together with number1 to number10 declared further down.
     */
    String number5;
    /**
     * Accepts an optional leading plus followed by one or more digits and nothing else.
     * "+919876543210" and "12" match, while "98765 43210", "98-76" and an empty string do not.
     */
    String regexStr = "^\\+?\\d+$";
    TextView controls_lv;
    TextView instruction_lv;
    PopupWindow popupWindow;
    TextView tips, tip_content;
    WebView webview;
    boolean isPressed = false;
    /**
     * Index of the next form the add button opens, from 0 for slot one to 9 for slot ten. It
     * advances on every tap that passes the save gate, including taps past ten, where only the
     * no-space toast appears.
     */
    int count = 0;
    LinearLayout watchbackground;
    /**
     * Both are set in onCreate on the "USER_DETAILS" file. The one editor is reused for every
     * write in this class, and each batch of puts ends with commit.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    static Boolean isFirstTime = true;
    WebServices webServices;
    private List<CareTakerListbean> mCareTakerListbeans1;
    JsonParserClass jsonParserClass;
    /**
     * Static, so it is shared by every instance of this screen. onCreate sets it true and
     * onDestroy sets it false, so when two instances exist (as after the back dialog's cancel),
     * the most recent of those calls decides the value.
     */
    public static boolean isAlive = false;
    /**
     * Working copies of the ten numbers. The save handlers fill them from the edit fields, but
     * addCareTakersLocally overwrites all ten from the summary views before the duplicate and
     * empty checks read them.
     */
    String number1, number2, number3, number4, number6, number7, number8, number9, number10;
    /**
     * The user's own number from preferences. It is loaded only by slot one's save handler and
     * compared against by every slot's save handler.
     */
    String mMobileno;
    /**
     * Mytakecare_result first holds the raw upload response body. When parsing succeeds, it is
     * replaced by the extracted ResponseObject string.
     */
    String Inparam = "", Mytakecare_result;
    boolean value = true;
    /**
     * Upload endpoint, formed by appending the service path to WebServices.service_type.
     */
    String PostUrlMyCaretaker = WebServices.service_type + "CareTakerService.svc/CreateUpdateCareTaker";
    /**
     * caretaker_count is recomputed by storeCareTakerDetails and bounds the upload loop. num
     * records which slot a contact pick fills. valueadded counts forms opened by the add button.
     * All three start at zero, Java's default for int fields.
     */
    int caretaker_count, num, valueadded = 0;
    ProgressDialog pdLoading;
    TextView mtitle;
    InputStream inputStream;

    /*-----on create event--------
    ----intilizing views----------
    -------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("caretaker","started");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mycaretaker);
        // Mode 0 is the private mode, so the file belongs to this app alone. The same file holds
        // the registration flag, the terms flag, the user's number and the stored guardians.
        sharedPreferences = getSharedPreferences("USER_DETAILS", 0);
        editor = sharedPreferences.edit();
        // Marks registration as in progress each time this screen is created, including
        // re-creation from the back dialog. registrationDone later overwrites the value with
        // "done".
        editor.putString("registeration", "half_done");
        editor.commit();


        // The launching intent must carry the "skip" extra: when it is absent, getStringExtra
        // returns null and the equals call throws. With "true", registrationDone starts the next
        // screen and finishes this one, but onCreate keeps running, so the views are still
        // initialised on the finishing instance.
        if (getIntent().getStringExtra("skip").equals("true")) {
            registrationDone();

        }
        // Must run before the listener below is attached, because setting_button is only assigned
        // inside initializeView.
        initializeView();

        setting_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                settingPopup();
            }
        });
        isAlive = true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        isAlive = false;
    }

    /*-----------------------------------
--------back button event --------------
----to show back exit dialog ----------
--------------------------------------*/
    @Override
    public void onBackPressed() {
        // Replaces the default back action entirely, since super is not called. A back press shows
        // a centred confirmation popup instead of closing the screen.
        Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(), "VisbyCF_Bold.ttf");
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.vr_guardianexit, null);
        mtitle = (TextView) layout.findViewById(R.id.vT_pfd_home1);
        final TextView btnCancel = (TextView) layout.findViewById(R.id.vB_pfd_cancel_button1);
        final TextView btnOk = (TextView) layout.findViewById(R.id.vB_pfd_ok_button1);
        // The runnable is called directly through run(), not posted, so the fonts are applied on
        // the current thread before the popup is shown.
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                mtitle.setTypeface(VisbyCF_Bold);
                btnCancel.setTypeface(VisbyCF_Bold);
                btnOk.setTypeface(VisbyCF_Bold);

            }
        };
        runnable.run();

        final PopupWindow popupWindow = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A failure to show the popup is ignored; the OK and cancel listeners are still attached
        // afterwards.
        try {
            popupWindow.showAtLocation(layout, Gravity.CENTER, 10, -10);
        } catch (Exception e) {
        }
        btnOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // OK sends the whole task to the background and then finishes this screen. The app
                // leaves the foreground rather than returning to an earlier screen.
                moveTaskToBack(true);
                finish();
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Cancel dismisses the popup and starts a new instance of this screen with the
                // same "skip" value. The current instance is not finished, so the new one stacks
                // on top, runs onCreate again and rewrites "half_done". With "true", it forwards
                // straight to the test screen.
                Intent i = new Intent(getApplication(), MyCaretakerActivity.class);
                i.putExtra("skip", getIntent().getStringExtra("skip"));
                startActivity(i);
            }
        });
    }

    /**
     * Looks up every view and attaches the picker, summary-row and save listeners, then applies
     * fonts and the finish handler. setFontStyle and setValues come last because they dereference
     * views assigned earlier in this method.
     */
    private void initializeView() {
        addedvalues = new ArrayList<String>();
        nextView = (ImageView) findViewById(R.id.vI_amc_finish);
        test = (ImageView) findViewById(R.id.vI_tbb_testWhite);
        myconnect = (ImageView) findViewById(R.id.vI_tbb_myconnectWhite);
        map = (ImageView) findViewById(R.id.vI_tbb_mapWhite);
        notification = (ImageView) findViewById(R.id.vI_tbb_notificationWhite);
        setting_button = (ImageView) findViewById(R.id.vI_tbt_notification);
        tips = (TextView) findViewById(R.id.vT_amc_tips);
        tip_content = (TextView) findViewById(R.id.vT_amc_tipsvalue);
        vI_amc_addguardian = (ImageView) findViewById(R.id.vI_amcadd_caretakeraddelevenIcon);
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
        vT_amc_caretakeronemob = (TextView) findViewById(R.id.vT_amc_caretakeronemob);
        /*----------Contact Picker--------*/
       vT_ADMC_contactTexttwo.setOnClickListener(new OnClickListener() {
                                                          @Override
                                                          public void onClick(View v) {
                                                              // All ten picker listeners use request code 3 and
                                                              // differ only in the slot number they leave in num.
                                                              // When the picker returns, onActivityResult passes
                                                              // the contact to setName, which reads num to choose
                                                              // the edit fields that receive it.
                                                              num =2;
                                                              Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                                              startActivityForResult(intent, 3);
                                                              Log.e("we are", "-->>clicking");
                                                          }
                                                      }
        );

        vT_ADMC_contactTextone.setOnClickListener(new OnClickListener() {
                                                      @Override
                                                      public void onClick(View v) {
                                                          // Slot one's picker. The picked values land in
                                                          // vE_ADMC_nameone and vE_ADMC_mobileone and still
                                                          // need slot one's save button to reach the summary
                                                          // row.
                                                          num=1;
                                                          Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                                          startActivityForResult(intent, 3);
                                                          Log.e("we are", "-->>clicking");
                                                      }
                                                  }
        );

        vT_ADMC_contactTextthree.setOnClickListener(new OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            num=3;
                                                            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                                            startActivityForResult(intent, 3);
                                                            Log.e("we are", "-->>clicking");
                                                        }
                                                    }
        );

        vT_ADMC_contactTextfour.setOnClickListener(new OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            num =4;
                                                            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                                            startActivityForResult(intent, 3);
                                                            Log.e("we are", "-->>clicking");
                                                        }
                                                    }
        );

        vT_ADMC_contactTextfive.setOnClickListener(new OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            num =5;
                                                            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                                            startActivityForResult(intent, 3);
                                                            Log.e("we are", "-->>clicking");
                                                        }
                                                    }

        );

        vT_ADMC_contactTextsix.setOnClickListener(new OnClickListener() {
                                                          @Override
                                                          public void onClick(View v) {
                                                              num =6;
                                                              Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                                              startActivityForResult(intent, 3);
                                                              Log.e("we are", "-->>clicking");
                                                          }
                                                      }
        );

        vT_ADMC_contactTextseven.setOnClickListener(new OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            num =7;
                                                            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                                            startActivityForResult(intent, 3);
                                                            Log.e("we are", "-->>clicking");
                                                        }
                                                    }
        );

        vT_ADMC_contactTexteight.setOnClickListener(new OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            num =8;
                                                            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                                            startActivityForResult(intent, 3);
                                                            Log.e("we are", "-->>clicking");
                                                        }
                                                    }
        );

        vT_ADMC_contactTextnine.setOnClickListener(new OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            num =9;
                                                            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                                            startActivityForResult(intent, 3);
                                                            Log.e("we are", "-->>clicking");
                                                        }
                                                    }
        );

        vT_ADMC_contactTextten.setOnClickListener(new OnClickListener() {
                                                       @Override
                                                       public void onClick(View v) {
                                                           // The last picker, for slot ten. Its number still
                                                           // has to pass slot ten's extra length cap on save.
                                                           num =10;
                                                           Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                                                           startActivityForResult(intent, 3);
                                                           Log.e("we are", "-->>clicking");
                                                       }
                                                   }
        );

        // Summary rows for slots one to ten plus vL_amc_caretakereleven, the row holding the
        // add-guardian control that rows two to five re-show when they expand.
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
        vL_amc_caretakereleven = (LinearLayout) findViewById(R.id.vL_amc_caretakereleven);
        vL_amc_caretakeronevertical = (LinearLayout) findViewById(R.id.vL_amc_caretakeronevertical);
        vL_amc_caretakertwovertical = (LinearLayout) findViewById(R.id.vL_amc_caretakertwovertical);
        vL_amc_caretakerthreevertical = (LinearLayout) findViewById(R.id.vL_amc_caretakerthreevertical);
        vL_amc_caretakerfourvertical = (LinearLayout) findViewById(R.id.vL_amc_caretakerfourvertical);
        vL_amc_caretakerfivevertical = (LinearLayout) findViewById(R.id.vL_amc_caretakerfivevertical);
        // Edit-form containers. Their visibility is what the accordion logic in onClick toggles
        // and tests with isShown.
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
        vL_amc_careeleven_details = (LinearLayout) findViewById(R.id.vL_amc_careeleven_details);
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
        vT_amc_caretakerelevenname = (TextView) findViewById(R.id.vT_amc_caretakerelevenname);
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

        vI_amc_finish = (ImageView) findViewById(R.id.vI_amc_finish);
        vT_submittext = (TextView) findViewById(R.id.vT_submittext);

        // Summary rows, save buttons and the add button all route to this activity's onClick,
        // which switches on the view id. The pickers, the finish button and the setting button use
        // their own anonymous listeners instead.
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
        vL_amc_caretakereleven.setOnClickListener(this);
        vI_ADMC_addimagesix.setOnClickListener(this);
        vI_ADMC_addimageseven.setOnClickListener(this);
        vI_ADMC_addimageeight.setOnClickListener(this);
        vI_ADMC_addimagenine.setOnClickListener(this);
        vI_ADMC_addimageten.setOnClickListener(this);
        vI_amc_addguardian.setOnClickListener(this);

		/*-----View initialication---------*/
        vV_view2 = findViewById(R.id.vV_view2);
        vV_view3 = findViewById(R.id.vV_view3);
        vV_view4 = findViewById(R.id.vV_view4);
        vV_view5 = findViewById(R.id.vV_view5);
        vV_view6 = findViewById(R.id.vV_view6);
        vV_view7 = findViewById(R.id.vV_view7);
        vV_view8 = findViewById(R.id.vV_view8);
        vV_view9 = findViewById(R.id.vV_view9);
        vV_view10 = findViewById(R.id.vV_view10);
        // Fonts are applied only after every target view has been found. Calling this earlier
        // would dereference unassigned fields.
        setFontStyle();
        // Attaches the finish handler. This must come after nextView is found above.
        setValues();
    }

    private void setValues() {

        nextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses contains rather than equals, so any stored value containing "true" counts
                // as acceptance. The default "false" sends first-time users to the terms popup
                // instead.
                if (sharedPreferences.getString("acceptedterms", "false").contains("true")) {
                    allowAddCareTakerLocally();
                } else {
                    showtermsandconditions();
                }

            }
        });
    }

    /**
     * Dismisses whichever terms popup the popupWindow field refers to. Any exception is ignored,
     * including the NullPointerException raised when no popup has been created yet.
     */
    private void dismisspopup() {
        try {
            popupWindow.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Shared path used by both the finish handler and the popup's accept button, so both reach the
     * same validation and storage.
     */
    private void allowAddCareTakerLocally() {
        addCareTakersLocally();
    }

    /**
     * Each call builds a new popup, and createPopup stores it in the popupWindow field, replacing
     * any earlier one.
     */
    private void showtermsandconditions() {
        createPopup();

    }

    /**
     * Builds a full-screen PopupWindow from popup_terms_conditions and shows it centred.
     * LinkMovementMethod makes the HTML anchor in vT_linkUrl respond to taps, so tapping it opens
     * the terms document.
     */
    private void createPopup() {
        Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(), "VisbyCF_Bold.ttf");
        popupWindow = new PopupWindow(this);
        View layout = getLayoutInflater().inflate(R.layout.popup_terms_conditions, null);
        popupWindow.setContentView(layout);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(false);
        TextView vT_linkUrl = (TextView) layout.findViewById(R.id.vT_linkUrl);
        vT_linkUrl.setText(Html.fromHtml("<a href=\"http://docs.example/terms.pdf\">Click here</a>"));
        vT_linkUrl.setMovementMethod(LinkMovementMethod.getInstance());
        final TextView vT_terms_headline = (TextView) layout.findViewById(R.id.vT_terms_headline);
        ImageView vI_terms_accept = (ImageView) layout.findViewById(R.id.vI_terms_accept);
        ImageView vI_terms_reject = (ImageView) layout.findViewById(R.id.vI_terms_reject);
        final TextView vT_terms_accept = (TextView) layout.findViewById(R.id.vT_terms_accept);
        final TextView vT_terms_reject = (TextView) layout.findViewById(R.id.vT_terms_reject);
        Runnable termspopup = new Runnable() {

            @Override
            public void run() {
                vT_terms_headline.setTypeface(VisbyCF_Bold);
                vT_terms_accept.setTypeface(VisbyCF_Bold);
                vT_terms_reject.setTypeface(VisbyCF_Bold);
            }
        };
        // Runs synchronously, so the bold typeface is set on the popup's texts before any tap can
        // reach it.
        termspopup.run();
        vI_terms_accept.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Acceptance is committed before continuing, so later finish taps skip the popup.
                // Then the popup closes and the validation and storage path runs immediately.
                editor.putString("acceptedterms", "true");
                editor.commit();
                dismisspopup();
                allowAddCareTakerLocally();
            }
        });

        vI_terms_reject.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rejecting only closes the popup and stores nothing, so the next finish tap shows
                // it again.
                dismisspopup();

            }
        });

    }

    /**
     * Loads the bold typeface from assets and applies it to the twenty summary texts, twenty edit
     * fields and the remaining labels. The runnable is invoked directly, so everything is styled
     * before the method returns.
     */
    private void setFontStyle() {
        Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(), "VisbyCF_Bold.ttf");

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                vT_amc_caretakername_1.setTypeface(VisbyCF_Bold);
                vT_amc_caretakername_2.setTypeface(VisbyCF_Bold);
                vT_amc_caretakername_3.setTypeface(VisbyCF_Bold);
                vT_amc_caretakername_4.setTypeface(VisbyCF_Bold);
                vT_amc_caretakername_5.setTypeface(VisbyCF_Bold);
                vT_amc_caretakername_6.setTypeface(VisbyCF_Bold);
                vT_amc_caretakername_7.setTypeface(VisbyCF_Bold);
                vT_amc_caretakername_8.setTypeface(VisbyCF_Bold);
                vT_amc_caretakername_9.setTypeface(VisbyCF_Bold);
                vT_amc_caretakername_10.setTypeface(VisbyCF_Bold);
                vT_amc_caretakermob_1.setTypeface(VisbyCF_Bold);
                vT_amc_caretakermob_2.setTypeface(VisbyCF_Bold);
                vT_amc_caretakermob_3.setTypeface(VisbyCF_Bold);
                vT_amc_caretakermob_4.setTypeface(VisbyCF_Bold);
                vT_amc_caretakermob_5.setTypeface(VisbyCF_Bold);
                vT_amc_caretakermob_6.setTypeface(VisbyCF_Bold);
                vT_amc_caretakermob_7.setTypeface(VisbyCF_Bold);
                vT_amc_caretakermob_8.setTypeface(VisbyCF_Bold);
                vT_amc_caretakermob_9.setTypeface(VisbyCF_Bold);
                vT_amc_caretakermob_10.setTypeface(VisbyCF_Bold);

                vE_ADMC_nameone.setTypeface(VisbyCF_Bold);
                vE_ADMC_nametwo.setTypeface(VisbyCF_Bold);
                vE_ADMC_namethree.setTypeface(VisbyCF_Bold);
                vE_ADMC_namefour.setTypeface(VisbyCF_Bold);
                vE_ADMC_namefive.setTypeface(VisbyCF_Bold);
                vE_ADMC_mobileone.setTypeface(VisbyCF_Bold);
                vE_ADMC_mobiletwo.setTypeface(VisbyCF_Bold);
                vE_ADMC_mobilethree.setTypeface(VisbyCF_Bold);
                vE_ADMC_mobilefour.setTypeface(VisbyCF_Bold);
                vE_ADMC_mobilefive.setTypeface(VisbyCF_Bold);
                vE_ADMC_namesix.setTypeface(VisbyCF_Bold);
                vE_ADMC_nameseven.setTypeface(VisbyCF_Bold);
                vE_ADMC_nameeight.setTypeface(VisbyCF_Bold);
                vE_ADMC_namenine.setTypeface(VisbyCF_Bold);
                vE_ADMC_nameten.setTypeface(VisbyCF_Bold);
                vE_ADMC_mobilesix.setTypeface(VisbyCF_Bold);
                vE_ADMC_mobileseven.setTypeface(VisbyCF_Bold);
                vE_ADMC_mobileeight.setTypeface(VisbyCF_Bold);
                vE_ADMC_mobilenine.setTypeface(VisbyCF_Bold);
                vE_ADMC_mobileten.setTypeface(VisbyCF_Bold);

                vT_submittext.setTypeface(VisbyCF_Bold);
                vT_amc_caretakerelevenname.setTypeface(VisbyCF_Bold);
                vT_amc_caretakeronemob.setTypeface(VisbyCF_Bold);
                tips.setTypeface(VisbyCF_Bold);
                tip_content.setTypeface(VisbyCF_Bold);

            }
        };
        runnable.run();
    }


    /**
     * Start of the finish flow. It snapshots all ten numbers from the summary views, where unsaved
     * slots still read "Mobile Number", then stores and advances only if no number repeats and at
     * least one slot is filled.
     */
    private void addCareTakersLocally() {
        number2 = vT_amc_caretakermob_2.getText().toString();
        number1 = vT_amc_caretakermob_1.getText().toString();
        number3 = vT_amc_caretakermob_3.getText().toString();
        number4 = vT_amc_caretakermob_4.getText().toString();
        number5 = vT_amc_caretakermob_5.getText().toString();
        number6 = vT_amc_caretakermob_6.getText().toString();
        number7 = vT_amc_caretakermob_7.getText().toString();
        number8 = vT_amc_caretakermob_8.getText().toString();
        number9 = vT_amc_caretakermob_9.getText().toString();
        number10 = vT_amc_caretakermob_10.getText().toString();
        // The duplicate check runs first and short-circuits, so when both checks would fail, only
        // the repeated-number toast appears.
        if(validateRepeatedPhoneNumber() && ManditoryPhonenumber())
        {
            // Storage runs before registrationDone, so the preferences and database rows exist
            // before the next screen starts.
            storeCareTakerDetails();
            registrationDone();
        }
    }

    /**
     * Starts TestTriggerActivity with no transition animation, then finishes this screen. finish
     * only schedules destruction, so the following lines still write and commit the "done" flag.
     */
    private void registrationDone() {
        Intent respon = new Intent(MyCaretakerActivity.this, TestTriggerActivity.class);
        startActivity(respon);
        overridePendingTransition(0, 0);
        finish();
        editor.putString("registeration", "done");
        editor.commit();
        Log.e("Registration...my", "done" + sharedPreferences.getString("registeration", "true"));
    }

    /*--------------------------------------------
	----setting all caretaker details locally	--
	--------------------------------------------*/
    private void storeCareTakerDetails() {
        // Restarts the count at zero on each call, so it equals the number of filled slots found
        // in this pass.
        caretaker_count = 0;

        // Slot N's data is stored under ctmob_(N-1) and ctname_(N-1) by position, not packed
        // together. With slots one and three filled, keys ctmob_0 and ctmob_2 are written and
        // caretaker_count ends at 2. Each filled slot is also inserted as a database row.
        if (!vT_amc_caretakermob_1.getText().toString().equals("Mobile Number")) {
            Log.e("caretakerno", vT_amc_caretakermob_1.getText().toString());
            this.editor.putString("ctmob_0", vT_amc_caretakermob_1.getText().toString());
            editor.putString("ctname_0", vT_amc_caretakername_1.getText().toString());
            insertCaretaker(vT_amc_caretakername_1.getText().toString(), vT_amc_caretakermob_1.getText().toString());
            caretaker_count++;
        }
        if (!vT_amc_caretakermob_2.getText().toString().equals("Mobile Number")) {
            Log.e("caretakerno", vT_amc_caretakermob_2.getText().toString());
            this.editor.putString("ctmob_1", vT_amc_caretakermob_2.getText().toString());
            editor.putString("ctname_1", vT_amc_caretakername_2.getText().toString());
            insertCaretaker(vT_amc_caretakername_2.getText().toString(), vT_amc_caretakermob_2.getText().toString());
            caretaker_count++;
        }
        if (!vT_amc_caretakermob_3.getText().toString().equals("Mobile Number")) {
            Log.e("caretakerno", vT_amc_caretakermob_3.getText().toString());
            this.editor.putString("ctmob_2", vT_amc_caretakermob_3.getText().toString());
            editor.putString("ctname_2", vT_amc_caretakername_3.getText().toString());
            insertCaretaker(vT_amc_caretakername_3.getText().toString(), vT_amc_caretakermob_3.getText().toString());
            caretaker_count++;
        }
        if (!vT_amc_caretakermob_4.getText().toString().equals("Mobile Number")) {
            Log.e("caretakerno", vT_amc_caretakermob_4.getText().toString());
            this.editor.putString("ctmob_3", vT_amc_caretakermob_4.getText().toString());
            editor.putString("ctname_3", vT_amc_caretakername_4.getText().toString());
            insertCaretaker(vT_amc_caretakername_4.getText().toString(), vT_amc_caretakermob_4.getText().toString());
            caretaker_count++;
        }
        if (!vT_amc_caretakermob_5.getText().toString().equals("Mobile Number")) {
            Log.e("caretakerno", vT_amc_caretakermob_5.getText().toString());
            this.editor.putString("ctmob_4", vT_amc_caretakermob_5.getText().toString());
            editor.putString("ctname_4", vT_amc_caretakername_5.getText().toString());
            insertCaretaker(vT_amc_caretakername_5.getText().toString(), vT_amc_caretakermob_5.getText().toString());
            caretaker_count++;
        }
        // Slots six to ten follow the same pattern, writing keys ctmob_5 to ctmob_9.
        if (!vT_amc_caretakermob_6.getText().toString().equals("Mobile Number")) {
            Log.e("caretakerno", vT_amc_caretakermob_6.getText().toString());
            this.editor.putString("ctmob_5", vT_amc_caretakermob_6.getText().toString());
            editor.putString("ctname_5", vT_amc_caretakername_6.getText().toString());
            insertCaretaker(vT_amc_caretakername_6.getText().toString(), vT_amc_caretakermob_6.getText().toString());
            caretaker_count++;
        }
        if (!vT_amc_caretakermob_7.getText().toString().equals("Mobile Number")) {
            Log.e("caretakerno", vT_amc_caretakermob_7.getText().toString());
            this.editor.putString("ctmob_6", vT_amc_caretakermob_7.getText().toString());
            editor.putString("ctname_6", vT_amc_caretakername_7.getText().toString());
            insertCaretaker(vT_amc_caretakername_7.getText().toString(), vT_amc_caretakermob_7.getText().toString());
            caretaker_count++;
        }
        if (!vT_amc_caretakermob_8.getText().toString().equals("Mobile Number")) {
            Log.e("caretakerno", vT_amc_caretakermob_8.getText().toString());
            this.editor.putString("ctmob_7", vT_amc_caretakermob_8.getText().toString());
            editor.putString("ctname_7", vT_amc_caretakername_8.getText().toString());
            insertCaretaker(vT_amc_caretakername_8.getText().toString(), vT_amc_caretakermob_8.getText().toString());
            caretaker_count++;
        }
        if (!vT_amc_caretakermob_9.getText().toString().equals("Mobile Number")) {
            Log.e("caretakerno", vT_amc_caretakermob_9.getText().toString());
            this.editor.putString("ctmob_8", vT_amc_caretakermob_9.getText().toString());
            editor.putString("ctname_8", vT_amc_caretakername_9.getText().toString());
            insertCaretaker(vT_amc_caretakername_9.getText().toString(), vT_amc_caretakermob_9.getText().toString());
            caretaker_count++;
        }
        if (!vT_amc_caretakermob_10.getText().toString().equals("Mobile Number")) {
            Log.e("caretakerno", vT_amc_caretakermob_10.getText().toString());
            this.editor.putString("ctmob_9", vT_amc_caretakermob_10.getText().toString());
            editor.putString("ctname_9", vT_amc_caretakername_10.getText().toString());
            insertCaretaker(vT_amc_caretakername_10.getText().toString(), vT_amc_caretakermob_10.getText().toString());
            caretaker_count++;
        }
        // A single commit writes all the puts above. The database rows were already inserted one
        // by one inside the checks, so they exist even if this commit fails.
        editor.commit();
    }

    /*--------------------------------------------------------
----inserting each care taker detail to local data base--
----------------------------------------------------------*/
    private void insertCaretaker(String name, String PhoneNumber) {
        // Opens a fresh Helper for each guardian and inserts one row with a four-digit id from
        // getRandomMilliTime, the given name and number, and the fixed values "2" and "NEW".
        // Exceptions are printed and not rethrown, so storeCareTakerDetails goes on to count the
        // slot regardless.
        Helper helper = new Helper(getApplicationContext());
        try {
            helper.openDataBase();

            helper.insertCaretaker(getRandomMilliTime(), name, PhoneNumber, "2", "NEW");
            helper.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, so the export is attempted even when opening the database or
        // inserting the row failed.
        helper.exportDatabse();

    }
    private String getRandomMilliTime() {
        // Takes the last four digits of the current time in milliseconds: a reading ending in
        // ...98765 yields "8765". Results range from "0000" to "9999", repeat every ten seconds,
        // and two calls in the same millisecond return the same string.
        String serialnumber = new Date().getTime()+"";
        serialnumber = ""+ serialnumber.substring(serialnumber.length()-4);
        return serialnumber;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Hides the soft keyboard when a finger lifts or moves outside the focused EditText.
        // Editors whose class name starts with "android.webkit." are excluded. The event always
        // continues to super, so normal dispatch is unaffected.
        View v = getCurrentFocus();
        if (v != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE)
                && v instanceof EditText && !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the coordinates of the focused view's parent, the
            // frame that getLeft and getRight use. Example: a view with left 20, right 220 and
            // on-screen x 100; a touch at raw x 50 gives 50+20-100 = -30, left of 20, so the
            // keyboard hides; raw x 150 gives 70, inside the view.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                hideKeyboard(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    public static void hideKeyboard(Activity ctx) {

        // Static so any activity can call it. The nested checks stop at a null activity, window or
        // decor view, and the decor view's window token tells the input method which window's
        // keyboard to close.
        if (ctx != null)
            if (ctx.getWindow() != null)
                if (ctx.getWindow().getDecorView() != null) {
                    InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ctx.getWindow().getDecorView().getWindowToken(), 0);
                }
    }

    @Override
    public void onClick(View v) {
        // One handler for the add button, the ten summary rows and the ten save buttons,
        // dispatched by view id.
        switch (v.getId()) {
            case R.id.vI_amcadd_caretakeraddelevenIcon: {
                int items = addedvalues.size();

                if ((items) == -1) {
                    Toast.makeText(getApplicationContext(), "Please fill first guardian details", Toast.LENGTH_SHORT).show();

                } else {
                    // valueadded counts forms opened, and addedvalues counts successful saves.
                    // Trace: the first tap checks 0 <= 0 and opens form one. A second tap before
                    // saving sees 1 <= 0 and shows the previous-guardian toast. After slot one is
                    // saved, 1 <= 1 opens form two. Every save appends, so saving the same slot
                    // twice also counts as two.
                    if (valueadded <= addedvalues.size()) {
                        // count is read and then advanced, so forms open in fixed order one to
                        // ten. From the eleventh accepted tap on, the default branch only shows a
                        // toast and valueadded stops rising.
                        switch (count++) {
                            case 0:
                                // Form one has no separator, while forms two to ten also reveal
                                // their vV_viewN divider. Most cases hide the finish button until
                                // the new form is saved.
                                vL_amc_careone_details.setVisibility(View.VISIBLE);
                                nextView.setVisibility(View.GONE);
                                valueadded++;
                                break;
                            case 1:
                                vL_amc_caretwo_details.setVisibility(View.VISIBLE);
                                nextView.setVisibility(View.GONE);
                                valueadded++;
                                vV_view2.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                vL_amc_carethree_details.setVisibility(View.VISIBLE);
                                vV_view3.setVisibility(View.VISIBLE);
                                nextView.setVisibility(View.GONE);
                                valueadded++;
                                break;
                            case 3:
                                vL_amc_carefour_details.setVisibility(View.VISIBLE);
                                vV_view4.setVisibility(View.VISIBLE);
                                nextView.setVisibility(View.GONE);
                                valueadded++;
                                break;
                            case 4:
                                vL_amc_carefive_details.setVisibility(View.VISIBLE);
                                vV_view5.setVisibility(View.VISIBLE);
                                nextView.setVisibility(View.GONE);
                                valueadded++;
                                break;
                            case 5:
                                vL_amc_caresix_details.setVisibility(View.VISIBLE);
                                vV_view6.setVisibility(View.VISIBLE);
                                nextView.setVisibility(View.GONE);
                                valueadded++;
                                break;
                            case 6:
                                vL_amc_careseven_details.setVisibility(View.VISIBLE);
                                vV_view7.setVisibility(View.VISIBLE);
                                nextView.setVisibility(View.GONE);
                                valueadded++;

                                break;
                            case 7:
                                vL_amc_careeight_details.setVisibility(View.VISIBLE);
                                vV_view8.setVisibility(View.VISIBLE);
                                valueadded++;
                                break;
                            case 8:
                                vL_amc_carenine_details.setVisibility(View.VISIBLE);
                                vV_view9.setVisibility(View.VISIBLE);
                                nextView.setVisibility(View.GONE);
                                valueadded++;
                                break;
                            case 9:
                                vL_amc_careten_details.setVisibility(View.VISIBLE);
                                vV_view10.setVisibility(View.VISIBLE);
                                nextView.setVisibility(View.GONE);
                                valueadded++;
                                break;

                            default:
                                Toast.makeText(getApplicationContext(), "No space to add the guardian list", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please fill details for previous guardian", Toast.LENGTH_SHORT).show();
                    }

                }

                break;
            }
            case R.id.vL_amc_caretakerone: {
                // Tapping an expanded row passes expansion to the next row. Tapping a collapsed
                // row opens its form, hides its compact row and collapses every other slot, so
                // only one form is open afterwards.
                if (vL_amc_careone_details.isShown()) {
                    // performClick runs row two's case immediately, so slot two expands before
                    // this form is hidden. If form two were already showing, the same call would
                    // chain on to row three. isShown is true only when the view and every ancestor
                    // are visible.
                    vL_amc_caretakertwo.performClick();
                    vL_amc_careone_details.setVisibility(View.GONE);

                } else {

                    vL_amc_careone_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakeronevertical.setVisibility(View.GONE);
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

                    // The finish button stays hidden while a form is open; a successful save shows
                    // it again.
                    nextView.setVisibility(View.GONE);
                    vT_amc_caretakerelevenname.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.vL_amc_caretakertwo: {
                // Same accordion behaviour as row one, passing an open form on to row three.
                if (vL_amc_caretwo_details.isShown()) {
                    vL_amc_caretakerthree.performClick();
                    vL_amc_caretwo_details.setVisibility(View.GONE);

                } else {
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                    vL_amc_caretwo_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakertwovertical.setVisibility(View.GONE);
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
                    // Rows two to five also re-show vL_amc_caretakereleven, which holds the
                    // add-guardian control; rows one and six to ten leave it as it is.
                    vL_amc_caretakereleven.setVisibility(View.VISIBLE);

                    nextView.setVisibility(View.GONE);
                    vT_amc_caretakerelevenname.setVisibility(View.GONE);

                }
                break;

            }

            case R.id.vL_amc_caretakerthree: {
                // Same pattern for slot three, chaining to row four when its form is already open.
                if (vL_amc_carethree_details.isShown()) {
                    vL_amc_caretakerfour.performClick();
                    vL_amc_carethree_details.setVisibility(View.GONE);

                } else {
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                    vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                    vL_amc_carethree_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakerthreevertical.setVisibility(View.GONE);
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

                    vL_amc_caretakereleven.setVisibility(View.VISIBLE);

                    nextView.setVisibility(View.GONE);
                    vT_amc_caretakerelevenname.setVisibility(View.GONE);

                }
                break;

            }
            case R.id.vL_amc_caretakerfour: {

                // Slot four's accordion case, chaining to row five.
                if (vL_amc_carefour_details.isShown()) {
                    vL_amc_caretakerfive.performClick();
                    vL_amc_carefour_details.setVisibility(View.GONE);

                } else {

                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                    vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                    vL_amc_carethree_details.setVisibility(View.GONE);
                    vL_amc_caretakerthreevertical.setVisibility(View.VISIBLE);
                    vL_amc_carefour_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakerfourvertical.setVisibility(View.GONE);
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

                    vL_amc_caretakereleven.setVisibility(View.VISIBLE);

                    nextView.setVisibility(View.GONE);
                    vT_amc_caretakerelevenname.setVisibility(View.GONE);

                }
                break;

            }
            case R.id.vL_amc_caretakerfive: {

                // Slot five's accordion case, chaining to row six.
                if (vL_amc_carefive_details.isShown()) {
                    vL_amc_caretakersix.performClick();
                    vL_amc_carefive_details.setVisibility(View.GONE);

                } else {
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                    vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                    vL_amc_carethree_details.setVisibility(View.GONE);
                    vL_amc_caretakerthreevertical.setVisibility(View.VISIBLE);
                    vL_amc_carefour_details.setVisibility(View.GONE);
                    vL_amc_caretakerfourvertical.setVisibility(View.VISIBLE);
                    vL_amc_carefive_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakerfivevertical.setVisibility(View.GONE);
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
                    vL_amc_caretakereleven.setVisibility(View.VISIBLE);
                    nextView.setVisibility(View.GONE);
                    vT_amc_caretakerelevenname.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.vL_amc_caretakersix: {

                // Slots six to nine repeat the pattern, each handing an open form to the following
                // row.
                if (vL_amc_caresix_details.isShown()) {
                    vL_amc_caretakerseven.performClick();
                    vL_amc_caresix_details.setVisibility(View.GONE);
                } else {

                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                    vL_amc_caretwo_details.setVisibility(View.GONE);
                    vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                    vL_amc_carethree_details.setVisibility(View.GONE);
                    vL_amc_caretakerthreevertical.setVisibility(View.VISIBLE);
                    vL_amc_carefour_details.setVisibility(View.GONE);
                    vL_amc_caretakerfourvertical.setVisibility(View.VISIBLE);
                    vL_amc_carefive_details.setVisibility(View.GONE);
                    vL_amc_caretakerfivevertical.setVisibility(View.VISIBLE);
                    vL_amc_caresix_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakersixvertical.setVisibility(View.GONE);
                    vL_amc_careseven_details.setVisibility(View.GONE);
                    vL_amc_caretakersevenvertical.setVisibility(View.VISIBLE);
                    vL_amc_careeight_details.setVisibility(View.GONE);
                    vL_amc_caretakereightvertical.setVisibility(View.VISIBLE);
                    vL_amc_carenine_details.setVisibility(View.GONE);
                    vL_amc_caretakerninevertical.setVisibility(View.VISIBLE);
                    vL_amc_careten_details.setVisibility(View.GONE);
                    vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);
                    nextView.setVisibility(View.GONE);
                    vT_amc_caretakerelevenname.setVisibility(View.GONE);
                }
                break;
            }

            case R.id.vL_amc_caretakerseven: {

                if (vL_amc_careseven_details.isShown()) {
                    vL_amc_caretakereight.performClick();
                    vL_amc_careseven_details.setVisibility(View.GONE);
                } else {

                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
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
                    vL_amc_careseven_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakersevenvertical.setVisibility(View.GONE);
                    vL_amc_careeight_details.setVisibility(View.GONE);
                    vL_amc_caretakereightvertical.setVisibility(View.VISIBLE);
                    vL_amc_carenine_details.setVisibility(View.GONE);
                    vL_amc_caretakerninevertical.setVisibility(View.VISIBLE);
                    vL_amc_careten_details.setVisibility(View.GONE);
                    vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);
                    nextView.setVisibility(View.GONE);
                    vT_amc_caretakerelevenname.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.vL_amc_caretakereight: {

                if (vL_amc_careeight_details.isShown()) {

                    vL_amc_caretakernine.performClick();
                    vL_amc_careeight_details.setVisibility(View.GONE);
                } else {

                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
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
                    vL_amc_careeight_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakereightvertical.setVisibility(View.GONE);
                    vL_amc_carenine_details.setVisibility(View.GONE);
                    vL_amc_caretakerninevertical.setVisibility(View.VISIBLE);
                    vL_amc_careten_details.setVisibility(View.GONE);
                    vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);

                    nextView.setVisibility(View.GONE);
                    vT_amc_caretakerelevenname.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.vL_amc_caretakernine: {

                // Slot nine's accordion case, chaining to row ten.
                if (vL_amc_carenine_details.isShown()) {

                    vL_amc_caretakerten.performClick();
                    vL_amc_carenine_details.setVisibility(View.GONE);
                } else {
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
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
                    vL_amc_carenine_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakerninevertical.setVisibility(View.GONE);
                    vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);

                    nextView.setVisibility(View.GONE);
                    vT_amc_caretakerelevenname.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.vL_amc_caretakerten: {

                // Row ten has no next row, so tapping it while expanded only collapses its form.
                if (vL_amc_careten_details.isShown()) {

                    vL_amc_careten_details.setVisibility(View.GONE);
                } else {
                    vL_amc_careone_details.setVisibility(View.GONE);
                    vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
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
                    vL_amc_careten_details.setVisibility(View.VISIBLE);
                    vL_amc_caretakertenvertical.setVisibility(View.GONE);

                    nextView.setVisibility(View.GONE);
                    vT_amc_caretakerelevenname.setVisibility(View.GONE);
                }
                break;
            }

            case R.id.vI_ADMC_addimageone: {

                // The user's own number is read only in this case. The other save handlers reuse
                // the field, and until slot one has been saved it is null, and equalsIgnoreCase
                // returns false for a null argument.
                mMobileno = sharedPreferences.getString("userMobile", "");
                number1 = vE_ADMC_mobileone.getText().toString();

                // Requires a name that is not blank after trimming and a number matching regexStr.
                // The number itself is not trimmed, so a trailing space makes it fail the pattern.
                if (vE_ADMC_nameone.getText().toString().trim().length() != 0
                        && number1.matches(regexStr)) {
                    // Rejects the user's own number. The comparison ignores case, which for digit
                    // strings amounts to exact equality.
                    if (number1.equalsIgnoreCase(mMobileno)) {
                        Toast.makeText(MyCaretakerActivity.this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                    } else {

                        // On success, the summary row shows the typed values in white, the form
                        // collapses, and the finish button and its label appear. The edit fields
                        // keep their contents, so saving again overwrites the same summary.
                        vL_amc_caretakerone.setVisibility(View.VISIBLE);
                        vT_amc_caretakername_1.setText(vE_ADMC_nameone.getText()
                                .toString());
                        vT_amc_caretakermob_1.setText(vE_ADMC_mobileone.getText()
                                .toString());
                        vL_amc_careone_details.setVisibility(View.GONE);
                        vT_amc_caretakerelevenname.setVisibility(View.GONE);
                        vL_amc_caretakeronevertical.setVisibility(View.VISIBLE);
                        nextView.setVisibility(View.VISIBLE);
                        vT_amc_caretakername_1.setTextColor(getResources().getColor(R.color.white));
                        vT_amc_caretakermob_1.setTextColor(getResources().getColor(R.color.white));

                        // This append is what reopens the add-button gate for the next form.
                        addedvalues.add(vE_ADMC_nameone.getText().toString());
                        vI_amc_finish.setVisibility(View.VISIBLE);
                        vT_submittext.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Set false on every rejected save and not reset by a later successful one.
                    value = false;

                    Toast.makeText(MyCaretakerActivity.this,
                            "Please enter \n  valid name and phone number",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case R.id.vI_ADMC_addimagetwo: {
                // Slots two to nine repeat slot one's checks but do not reload mMobileno. Slot
                // two's values later become ctmob_1/ctname_1 and upload index 1.
                number2 = vE_ADMC_mobiletwo.getText().toString();
                if (vE_ADMC_nametwo.getText().toString().trim().length() != 0
                        && number2.matches(regexStr)) {
                    if (number2.equalsIgnoreCase(mMobileno)) {
                        Toast.makeText(MyCaretakerActivity.this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                    } else {

                        vL_amc_caretakertwo.setVisibility(View.VISIBLE);
                        vT_amc_caretakername_2.setText(vE_ADMC_nametwo.getText()
                                .toString());
                        vT_amc_caretakermob_2.setText(vE_ADMC_mobiletwo.getText()
                                .toString());
                        vL_amc_caretwo_details.setVisibility(View.GONE);
                        vL_amc_caretakertwovertical.setVisibility(View.VISIBLE);
                        nextView.setVisibility(View.VISIBLE);
                        vT_amc_caretakerelevenname.setVisibility(View.GONE);
                        vT_amc_caretakername_2.setTextColor(getResources().getColor(R.color.white));
                        vT_amc_caretakermob_2.setTextColor(getResources().getColor(R.color.white));
                        addedvalues.add(vE_ADMC_nametwo.getText().toString());
                        vI_amc_finish.setVisibility(View.VISIBLE);
                        vT_submittext.setVisibility(View.VISIBLE);
                    }
                } else {
                    value = false;

                    Toast.makeText(MyCaretakerActivity.this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }

                break;
            }
            case R.id.vI_ADMC_addimagethree: {
                // Slot three's values go to ctmob_2/ctname_2 and upload index 2.
                number3 = vE_ADMC_mobilethree.getText().toString();
                if (vE_ADMC_namethree.getText().toString().trim().length() != 0
                        && number3.matches(regexStr)) {
                    if (number3.equalsIgnoreCase(mMobileno)) {
                        Toast.makeText(MyCaretakerActivity.this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                    } else {

                        vL_amc_caretakerthree.setVisibility(View.VISIBLE);
                        vT_amc_caretakername_3.setText(vE_ADMC_namethree
                                .getText().toString());
                        vT_amc_caretakermob_3.setText(vE_ADMC_mobilethree
                                .getText().toString());
                        vL_amc_carethree_details.setVisibility(View.GONE);
                        vL_amc_caretakerthreevertical
                                .setVisibility(View.VISIBLE);
                        nextView.setVisibility(View.VISIBLE);
                        vT_amc_caretakerelevenname.setVisibility(View.GONE);
                        vT_amc_caretakername_3.setTextColor(getResources().getColor(R.color.white));
                        vT_amc_caretakermob_3.setTextColor(getResources().getColor(R.color.white));

                        addedvalues.add(vE_ADMC_namethree.getText().toString());
                        vI_amc_finish.setVisibility(View.VISIBLE);
                        vT_submittext.setVisibility(View.VISIBLE);
                    }
                } else {
                    value = false;
                    Toast.makeText(MyCaretakerActivity.this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case R.id.vI_ADMC_addimagefour: {
                // Slot four's values go to ctmob_3/ctname_3 and upload index 3.
                number4 = vE_ADMC_mobilefour.getText().toString();
                if (vE_ADMC_namefour.getText().toString().trim().length() != 0
                        && number4.matches(regexStr)) {
                    if (number4.equalsIgnoreCase(mMobileno)) {
                        Toast.makeText(MyCaretakerActivity.this, "Please enter \n another phone number \n this phone number as a user",
                                Toast.LENGTH_SHORT).show();
                    } else {

                        vL_amc_caretakerfour.setVisibility(View.VISIBLE);
                        vT_amc_caretakername_4.setText(vE_ADMC_namefour
                                .getText().toString());
                        vT_amc_caretakermob_4.setText(vE_ADMC_mobilefour
                                .getText().toString());
                        vL_amc_carefour_details.setVisibility(View.GONE);
                        vL_amc_caretakerfourvertical
                                .setVisibility(View.VISIBLE);
                        nextView.setVisibility(View.VISIBLE);
                        vT_amc_caretakerelevenname.setVisibility(View.GONE);
                        vT_amc_caretakername_4.setTextColor(getResources().getColor(R.color.white));
                        vT_amc_caretakermob_4.setTextColor(getResources().getColor(R.color.white));

                        addedvalues.add(vE_ADMC_namefour.getText().toString());
                        vI_amc_finish.setVisibility(View.VISIBLE);
                        vT_submittext.setVisibility(View.VISIBLE);
                    }
                } else {
                    value = false;

                    Toast.makeText(MyCaretakerActivity.this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.vI_ADMC_addimagefive: {
                // Slot five's values go to ctmob_4/ctname_4 and upload index 4.
                number5 = vE_ADMC_mobilefive.getText().toString();
                if (vE_ADMC_namefive.getText().toString().trim().length() != 0
                        && number5.matches(regexStr)) {
                    if (number5.equalsIgnoreCase(mMobileno)) {
                        Toast.makeText(MyCaretakerActivity.this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                    } else {

                        vL_amc_caretakerfive.setVisibility(View.VISIBLE);
                        vT_amc_caretakername_5.setText(vE_ADMC_namefive
                                .getText().toString());
                        vT_amc_caretakermob_5.setText(vE_ADMC_mobilefive
                                .getText().toString());
                        vL_amc_carefive_details.setVisibility(View.GONE);
                        vL_amc_caretakerfivevertical
                                .setVisibility(View.VISIBLE);
                        nextView.setVisibility(View.VISIBLE);
                        vT_amc_caretakerelevenname.setVisibility(View.GONE);
                        vT_amc_caretakername_5.setTextColor(getResources().getColor(R.color.white));
                        vT_amc_caretakermob_5.setTextColor(getResources().getColor(R.color.white));

                        addedvalues.add(vE_ADMC_namefive.getText().toString());
                        vI_amc_finish.setVisibility(View.VISIBLE);
                        vT_submittext.setVisibility(View.VISIBLE);
                    }
                } else {
                    value = false;
                    Toast.makeText(MyCaretakerActivity.this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case R.id.vI_ADMC_addimagesix: {

                // Slot six's values go to ctmob_5/ctname_5 and upload index 5.
                number6 = vE_ADMC_mobilesix.getText().toString();
                if (vE_ADMC_namesix.getText().toString().trim().length() != 0
                        && number6.matches(regexStr)) {
                    if (number6.equalsIgnoreCase(mMobileno)) {
                        Toast.makeText(MyCaretakerActivity.this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                    } else {

                        vL_amc_caretakersix.setVisibility(View.VISIBLE);
                        vT_amc_caretakername_6.setText(vE_ADMC_namesix
                                .getText().toString());
                        vT_amc_caretakermob_6.setText(vE_ADMC_mobilesix
                                .getText().toString());
                        vL_amc_caresix_details.setVisibility(View.GONE);
                        vL_amc_caretakersixvertical
                                .setVisibility(View.VISIBLE);
                        nextView.setVisibility(View.VISIBLE);
                        vT_amc_caretakerelevenname.setVisibility(View.GONE);
                        vT_amc_caretakername_6.setTextColor(getResources().getColor(R.color.white));
                        vT_amc_caretakermob_6.setTextColor(getResources().getColor(R.color.white));

                        addedvalues.add(vE_ADMC_namesix.getText().toString());
                        vI_amc_finish.setVisibility(View.VISIBLE);
                        vT_submittext.setVisibility(View.VISIBLE);
                    }
                } else {
                    value = false;

                    Toast.makeText(MyCaretakerActivity.this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case R.id.vI_ADMC_addimageseven: {

                // Slot seven's values go to ctmob_6/ctname_6 and upload index 6.
                number7 = vE_ADMC_mobileseven.getText().toString();
                if (vE_ADMC_nameseven.getText().toString().trim().length() != 0
                        && number7.matches(regexStr)) {
                    if (number7.equalsIgnoreCase(mMobileno)) {
                        Toast.makeText(MyCaretakerActivity.this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                    } else {

                        vL_amc_caretakerseven.setVisibility(View.VISIBLE);
                        vT_amc_caretakername_7.setText(vE_ADMC_nameseven
                                .getText().toString());
                        vT_amc_caretakermob_7.setText(vE_ADMC_mobileseven
                                .getText().toString());
                        vL_amc_careseven_details.setVisibility(View.GONE);
                        vL_amc_caretakersevenvertical
                                .setVisibility(View.VISIBLE);
                        nextView.setVisibility(View.VISIBLE);
                        vT_amc_caretakerelevenname.setVisibility(View.GONE);
                        vT_amc_caretakername_7.setTextColor(getResources().getColor(R.color.white));
                        vT_amc_caretakermob_7.setTextColor(getResources().getColor(R.color.white));

                        addedvalues.add(vE_ADMC_nameseven.getText().toString());
                        vI_amc_finish.setVisibility(View.VISIBLE);
                        vT_submittext.setVisibility(View.VISIBLE);
                    }
                } else {
                    value = false;

                    Toast.makeText(MyCaretakerActivity.this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.vI_ADMC_addimageeight: {

                // Slot eight's values go to ctmob_7/ctname_7 and upload index 7.
                number8 = vE_ADMC_mobileeight.getText().toString();
                if (vE_ADMC_nameeight.getText().toString().trim().length() != 0
                        && number8.matches(regexStr)) {
                    if (number8.equalsIgnoreCase(mMobileno)) {
                        Toast.makeText(MyCaretakerActivity.this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                    } else {

                        vL_amc_caretakereight.setVisibility(View.VISIBLE);
                        vT_amc_caretakername_8.setText(vE_ADMC_nameeight
                                .getText().toString());
                        vT_amc_caretakermob_8.setText(vE_ADMC_mobileeight
                                .getText().toString());
                        vL_amc_careeight_details.setVisibility(View.GONE);
                        vL_amc_caretakereightvertical
                                .setVisibility(View.VISIBLE);
                        nextView.setVisibility(View.VISIBLE);
                        vT_amc_caretakerelevenname.setVisibility(View.GONE);
                        vT_amc_caretakername_8.setTextColor(getResources().getColor(R.color.white));
                        vT_amc_caretakermob_8.setTextColor(getResources().getColor(R.color.white));

                        addedvalues.add(vE_ADMC_nameeight.getText().toString());
                        vI_amc_finish.setVisibility(View.VISIBLE);
                        vT_submittext.setVisibility(View.VISIBLE);
                    }
                } else {
                    value = false;
                    Toast.makeText(MyCaretakerActivity.this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }

                break;
            }

            case R.id.vI_ADMC_addimagenine: {

                // Slot nine's values go to ctmob_8/ctname_8 and upload index 8.
                number9 = vE_ADMC_mobilenine.getText().toString();
                if (vE_ADMC_namenine.getText().toString().trim().length() != 0
                        && number9.matches(regexStr)) {
                    if (number9.equalsIgnoreCase(mMobileno)) {
                        Toast.makeText(MyCaretakerActivity.this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                    } else {

                        vL_amc_caretakernine.setVisibility(View.VISIBLE);
                        vT_amc_caretakername_9.setText(vE_ADMC_namenine
                                .getText().toString());
                        vT_amc_caretakermob_9.setText(vE_ADMC_mobilenine
                                .getText().toString());
                        vL_amc_carenine_details.setVisibility(View.GONE);
                        vL_amc_caretakerninevertical
                                .setVisibility(View.VISIBLE);
                        nextView.setVisibility(View.VISIBLE);
                        vT_amc_caretakerelevenname.setVisibility(View.GONE);
                        vT_amc_caretakername_9.setTextColor(getResources().getColor(R.color.white));
                        vT_amc_caretakermob_9.setTextColor(getResources().getColor(R.color.white));

                        addedvalues.add(vE_ADMC_namenine.getText().toString());
                        vI_amc_finish.setVisibility(View.VISIBLE);
                        vT_submittext.setVisibility(View.VISIBLE);
                    }
                } else {
                    value = false;
                    Toast.makeText(MyCaretakerActivity.this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case R.id.vI_ADMC_addimageten: {

                number10 = vE_ADMC_mobileten.getText().toString();
                // Only slot ten also caps the number at 16 characters, plus sign included.
                // "+1234567890123456" has 17 characters and is rejected here, though the same text
                // would pass slots one to nine.
                if (vE_ADMC_mobileten.getText().toString().length() <=16
                        && vE_ADMC_nameten.getText().toString().trim().length() != 0
                        && number10.matches(regexStr)) {
                    if (number10.equalsIgnoreCase(mMobileno)) {
                        Toast.makeText(MyCaretakerActivity.this, "Please enter \n another phone number \n this phone number as a user", Toast.LENGTH_SHORT).show();
                    } else {

                        vL_amc_caretakerten.setVisibility(View.VISIBLE);
                        vT_amc_caretakername_10.setText(vE_ADMC_nameten
                                .getText().toString());
                        vT_amc_caretakermob_10.setText(vE_ADMC_mobileten
                                .getText().toString());
                        vL_amc_careten_details.setVisibility(View.GONE);
                        vL_amc_caretakertenvertical.setVisibility(View.VISIBLE);
                        nextView.setVisibility(View.VISIBLE);
                        vT_amc_caretakerelevenname.setVisibility(View.GONE);
                        vT_amc_caretakername_10.setTextColor(getResources().getColor(R.color.white));
                        vT_amc_caretakermob_10.setTextColor(getResources().getColor(R.color.white));

                        addedvalues.add(vE_ADMC_nameten.getText().toString());
                        vI_amc_finish.setVisibility(View.VISIBLE);
                        vT_submittext.setVisibility(View.VISIBLE);
                    }
                } else {
                    value = false;
                    Toast.makeText(MyCaretakerActivity.this, "Please enter \n valid name and phone number", Toast.LENGTH_SHORT).show();
                }
                break;
            }

        }
    }

    /**
     * Loads every stored guardian and texts each one an invitation built from the user's name in
     * preferences. The text carries two links to the same endpoint, one with ISACCEPTED=1 and one
     * with ISACCEPTED=0, both with the row's id as ctid. Returns true even when the list could not
     * be loaded, in which case nothing is sent.
     */
    private boolean sendSMSToCareTaker() {
        if (getCareTakerList()) {
            for (int i = 0; i < mCareTakerListbeans1.size(); i++) {
                String msg = "HI!! Mr/Mrs/Ms. " + sharedPreferences.getString("userName", "") + " wish to add you as the guardian for him/her. Please click the following link to accept,"+
                        "http://guardian.example/CareTakerAPI.aspx" + "?ISACCEPTED=1&ctid=" +mCareTakerListbeans1.get(i).getmId().toString()+
                        " .If you are not interested click the following link, "+ "http://guardian.example/CareTakerAPI.aspx" +
                        "?ISACCEPTED=0&ctid="+mCareTakerListbeans1.get(i).getmId().toString();

                Log.e("caretakermsg",  msg);
                // The recipient is the stored phone number as entered, with no prefix added, so a
                // number saved without a country code is texted as typed.
                sendMessage(mCareTakerListbeans1.get(i).getmPhoneNumber().toString(), msg);

                try{
                    // Pauses five seconds after each message on the calling thread, so three
                    // guardians block it for about fifteen seconds. An interrupt only cuts the
                    // current pause short, and the loop carries on with the next guardian.
                    Thread.sleep(5000);
                }catch(InterruptedException ei)
                {
                    ei.printStackTrace();
                    Log.e("caretakermsg","error in wait");
                }

            }

        }
        return true;
    }

    /**
     * divideMessage splits text longer than one SMS into parts, which are sent as one multipart
     * message. The null sent and delivery intents mean no status comes back, and any exception is
     * only logged.
     */
    private void sendMessage(String number, String msg) {
        try {
            Log.e("caretakermessage", "number is  " + number + " : " + msg);
            SmsManager smsManager = SmsManager.getDefault();
            ArrayList<String> parts = smsManager.divideMessage(msg);
            smsManager.sendMultipartTextMessage(number, null, parts,
                    null, null);
        } catch (Exception e) {
            Log.e("caretakermessage", "error is  " + e.getMessage());
        }
    }
    /**
     * Reads every row with the "ALL" filter into mCareTakerListbeans1. A java.sql.SQLException is
     * printed, and the method still returns true with the list field unchanged. Any other
     * exception is logged and returns false.
     */
    private boolean getCareTakerList() {

        try {
            Log.e("service", "Service called");
            Helper helper = new Helper(getApplicationContext());
            try {
                helper.openDataBase();
                mCareTakerListbeans1 = helper.getCaretakerList("ALL");
                helper.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Log.e("basi", e.getMessage());
            return false;
        }
        return true;
    }

    /*--------------------------------------------
	----------------stream value---------------
	-----------------------------------------*/

    private String convertInputStreamToString(InputStream in) throws IOException {
        // Joins lines with nothing in between, so a body "a\nb" becomes "ab". It closes the stream
        // but not the reader wrapped around it, and decodes with InputStreamReader's platform
        // default charset.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
        String temp = "", result = "";

        while ((temp = bufferedReader.readLine()) != null)
            result += temp;
        in.close();
        return result;
    }

    /*--------pass care taker details to service--------
---------------------------------------------------*/
    private Boolean uploadCareTakerDetails() {

        // Builds {"careTaker":[...]} with one object per counted slot, each holding OperationType
        // 0, the stored UserId and that slot's name and number. It posts the result with JSON
        // headers, then extracts CreateUpdateCareTakerResult.ResponseObject from the reply. Errors
        // while building or sending are printed; only a reply that fails to parse returns false.
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(PostUrlMyCaretaker);

        String json = "";

        try {

            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // Iteration i reads slot i+1, so the payload covers slots one through caretaker_count
            // in order. storeCareTakerDetails must run first to set that count; with zero, the
            // array is empty.
            for(int i=0;i< caretaker_count;i++) {

                JSONObject jsonObj = new JSONObject();

                // On a fresh object, accumulate stores the value just like put; a second
                // accumulate on the same key would turn that key into an array.
                jsonObj.accumulate("OperationType", 0);
                Log.e("useridcare",sharedPreferences.getString("UserId", ""));
                jsonObj.accumulate("UserId",sharedPreferences.getString("UserId", ""));
                if(i==0) {
                    jsonObj.accumulate("Name", vT_amc_caretakername_1.getText().toString());
                    jsonObj.accumulate("PhoneNumber", vT_amc_caretakermob_1.getText().toString());
                }
                else if(i==1) {
                    jsonObj.accumulate("Name", vT_amc_caretakername_2.getText().toString());
                    jsonObj.accumulate("PhoneNumber", vT_amc_caretakermob_2.getText().toString());
                }
                else if(i==2) {
                    jsonObj.accumulate("Name", vT_amc_caretakername_3.getText().toString());
                    jsonObj.accumulate("PhoneNumber", vT_amc_caretakermob_3.getText().toString());
                }
                else if(i==3) {
                    jsonObj.accumulate("Name", vT_amc_caretakername_4.getText().toString());
                    jsonObj.accumulate("PhoneNumber", vT_amc_caretakermob_4.getText().toString());
                }
                else if(i==4) {
                    jsonObj.accumulate("Name", vT_amc_caretakername_5.getText().toString());
                    jsonObj.accumulate("PhoneNumber", vT_amc_caretakermob_5.getText().toString());
                }
                else if(i==5) {
                    jsonObj.accumulate("Name", vT_amc_caretakername_6.getText().toString());
                    jsonObj.accumulate("PhoneNumber", vT_amc_caretakermob_6.getText().toString());
                }
                else if(i==6) {
                    jsonObj.accumulate("Name", vT_amc_caretakername_7.getText().toString());
                    jsonObj.accumulate("PhoneNumber", vT_amc_caretakermob_7.getText().toString());
                }
                else if(i==7) {
                    jsonObj.accumulate("Name", vT_amc_caretakername_8.getText().toString());
                    jsonObj.accumulate("PhoneNumber", vT_amc_caretakermob_8.getText().toString());
                }
                else if(i==8) {
                    jsonObj.accumulate("Name", vT_amc_caretakername_9.getText().toString());
                    jsonObj.accumulate("PhoneNumber", vT_amc_caretakermob_9.getText().toString());
                }
                else if(i==9) {
                    jsonObj.accumulate("Name", vT_amc_caretakername_10.getText().toString());
                    jsonObj.accumulate("PhoneNumber", vT_amc_caretakermob_10.getText().toString());
                }

                jsonArray.put(jsonObj);
            }
            // The array is wrapped under "careTaker"; if JSON building throws, json stays the
            // empty string and an empty body is posted.
            jsonObject.put("careTaker",jsonArray);
            json =  jsonObject.toString();
            Log.e("name", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // set json to StringEntity
        StringEntity se;
        try {
            se = new StringEntity(json);
            // set httpPost Entity
            httppost.setEntity(se);

            // Set some headers to inform server about the type of the
            // content
            httppost.setHeader("Accept", "application/json");
            httppost.setHeader("Content-type", "application/json");

            // Execute POST request to the given URL
            HttpResponse httpResponse = httpclient.execute(httppost);

            // receive response as inputStream
            inputStream = httpResponse.getEntity().getContent();

            // convert inputstream to string
            if (inputStream != null) {
                // The raw body is stored first. If the request throws, the field keeps its earlier
                // value, which the parse below then reads.
                Mytakecare_result = convertInputStreamToString(inputStream);
                Log.e("ganga", Mytakecare_result);
            } else
                Log.e("gangs", "null");
        } catch (Throwable e1) {
            e1.printStackTrace();
        }

        try {
            // Returns false when the reply is not a JSON object containing that nested key. On
            // success, the field is narrowed to the ResponseObject string.
            JSONObject jobj = new JSONObject(Mytakecare_result);
            JSONObject jsonObject2 = jobj.getJSONObject("CreateUpdateCareTakerResult");
            Mytakecare_result = jsonObject2.getString("ResponseObject");
        } catch (JSONException e) {
            Log.e("object", e.getMessage());
            return false;
        }
        return true;
    }
    //---------------------name and number retrieve
    @Override
    protected void onActivityResult(int PickNumberCode, int resultCode, Intent datas) {
        super.onActivityResult(PickNumberCode, resultCode, datas);

        // Request code 3 is shared by every picker, and the target slot comes from num. A
        // cancelled pick fails the RESULT_OK test and changes nothing.
        switch (PickNumberCode) {
            case 3:
                if (resultCode == RESULT_OK) {
                    Uri contactData = datas.getData();
                    Cursor c = getContentResolver().query(contactData, null,
                            null, null, null);
                    // The contact row supplies the id used for the phone lookup, the display name,
                    // and the HAS_PHONE_NUMBER flag. A contact without a number is ignored without
                    // any message.
                    if (c.moveToFirst()) {
                        String id = c
                                .getString(c
                                        .getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                        String image_uri = c
                                .getString(c
                                        .getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI));

                        String name = c
                                .getString(c
                                        .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                        String hasPhone = c
                                .getString(c
                                        .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                        if (hasPhone.equalsIgnoreCase("1")) {
                            // Queries the phone rows belonging to this contact id and takes the
                            // first one. "data1" is the Phone data kind's number column, and all
                            // whitespace is removed before setName.
                            Cursor phones = getContentResolver()
                                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                            null,
                                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                                    + " = ?", new String[]{id}, null);
                            phones.moveToFirst();
                            String cNumber = phones.getString(phones.getColumnIndex("data1"));
                            cNumber = cNumber.replaceAll("\\s+","");
                            setName(name, cNumber);
                        }
                    }
                }
                break;

            default:
                break;
        }

    }


    private void setName(String name, String cNumber) {

        try {
            // Strips hyphens and keeps the last ten characters, which drops any country prefix:
            // "+91-98765-43210", with whitespace already gone, becomes "+919876543210" and then
            // "9876543210".
            cNumber = cNumber.replaceAll("-", "");
            Log.e("COntact Picker", cNumber);
            // Shorter input makes substring throw StringIndexOutOfBoundsException; "12345" gives
            // substring(-5). The catch below turns that into the ten-digit toast and leaves the
            // fields untouched.
            cNumber = cNumber.substring(cNumber.length() - 10);
            // num chooses the slot whose name and number fields are overwritten. Values outside 1
            // to 10 leave every field alone.
            switch (num) {
                case 1: {
                    vE_ADMC_nameone.setText(name);
                    vE_ADMC_mobileone.setText(cNumber);

                    break;
                }
                case 2: {
                    vE_ADMC_nametwo.setText(name);
                    vE_ADMC_mobiletwo.setText(cNumber);

                    break;
                }
                case 3: {
                    vE_ADMC_namethree.setText(name);
                    vE_ADMC_mobilethree.setText(cNumber);

                    break;
                }
                case 4: {
                    vE_ADMC_namefour.setText(name);
                    vE_ADMC_mobilefour.setText(cNumber);

                    break;
                }
                case 5: {
                    vE_ADMC_namefive.setText(name);
                    vE_ADMC_mobilefive.setText(cNumber);

                    break;
                }
                case 6: {
                    vE_ADMC_namesix.setText(name);
                    vE_ADMC_mobilesix.setText(cNumber);

                    break;
                }
                case 7: {
                    vE_ADMC_nameseven.setText(name);
                    vE_ADMC_mobileseven.setText(cNumber);

                    break;
                }
                case 8: {
                    vE_ADMC_nameeight.setText(name);
                    vE_ADMC_mobileeight.setText(cNumber);

                    break;
                }
                case 9: {
                    vE_ADMC_namenine.setText(name);
                    vE_ADMC_mobilenine.setText(cNumber);

                    break;
                }
                case 10: {
                    vE_ADMC_nameten.setText(name);
                    vE_ADMC_mobileten.setText(cNumber);

                    break;
                }

                default: {
                    break;
                }
            }
        }catch (Exception e){
            Toast.makeText(getApplicationContext(),"Number must be atleast 10 digits.", Toast.LENGTH_SHORT).show();
        }

    }
    //-----repeated contact retrive
    public  boolean validateRepeatedPhoneNumber(){


        // Checks every pair of slots i<j and fails when number_i is not the placeholder and equals
        // number_j, so two empty slots never clash. The levels compare slot one with all later
        // slots, then slot two, and so on. Example: slots two and five both "9876543210" pass the
        // first level and fail the second. All ten fields must be non-null, which
        // addCareTakersLocally ensures.
        if((number1.equals("Mobile Number") || !number1.equals(number2)) && (number1.equals("Mobile Number") || !number1.equals(number3)) && (number1.equals("Mobile Number") || !number1.equals(number4)) && (number1.equals("Mobile Number") || !number1.equals(number5)) && (number1.equals("Mobile Number") || !number1.equals(number6)) && (number1.equals("Mobile Number") || !number1.equals(number6)) && (number1.equals("Mobile Number") || !number1.equals(number7)) && (number1.equals("Mobile Number") || !number1.equals(number8)) && (number1.equals("Mobile Number") || !number1.equals(number9)) && (number1.equals("Mobile Number") || !number1.equals(number10))){
//valid Number 1
            if((number2.equals("Mobile Number") || !number2.equals(number3)) && (number2.equals("Mobile Number") || !number2.equals(number4)) && (number2.equals("Mobile Number") || !number2.equals(number5)) && (number2.equals("Mobile Number") || !number2.equals(number6)) && (number2.equals("Mobile Number") || !number2.equals(number7)) && (number2.equals("Mobile Number") || !number2.equals(number8)) && (number2.equals("Mobile Number") || !number2.equals(number9)) && (number2.equals("Mobile Number") || !number2.equals(number10))){

                //Valid 2
                if((number3.equals("Mobile Number") || !number3.equals(number4)) && (number3.equals("Mobile Number") || !number3.equals(number5)) && (number3.equals("Mobile Number") || !number3.equals(number6)) && (number3.equals("Mobile Number") || !number3.equals(number7)) && (number3.equals("Mobile Number") || !number3.equals(number8)) && (number3.equals("Mobile Number") || !number3.equals(number9)) && (number3.equals("Mobile Number") || !number3.equals(number10))){

                    //Valid 3
                    if((number4.equals("Mobile Number") || !number4.equals(number5)) && (number4.equals("Mobile Number") || !number4.equals(number6)) && (number4.equals("Mobile Number") || !number4.equals(number7)) && (number4.equals("Mobile Number") || !number4.equals(number8)) && (number4.equals("Mobile Number") || !number4.equals(number9)) && (number4.equals("Mobile Number") || !number4.equals(number10))){
                        // valid 4
                        if((number5.equals("Mobile Number") || !number5.equals(number6)) && (number5.equals("Mobile Number") || !number5.equals(number7)) && (number5.equals("Mobile Number") || !number5.equals(number8)) && (number5.equals("Mobile Number") || !number5.equals(number9)) && (number5.equals("Mobile Number") || !number5.equals(number10))){
                            //valid 5

                            if((number6.equals("Mobile Number") || !number6.equals(number7)) && (number6.equals("Mobile Number") || !number6.equals(number8)) && (number6.equals("Mobile Number") || !number6.equals(number9)) && (number6.equals("Mobile Number") || !number6.equals(number10))){
                                //valid 6

                                if((number7.equals("Mobile Number") || !number7.equals(number8)) && (number7.equals("Mobile Number") || !number7.equals(number9)) && (number7.equals("Mobile Number") || !number7.equals(number10))){
                                    //valid 7
                                    if((number8.equals("Mobile Number") || !number8.equals(number9)) && (number8.equals("Mobile Number") || !number8.equals(number10))){
                                        //valid 8
                                        if(number9.equals("Mobile Number") || !number9.equals(number10)){
                                            //valid 9

                                            return true;
                                        }else{
                                            Toast.makeText(this, "Repeated phone numbers are not allowed", Toast.LENGTH_SHORT).show();
                                            return false;
                                        }
                                    }else{
                                        Toast.makeText(this, "Repeated phone numbers are not allowed", Toast.LENGTH_SHORT).show();
                                        return false;
                                    }

                                }else{
                                    Toast.makeText(this, "Repeated phone numbers are not allowed", Toast.LENGTH_SHORT).show();
                                    return false;
                                }
                            }else{
                                Toast.makeText(this, "Repeated phone numbers are not allowed", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        }else{
                            Toast.makeText(this, "Repeated phone numbers are not allowed", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }else{
                        Toast.makeText(this, "Repeated phone numbers are not allowed", Toast.LENGTH_SHORT).show();
                        return false;
                    }


                }else{
                    Toast.makeText(this, "Repeated phone numbers are not allowed", Toast.LENGTH_SHORT).show();
                    return false;
                }

            }else{
                Toast.makeText(this, "Repeated phone numbers are not allowed", Toast.LENGTH_SHORT).show();
                return false;
            }

        }else{
            // Every failing level shows the same toast, so the message does not say which slots
            // repeat.
            Toast.makeText(this, "Repeated phone numbers are not allowed", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
    /**
     * Fails only when all ten slots still read "Mobile Number"; one saved slot anywhere is enough
     * to pass.
     */
    public  boolean ManditoryPhonenumber(){

        if(number1.equals("Mobile Number") && number2.equals("Mobile Number") && number3.equals("Mobile Number") && number4.equals("Mobile Number") &&
                number5.equals("Mobile Number") && number6.equals("Mobile Number") && number7.equals("Mobile Number") && number8.equals("Mobile Number") &&
                number9.equals("Mobile Number") && number10.equals("Mobile Number")){
            Toast.makeText(this," You have to add at least one guardian",Toast.LENGTH_LONG).show();
            return false;
        }else{
            return true;
        }
    }
    /*----------------------------------------------------------------
	----------help and control dialog box show settingPopup---------
	--------------------------------------------------------------*/
    public void settingPopup() {
        // Shows a dialog from setting_popup with two entries, one opening SettingActivity and one
        // opening SettingControlActivity. show is skipped once the activity is finishing. Tapping
        // an entry leaves the dialog open, and it closes on an outside touch.
        final Typeface VisbyCF_Bold = Typeface
                .createFromAsset(getAssets(), "VisbyCF_Bold.ttf");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MyCaretakerActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        int layout = R.layout.setting_popup;
        View dialogView = inflater.inflate(layout, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog dialog = dialogBuilder.create();
        try {
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
        }
        final TextView instruction_lv = (TextView) dialogView.findViewById(R.id.popup_tv1);
        final TextView controls_lv = (TextView) dialogView.findViewById(R.id.popup_tv2);
        final Runnable runnable = new Runnable() {

            @Override
            public void run() {
                instruction_lv.setTypeface(VisbyCF_Bold);
                controls_lv.setTypeface(VisbyCF_Bold);

            }
        };
        // Runs immediately, so both entries get the bold typeface before the listeners are
        // attached.
        runnable.run();

        dialog.setCanceledOnTouchOutside(true);
        if (instruction_lv != null) {
            instruction_lv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MyCaretakerActivity.this, SettingActivity.class);
                    startActivity(i);
                    Log.e("In Instruction", "instruction");

                }
            });

        }
        if (controls_lv != null) {
            controls_lv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i = new Intent(MyCaretakerActivity.this, SettingControlActivity.class);
                    startActivity(i);
                    Log.e("In Instruction", "control");

                }
            });

        }


    }


    /**
     * Loads every requested link in the same WebView instead of handing it to another app.
     * Returning true tells WebView that this client has handled the load.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    private void openURL() {
    }
}
