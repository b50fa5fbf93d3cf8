package com.evderio.sonatasafety.home;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import butterknife.InjectView;
import butterknife.OnClick;
import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.home.beans.CareTakerListbean;
import com.evderio.sonatasafety.utils.Helper;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen that shows the watch and user details and lets the user edit up to ten caretakers in
 * fixed name/mobile slots, saves them to preferences and sends each one an SMS invitation.
 */
public class HomeActivity extends Activity implements View.OnClickListener {

    //Caretakers
    private List<CareTakerListbean> mCareTakerListbeans;
    //Local list of caretakerTable
    private List<CareTakerListbean> mCareTakerLocalListbeans;
    //Caretakers the SMS invitations are sent to
    private List<CareTakerListbean> mCareTakerListbeans1;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Holds the number of filled slots found by the last storeCareTakerDetails call, not the
     * highest slot index.
     */
    int caretaker_count = 0;
    /**
     * Both lists are rebuilt on every open of the caretaker editor and share indexes, so entry i
     * of each belongs to the same caretaker.
     */
    ArrayList<String> addedNumbers, addedNames;
    /**
     * Bind Xml views and OnClick Listeners
     */
    //reference to the views
    @InjectView(R.id.vT_msat_watchaddress)
    TextView vT_msat_watchaddress;
    @InjectView(R.id.vT_ams_watchName)
    TextView vTAmsWatchName;
    @InjectView(R.id.vT_aha_personName)
    TextView vTAmsPersonName;
    @InjectView(R.id.vT_ams_role)
    TextView vT_ams_role;
    @InjectView(R.id.vT_alarmon_home)
    TextView vT_alarmon_home;
    @InjectView(R.id.vR_aha_addCareTakers)
    RelativeLayout vR_aha_addCareTakers;
    @InjectView(R.id.vL_aha_showCareTakerList)
    LinearLayout vLAhashowCareTakerList;
    @InjectView(R.id.vI_aha_finish)
    ImageView vIAhaFinish;
    @InjectView(R.id.vT_aha_pair_unpair)
    TextView vT_aha_pair_unpair;
    /*
    * This is the scrollview in the addcaretaker layout,which has all the caretaker views prsent in it.
    * It is made visible when the add caretaker view is shown.
    * */
    @InjectView(R.id.vS_aha_addCaretakers)
    ScrollView vSAhaAddCaretakers;
    //caretaker container views
    private TextView vT_amc_caretakername_1, vT_amc_caretakermob_1;
    private TextView vT_amc_caretakername_2, vT_amc_caretakermob_2;
    private TextView vT_amc_caretakername_3, vT_amc_caretakermob_3;
    private TextView vT_amc_caretakername_4, vT_amc_caretakermob_4;
    private TextView vT_amc_caretakername_5, vT_amc_caretakermob_5;
    private TextView vT_amc_caretakername_6, vT_amc_caretakermob_6;
    private TextView vT_amc_caretakername_7, vT_amc_caretakermob_7;
    private TextView vT_amc_caretakername_8, vT_amc_caretakermob_8;
    private TextView vT_amc_caretakername_9, vT_amc_caretakermob_9;
    private TextView vT_amc_caretakername_10, vT_amc_caretakermob_10;
    //Caretaker Details
    private EditText vE_ADMC_nameone, vE_ADMC_mobileone;
    private EditText vE_ADMC_nametwo, vE_ADMC_mobiletwo;
    private EditText vE_ADMC_namethree, vE_ADMC_mobilethree;
    private EditText vE_ADMC_namefour, vE_ADMC_mobilefour;
    private EditText vE_ADMC_namefive, vE_ADMC_mobilefive;
    private EditText vE_ADMC_namesix, vE_ADMC_mobilesix;
    private EditText vE_ADMC_nameseven, vE_ADMC_mobileseven;
    private EditText vE_ADMC_nameeight, vE_ADMC_mobileeight;
    private EditText vE_ADMC_namenine, vE_ADMC_mobilenine;
    private EditText vE_ADMC_nameten, vE_ADMC_mobileten;

    //Disable edit and delete of caretaker
    private boolean allowEditDelete = true;
    //Helper
    Helper helper;

    /**
     * All bound views and the slot views must be assigned before this runs. One typeface loaded
     * from assets is shared by every view.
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
        // The Runnable is run directly on the current thread, not posted, so every typeface is set
        // before this method returns.
        fontstyle.run();
    }

    /**
     * Slot n on screen is stored under key index n-1. For example, if only slots 1 and 3 are
     * filled, the keys ctmob_0 and ctmob_2 are written and the count is 2.
     */
    private void storeCareTakerDetails() {
        caretaker_count = 0;
        // "Mobile Number" is the placeholder text of an unfilled slot. Such a slot writes nothing,
        // so a value saved earlier under its key stays in preferences.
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
        // commit() writes synchronously, so the values are on disk before the method returns.
        editor.commit();
    }

    /**
     * Sending SMS toall caretaker
     *
     * @return true
     */
    private boolean sendSMSToCareTaker() {
        // The loop bound comes from the local table list, but id and phone are read from
        // mCareTakerListbeans1. That list must hold at least as many entries, or get(i) throws.
        if (getCareLocalTakerList()) {
            for (int i = 0; i < mCareTakerLocalListbeans.size(); i++) {
                // The accept and decline links differ only in ISACCEPTED (1 or 0) and both carry
                // the caretaker id as ctid. The user name defaults to empty when not stored.
                String message = "HI !! Mr/Mrs/Ms. "
                        +
                        sharedPreferences.getString("userName", "")
                        + " wish to add you as the guardian for him/her. Please click the following link to accept," +
                        "http://caretaker-service.example//Service.Web.Binaries/CareTakerAPI.aspx?ISACCEPTED=1&ctid=" +
                        mCareTakerListbeans1.get(i).getmId().toString() + " .If you are not interested click the following link, " +
                        "http://caretaker-service.example//Service.Web.Binaries/CareTakerAPI.aspx?ISACCEPTED=0&ctid=" + mCareTakerListbeans1.get(i).getmId().toString();
                Log.e("caretakermsg", message);
                sendMessage(mCareTakerListbeans1.get(i).getmPhoneNumber().toString(), message);

                try {
                    // This blocks the calling thread for five seconds after every message, so ten
                    // caretakers take about 50 seconds.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Log.e("caretakermsg", "error in wait");
                }
            }
            // true is returned on both paths, whether or not the list could be loaded.
            return true;
        }
        return true;
    }

    //to get the care taker local data base list
    private boolean getCareLocalTakerList() {

        try {
            Log.e("service", "Service called");
            // This local Helper shadows the field of the same name and is closed here after use.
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
            // false is returned only for exceptions other than SQLException.
            return false;
        }
        return true;
    }

    //Method To send a msg to the given number
    private void sendMessage(String number, String message) {
        try {
            Log.e("caretakermessage", "number is  " + number + " : " + message);
            SmsManager smgr = SmsManager.getDefault();
            // divideMessage splits text longer than one SMS into parts that are sent as one
            // multipart message.
            ArrayList<String> parts = smgr.divideMessage(message);
            // Null sent and delivery intents mean no status is reported back, and any exception is
            // swallowed, so a failed send is silent.
            smgr.sendMultipartTextMessage(number, null, parts, null,
                    null);
        } catch (Exception e) {
        }
    }

    //Click Listeners
    @OnClick(R.id.vL_aha_showCareTakerList)
    public void showAddCartaker() {
        // Layouts are reset before the editor is filled.
        refreshLayouts();

        try {

            if (allowEditDelete) {
                // mCareTakerListbeans must already be non-null here, because size() is read before
                // AttachLocalCareTaker is called.
                Log.e("bbb", "bbclicked" + mCareTakerListbeans.size());
                addedNumbers = new ArrayList<String>();
                addedNames = new ArrayList<String>();
                AttachLocalCareTaker();
                for (int i = 0; i < mCareTakerListbeans.size(); i++) {
                    addedNumbers.add(mCareTakerListbeans.get(i).getmPhoneNumber());
                    addedNames.add(mCareTakerListbeans.get(i).getmName());
                }

                // Slot contents are set from the freshly built lists before the editor views
                // become visible.
                setCareTakerDetails();
                // The add/edit views are shown and the caretaker summary is hidden. Any exception
                // above leaves the screen unchanged, since the catch is empty.
                vR_aha_addCareTakers.setVisibility(View.VISIBLE);
                vSAhaAddCaretakers.setVisibility(View.VISIBLE);
                vIAhaFinish.setVisibility(View.VISIBLE);
                vLAhashowCareTakerList.setVisibility(View.GONE);
            }
        } catch (Exception ex) {

        }

    }


}
