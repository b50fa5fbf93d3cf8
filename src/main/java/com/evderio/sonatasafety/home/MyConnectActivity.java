/*
 * Shows the user's connectors, read from a local database, in a swipeable list where opening a row
 * reveals call and remove actions, and provides a bottom tab bar for moving to other screens.
 * onCreate builds the views once while the list is still empty, loads rows into mConnectlistbeans
 * through callConnectorLocal, then rebuilds the views so a fresh SwipeListViewAdapter reads that
 * list. Removing a row stores its id and passcode in fields, and AsynDeleteConnector sends the
 * delete request in the background. When the server replies true, deleteConnectorFromDB removes
 * the row locally and reloads and rebuilds the list the same way. The "onlycaretaker" preference
 * decides which tabs are dimmed and which home screen is opened.
 */
package com.evderio.sonatasafety.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.home.beans.CareTakerListbean;
import com.evderio.sonatasafety.home.beans.Connectlistbean;
import com.evderio.sonatasafety.utils.ConnectionDetector;
import com.evderio.sonatasafety.utils.Helper;
import com.evderio.sonatasafety.utils.JsonParserClass;
import com.evderio.sonatasafety.utils.WebServices;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MyConnectActivity extends Activity {


    TextView mtitle, mmessage;
    List<CareTakerListbean> mCareTakerListbeans;
    ImageView test, testyellow, myconnect, myconnect_yellow, map, notification;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    ProgressDialog dataLoading;
    ImageView setting_button;
    /**
     * Replaced by a new adapter on every setValues call and again after a local delete, so the
     * list view always shows an adapter built after the latest load.
     */
    private SwipeListViewAdapter mSwipeAdapter;
    private SwipeListView vS_mca_mycaretakerList;
    private JsonParserClass jsonParserClass;
    /**
     * Position of the row whose options are currently revealed, so opening a different row can
     * close this one first; it starts at 0.
     */
    private int mPosition = 0;
    /**
     * Set from the tapped row just before AsynDeleteConnector runs, and read by deletecallService
     * on the background thread; together with passcode it is the only input to a delete.
     */
    private String deleteUserId;
    ImageView homeWhite, homeYellow;
    ImageView vI_mca_callwhite, vI_mca_removewhite;
    TextView title;
    WebServices webServices;
    String Inparam = "", Inparam1 = "", Inparam2 = "", Inparam3 = "";
    private String passcode;
    /**
     * Backing list of the adapter; getCount treats null as zero rows, so the adapter can be
     * attached before the first load.
     */
    private List<Connectlistbean> mConnectlistbeans;
    /**
     * Holds the result of the most recent database read by getConnectorList or
     * deleteConnectorFromDB.
     */
    List<Connectlistbean> mConnectorListbean;
    ConnectionDetector mDetector;
    LinearLayout watchbackground;
    View nextView;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_myconnect);
        // Mode 0 opens the "USER_DETAILS" preferences privately; they supply the mobile number,
        // the user id and the "onlycaretaker" flag read throughout this class.
        sharedPreferences = getSharedPreferences("USER_DETAILS", 0);


        mDetector = new ConnectionDetector(getApplicationContext());
        initializeView();

        // setting_button is only valid after initializeView has run, which is why this listener is
        // attached after that call.
        setting_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingPopup();
            }
        });

        // The first initializeView ran before any data was loaded, so the adapter showed nothing;
        // after a successful load a second call builds a new adapter over the filled list.
        if (callConnectorLocal()) {
            initializeView();
        } else {
            Log.e("connector", "problem");
        }


    }

    /**
     * Finds the tab bar and list views, then setValues attaches a new adapter and the listeners.
     * The image loader and its options are set up afterwards; rows are only drawn on a later
     * layout pass, by which time getView can use them.
     */
    private void initializeView() {
        test = (ImageView) findViewById(R.id.vI_tbb_testWhite);
        myconnect = (ImageView) findViewById(R.id.vI_tbb_myconnectWhite);
        map = (ImageView) findViewById(R.id.vI_tbb_mapWhite);
        notification = (ImageView) findViewById(R.id.vI_tbb_notificationWhite);
        myconnect_yellow = (ImageView) findViewById(R.id.vI_tbb_myconnectYellow);
        testyellow = (ImageView) findViewById(R.id.vI_tbb_testYellow);

        vS_mca_mycaretakerList = (SwipeListView) findViewById(R.id.vS_mca_myconnectList);
        homeWhite = (ImageView) findViewById(R.id.vI_tbb_homeWhite);
        homeYellow = (ImageView) findViewById(R.id.vI_tbb_homeYellow);
        setting_button = (ImageView) findViewById(R.id.vI_tbt_notification);


        mCareTakerListbeans = new ArrayList<>();
        setValues();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        try {
            options = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.icon_default)
                    .showImageForEmptyUri(R.drawable.icon_default)
                    .showImageOnFail(R.drawable.icon_default)
                    .cacheInMemory()
                    .cacheOnDisc().bitmapConfig(Bitmap.Config.ARGB_8888)
                    .build();
        } catch (Exception e) {

        }
    }

    /**
     * Marks the my-connect tab as the current one by swapping its white icon for the yellow one
     * and restoring full opacity on the other tabs. It then dims and guards the test and map tabs
     * for caretaker-only users.
     */
    private void setValues() {
        myconnect.setVisibility(View.GONE);
        myconnect_yellow.setVisibility(View.VISIBLE);
        myconnect_yellow.setAlpha(1.0f);
        map.setAlpha(1.0f);
        notification.setAlpha(1.0f);
        homeWhite.setAlpha(1.0f);
        test.setAlpha(1.0f);

        mSwipeAdapter = new SwipeListViewAdapter();
        vS_mca_mycaretakerList.setAdapter(mSwipeAdapter);
        swipemode();
        // The flag is checked with contains("true") on a string that defaults to "false", so any
        // stored value containing "true" counts as caretaker-only.
        if (sharedPreferences.getString("onlycaretaker", "false").contains("true")) {
            test.setAlpha(0.4f);
        }
        test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreferences.getString("onlycaretaker", "false").contains("true")) {
                    test.setAlpha(0.4f);
                    Toast.makeText(getApplicationContext(), "No watch is paired with this app.", Toast.LENGTH_LONG).show();
                } else {
                    Intent i = new Intent(MyConnectActivity.this, TestTriggerActivity.class);
                    startActivity(i);
                    // Each tab navigation finishes this activity and turns off the transition
                    // animation, so tabs replace one another instead of stacking.
                    finish();
                    overridePendingTransition(0, 0);

                }


            }
        });

        // For caretaker-only users the map tab is only dimmed and no listener is attached, so taps
        // on it do nothing.
        if (sharedPreferences.getString("onlycaretaker", "false").contains("true")) {
            map.setAlpha(0.4f);
        } else {
            map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getString("onlycaretaker", "false").contains("true")) {


                    } else {
                        if (mDetector.isConnectingToInternet()) {

                            // Internet is checked first; mapactivity shows a loading dialog and
                            // opens the map screen.
                            new mapactivity()
                                    .execute();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please check internet", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
        homeWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;
                // false + "" is the string "false", the same default used by the other checks of
                // this flag.
                if (sharedPreferences.getString("onlycaretaker", false + "").contains("true")) {
                    i = new Intent(MyConnectActivity.this, CareTakerHomeActivity.class);

                } else {
                    i = new Intent(MyConnectActivity.this, HomeActivity.class);

                }
                startActivity(i);
                finish();
                overridePendingTransition(0, 0);
            }
        });

        notification.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(MyConnectActivity.this, NotificationActivity.class);
                startActivity(i);
                finish();
                overridePendingTransition(0, 0);
            }
        });


    }


    /**
     * Sets up the list so rows open with a reveal and with no offset, and keeps at most one row
     * open at a time through mPosition. Each open row shows its vL_aw_options layout, and closing
     * it hides the layout again.
     */
    private void swipemode() {
        vS_mca_mycaretakerList.setSwipeMode(SwipeListView.SWIPE_MODE_LEFT);
        vS_mca_mycaretakerList.setSwipeActionLeft(SwipeListView.SWIPE_ACTION_NONE);
        vS_mca_mycaretakerList.setSwipeActionRight(SwipeListView.SWIPE_ACTION_REVEAL);
        vS_mca_mycaretakerList.setOffsetLeft(convertDpToPixel(0f));
        vS_mca_mycaretakerList.setOffsetRight(convertDpToPixel(0f));
        vS_mca_mycaretakerList.setAnimationTime(250);
        vS_mca_mycaretakerList.setSwipeOpenOnLongPress(false);

        vS_mca_mycaretakerList.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onClickFrontView(int position) {
            }

            @Override
            public void onOpened(int position, boolean toRight) {
                super.onOpened(position, toRight);
                vS_mca_mycaretakerList.openAnimate(position);
                if (position != mPosition) {

                    try {
                        // Closing the row that was open before can fail, for example when that
                        // position is gone after the list changed; the exception is only printed
                        // so that opening the new row still goes ahead.
                        vS_mca_mycaretakerList.closeAnimate(mPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                mPosition = position;

                // getChildAt takes an index among the visible children, not an adapter position,
                // so the first visible position is subtracted: with position 7 and first visible 5
                // the child at index 2 is used.
                LinearLayout vL_aw_options = (LinearLayout) vS_mca_mycaretakerList.getChildAt(position - vS_mca_mycaretakerList.getFirstVisiblePosition()).findViewById(R.id.vL_aw_options);
                vL_aw_options.setVisibility(View.VISIBLE);

            }

            @Override
            public void onClosed(int position, boolean fromRight) {
                super.onClosed(position, fromRight);

                LinearLayout vL_aw_options = (LinearLayout) vS_mca_mycaretakerList.getChildAt(position - vS_mca_mycaretakerList.getFirstVisiblePosition()).findViewById(R.id.vL_aw_options);
                vL_aw_options.setVisibility(View.GONE);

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
        });
    }

    /**
     * Scales by densityDpi/160 and truncates toward zero: 10 dp at 480 dpi gives 10 × 3 = 30 px,
     * and the 0f offsets used above always give 0.
     */
    public int convertDpToPixel(float dp) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }

    /**
     * Shows a centered popup with the error text at 23 sp whose button returns to the home screen
     * matching the caretaker flag. Any exception while loading the font, inflating or showing the
     * popup is swallowed, so no popup appears in that case.
     */
    private void showFailureDialog(String error) {
        try {
            final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(),
                    "VisbyCF_Bold.ttf");

            Log.e("showDialog", "called");
            LayoutInflater layoutInflater
                    = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.popup, null);
            mtitle = (TextView) popupView.findViewById(R.id.vT_popup_data);
            mmessage = (TextView) popupView.findViewById(R.id.vT_popup_data1);
            final TextView dialogRetry = (TextView) popupView
                    .findViewById(R.id.dialogButtonOK);


            // run() is called directly, so the fonts are set on the current thread before the
            // popup is shown.
            new Runnable() {

                @Override
                public void run() {
                    mtitle.setTypeface(VisbyCF_Bold);
                    mmessage.setTypeface(VisbyCF_Bold);
                    dialogRetry.setTypeface(VisbyCF_Bold);
                }
            }.run();
            // set some value to textview
            mmessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0f);
            mmessage.setText(error);

            final PopupWindow popup = new PopupWindow(popupView,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            dialogRetry.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i;
                    if (sharedPreferences.getString("onlycaretaker", false + "").contains("true")) {
                        i = new Intent(MyConnectActivity.this, CareTakerHomeActivity.class);

                    } else {
                        i = new Intent(MyConnectActivity.this, HomeActivity.class);

                    }
                    startActivity(i);
                    finish();
                }
            });


            popup.showAtLocation(popupView, Gravity.CENTER, 10, -10);
        } catch (Exception e) {

        }

    }


    /**
     * Asks the GetConnectorList service for the list of the stored mobile number and parses the
     * reply into mConnectlistbeans. A null or empty reply leaves the list untouched and still
     * returns true.
     */
    private Boolean callService() {
        try {
            Log.e("resultchannel===>", "Service called");
            webServices = new WebServices();
            jsonParserClass = new JsonParserClass();
            Inparam = sharedPreferences.getString("userMobile", "");
            String resultChannel;
            resultChannel = webServices.CallWebHTTPBindingService(
                    WebServices.ApiType.GetConnectorList, "GetConnectorList/", Inparam);
            Log.e("GetConnectorListback", resultChannel);
            if (resultChannel == null || resultChannel.length() == 0) {
                Log.e("resultchannel===>", resultChannel);

            } else {
                mConnectlistbeans = jsonParserClass.parseConnectList(resultChannel);

                Log.e("size of list======>", "size is" + mConnectlistbeans.size());
                // An empty parsed list makes get(0) throw, so that case ends in the catch block
                // and returns false.
                Log.e("size of listcode======>", "size is" + mConnectlistbeans.get(0).getMconnectorpasscode());

                Log.e("resultchannel", resultChannel);

            }
            Log.e("casey", "abc");
        } catch (Exception e) {
            Log.e("jordan", e.getMessage());

            return false;
        }
        return true;
    }

    /**
     * Loads the connector rows from the database into mConnectlistbeans. When there are none, the
     * "not a guardian" popup is posted with a 500 ms delay so it is shown on the message queue
     * after the current work ends. Only an exception gives false; an empty list still gives true.
     */
    private Boolean callConnectorLocal() {
        try {

            mConnectlistbeans = getConnectorList();
            Log.e("size of connectorlist=>", "size is" + mConnectlistbeans.size());

            if (mConnectlistbeans.size() == 0) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showFailureDialog("Currently you are not a\nguardian to anyone");
                    }
                }, 500);

            }
        } catch (Exception e) {
            Log.e("jordan", e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Opens the database, reads every connector with the "ALL" argument and closes it again. On
     * SQLException the empty list created first is returned, so callers get zero rows instead of
     * an exception.
     */
    private List<Connectlistbean> getConnectorList() {

        mConnectorListbean = new ArrayList<Connectlistbean>();
        Helper helper = new Helper(getApplicationContext());


        try {
            helper.openDataBase();
            mConnectorListbean = helper.getConnectorList("ALL");
            helper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return mConnectorListbean;

    }

    /**
     * Returns true only when the server answers "true"; any other reply, or an exception, gives
     * false.
     */
    private Boolean deletecallService() {
        try {
            Log.e("GetConnectorListdelete", "Service called");
            Log.e("GetConnectorListdelete", "size is" + mConnectlistbeans.get(0).getMconnectorpasscode());
            webServices = new WebServices();
            jsonParserClass = new JsonParserClass();
            Inparam1 = sharedPreferences.getString("userMobile", "");
            Inparam2 = sharedPreferences.getString("UserId", "");
            // The request path is the id and passcode joined by a slash: id "12" and passcode "ab"
            // give "12/ab".
            Inparam = deleteUserId + "/" + passcode;
            Log.e("GetConnectorListdelete", "" + Inparam);
            String resultChannel;
            resultChannel = webServices.CallWebHTTPBindingService(
                    WebServices.ApiType.DeleteConnector, "DeleteConnector/", Inparam);
            // Passing a null reply to Log.e lands in the catch block, so a missing reply also ends
            // as false.
            Log.e("GetConnectorListdelete", resultChannel);
            if (resultChannel == null || resultChannel.length() == 0) {
                Log.e("resultchannel===>", resultChannel);

            } else {
                Log.e("resultchannel2", resultChannel + "..." + jsonParserClass.parseDeleteConnector(resultChannel));

            }
            Log.e("casey", "abc");
            // parseDeleteConnector is applied to the reply once more here; its result alone
            // decides the value that AsynDeleteConnector acts on.
            return "true".equals(jsonParserClass.parseDeleteConnector(resultChannel));
        } catch (Exception e) {
            Log.e("jordan", e.getMessage());

            return false;
        }
    }


    /*
     * This method is called on click of settings button
     */
    public void settingPopup() {
        // Shows a dialog with two entries that open the instruction settings or the control
        // settings. Unlike the tab navigation it does not finish this activity, so back returns
        // here, and the dialog itself can be closed by touching outside it.
        final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(), "VisbyCF_Bold.ttf");


        final AlertDialog.Builder alert_setting = new AlertDialog.Builder(this);
        View dialoglayout = getLayoutInflater().inflate(R.layout.setting_popup, null);
        alert_setting.setView(dialoglayout);
        AlertDialog instruction = alert_setting.create();
        instruction.show();
        final TextView instruction_lv = (TextView) dialoglayout.findViewById(R.id.popup_tv1);
        final TextView controls_lv = (TextView) dialoglayout.findViewById(R.id.popup_tv2);

        new Runnable() {

            @Override
            public void run() {
                instruction_lv.setTypeface(VisbyCF_Bold);
                controls_lv.setTypeface(VisbyCF_Bold);
            }
        }.run();
        instruction.setCanceledOnTouchOutside(true);

        instruction_lv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent setInstruction = new Intent(MyConnectActivity.this, SettingActivity.class);
                startActivity(setInstruction);
                Log.e("In Instruction", "instruction");
            }
        });
        controls_lv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent setInstruction = new Intent(MyConnectActivity.this, SettingControlActivity.class);
                startActivity(setInstruction);
                Log.e("In Instruction", "control");
            }
        });
    }


    /**
     * Runs after the server has confirmed a delete. It rereads the rows and deletes the connector
     * with this passcode, but only when at least one row exists. callConnectorLocal then reloads
     * mConnectlistbeans, which also shows the "not a guardian" popup if the list became empty.
     * initializeView and a new adapter then redraw the list from that reloaded data.
     */
    public void deleteConnectorFromDB(String passcode) {
        try {

            Helper helper = new Helper(getApplicationContext());

            helper.openDataBase();

            mConnectorListbean = helper.getConnectorList("ALL");

            if (mConnectorListbean.size() == 0) {
                Log.e("connector if id is", "..." + mConnectorListbean.size());

            } else {
                Log.e("Passcode before delete", " " + passcode + "..." + mConnectorListbean.get(0).getmId());


                helper.delete_People(passcode);


                Log.e("Passcode after delete", " " + passcode + "..." + mConnectorListbean.get(0).getmId());
                // The reload has to come before the views are rebuilt; otherwise the new adapter
                // would still read the old list, which contains the deleted row.
                callConnectorLocal();
                initializeView();

                mConnectorListbean = new ArrayList<Connectlistbean>();
                mConnectorListbean = helper.getConnectorList("ALL");
                mSwipeAdapter = new SwipeListViewAdapter();
                vS_mca_mycaretakerList.setAdapter(mSwipeAdapter);
                mSwipeAdapter.notifyDataSetChanged();


            }


        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * The Class Adapter.
     */
    private class SwipeListViewAdapter extends BaseAdapter {
        /**
         * The font is loaded once per adapter and shared by every row and by the delete popup.
         */
        final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(),
                "VisbyCF_Bold.ttf");

        @Override
        public int getCount() {
            // Both getItem and getItemId below return placeholders; rows are read directly from
            // mConnectlistbeans by position.
            return mConnectlistbeans == null ? 0 : mConnectlistbeans.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled view is refilled in full below, so no value from the row it showed before
            // is kept.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.adapter_myconnect, parent, false);
            }

            final TextView vT_mca_name = (TextView) convertView
                    .findViewById(R.id.vT_mca_name);
            final TextView vT_mca_number = (TextView) convertView
                    .findViewById(R.id.vT_mca_number);
            final ImageView userImage = (ImageView) convertView
                    .findViewById(R.id.vI_mca_usrimage);
            final TextView vT_mca_name_back = (TextView) convertView
                    .findViewById(R.id.vT_mca_name_back);
            final TextView vT_mca_number_back = (TextView) convertView
                    .findViewById(R.id.vT_mca_number_back);
            final ImageView backIcon = (ImageView) convertView
                    .findViewById(R.id.vI_ADMC_caretakeroneIcon_back);


            new Runnable() {

                @Override
                public void run() {
                    vT_mca_name.setTypeface(VisbyCF_Bold);
                    vT_mca_number.setTypeface(VisbyCF_Bold);
                    vT_mca_name_back.setTypeface(VisbyCF_Bold);
                    vT_mca_number_back.setTypeface(VisbyCF_Bold);
                }
            }.run();

            vT_mca_name.setText(mConnectlistbeans.get(position).getmName());
            vT_mca_number.setText(mConnectlistbeans.get(position)
                    .getmPhoneno());
            // The front and back of a row show the same name, number and picture; the options laid
            // over them become visible only when the row is opened.
            imageLoader.displayImage(""
                    + mConnectlistbeans.get(position).getmPicture(), userImage, options);


            vT_mca_name_back.setText(mConnectlistbeans.get(position).getmName());
            vT_mca_number_back.setText(mConnectlistbeans.get(position)
                    .getmPhoneno());
            imageLoader.displayImage(""
                    + mConnectlistbeans.get(position).getmPicture(), backIcon, options);


            // Each getView call overwrites this shared field; the click handlers capture the
            // position argument, so every row still acts on its own entry.
            vI_mca_callwhite = (ImageView) convertView
                    .findViewById(R.id.vI_mca_callwhite);


            vI_mca_callwhite.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mConnectlistbeans.get(position).getmPhoneno() != null && mConnectlistbeans.get(position).getmPhoneno().length() != 0) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        // A 0 is always put in front of the stored number: "123456789" is dialled
                        // as "tel:0123456789".
                        callIntent.setData(Uri.parse("tel:" + "0" + mConnectlistbeans.get(position).getmPhoneno()));

                        int result = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE);
                        // The call is placed only when CALL_PHONE is already granted; otherwise
                        // the tap does nothing and no permission request is made.
                        if (result == PackageManager.PERMISSION_GRANTED) {
                            startActivity(callIntent);
                        }
                    }
                }
            });


            vI_mca_removewhite = (ImageView) convertView
                    .findViewById(R.id.vI_mca_removewhite);


            vI_mca_removewhite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutInflater layoutInflater
                            = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View popupView = layoutInflater.inflate(R.layout.popupfordelete, null);
                    final TextView title = (TextView) popupView
                            .findViewById(R.id.vT_pfd_home);
                    final TextView btnCancel = (TextView) popupView
                            .findViewById(R.id.vB_pfd_cancel_button);
                    final TextView btnOk = (TextView) popupView
                            .findViewById(R.id.vB_pfd_ok_button);

                    new Runnable() {

                        @Override
                        public void run() {
                            title.setTypeface(VisbyCF_Bold);
                            btnCancel.setTypeface(VisbyCF_Bold);
                            btnOk.setTypeface(VisbyCF_Bold);
                        }
                    }.run();

                    final PopupWindow popup = new PopupWindow(popupView,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    try {
                        popup.showAtLocation(popupView, Gravity.CENTER, 10, -10);
                    } catch (Exception e) {

                    }


                    btnOk.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Both fields are written before the task starts because
                            // deletecallService and onPostExecute read them from there and not
                            // from the row.
                            deleteUserId = mConnectlistbeans.get(
                                    position).getmId();

                            passcode = mConnectlistbeans
                                    .get(position).getMconnectorpasscode().toString();

                            // The popup is dismissed right away, while the delete task is still
                            // running behind its own progress dialog.
                            new AsynDeleteConnector().execute();
                            popup.dismiss();

                        }
                    });
                    btnCancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            popup.dismiss();
                        }
                    });
                }
            });


            return convertView;
        }

    }

    /**
     * Shows a loading dialog and then opens the map screen and finishes this activity. The Intent
     * and startActivity run from doInBackground, and onPostExecute dismisses the dialog, ignoring
     * any error if the window is already gone.
     */
    class mapactivity extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dataLoading = new ProgressDialog(MyConnectActivity.this);
            dataLoading.setMessage("Map is loading...");
            dataLoading.show();
            dataLoading.setCancelable(false);
            dataLoading.setCanceledOnTouchOutside(false);
        }

        @Override
        protected Void doInBackground(String... params) {
            Intent i = new Intent(MyConnectActivity.this, MapActivity.class);
            startActivity(i);
            finish();
            overridePendingTransition(0, 0);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (dataLoading.isShowing()) {
                    dataLoading.dismiss();
                }
            } catch (Exception e) {
                Log.e("exception", "excep in close myconn activity");

            }
        }
    }

    /**
     * Runs deletecallService off the main thread behind a non-cancelable progress dialog. Only a
     * true result leads to the local delete, so the row stays in the list when the server refuses
     * the delete or the call fails.
     */
    private class AsynDeleteConnector extends AsyncTask<Void, Void, Boolean> {

        private ProgressDialog pdLoading;

        @Override
        protected void onPreExecute() {

            pdLoading = new ProgressDialog(MyConnectActivity.this);
            pdLoading.setMessage("Please Wait");
            pdLoading.show();
            pdLoading.setCancelable(false);
            pdLoading.setCanceledOnTouchOutside(false);

            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... asList) {
            return deletecallService();

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // cancel() already closes the dialog, so the isShowing check that follows normally
            // finds it closed.
            pdLoading.cancel();
            if (pdLoading.isShowing()) {
                pdLoading.dismiss();
            }

            if (result) {
                // The passcode field still holds the value stored by the OK click, because nothing
                // else writes it while the task runs.
                deleteConnectorFromDB(passcode);

            }
        }
    }

    /**
     * Does the local load of callConnectorLocal behind a progress dialog and rebuilds the views
     * only when the load did not throw.
     */
    private class AsynConnectList extends AsyncTask<Void, Void, Boolean> {

        private ProgressDialog pdLoading;

        @Override
        protected void onPreExecute() {

            pdLoading = new ProgressDialog(MyConnectActivity.this);
            pdLoading.setMessage("Please Wait");
            pdLoading.show();
            pdLoading.setCancelable(false);
            pdLoading.setCanceledOnTouchOutside(false);

            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... asList) {
            return callConnectorLocal();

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
