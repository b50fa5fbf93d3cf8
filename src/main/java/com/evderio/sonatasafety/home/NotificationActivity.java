/*
 * Shows the notifications stored in the local database as a list, with a bottom tab bar and a
 * settings menu. onCreate sets up the full-screen window and the image loader, wires the tab bar
 * and the long-press delete handler, then loads the rows through Helper into rowItems, which
 * NotificationAdapter reads by position. The "onlycaretaker" preference counts as set when its
 * stored string contains "true". When it is set, the test and map tabs are dimmed and blocked and
 * home goes to the caretaker home screen. Deleting a row reads the list again, deletes by the rid
 * at the pressed position, and rebuilds the adapter.
 */
package com.evderio.sonatasafety.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.home.beans.NotificationBeanList;
import com.evderio.sonatasafety.utils.ConnectionDetector;
import com.evderio.sonatasafety.utils.Helper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Acts as the notification tab: the other tabs, reached through the tab bar, finish this activity,
 * while the settings screens open on top of it.
 */
public class NotificationActivity extends Activity {

    TextView mtitle,mmessage;
    public ListView listView;
    NotificationAdapter notificationAdapter;
    public static Typeface tf;
    /**
     * Shared by setListValues, the delete handler and NotificationAdapter; the adapter reads it on
     * every getCount and getView, so it must hold the current rows before an adapter is set.
     */
    public ArrayList<NotificationBeanList> rowItems;
    TextView notification_textview;
    ImageView notification_yellow;
    ImageView test,myconnect,map,notification,setting_button, imagelist,homeWhite, homeYellow,testyellow;
    ProgressDialog dataLoading;
    ConnectionDetector mDetector;
    ImageLoader imageLoader;
    private static final Integer[] images = {R.drawable.icon_def_user, R.drawable.icon_def_user,
            R.drawable.icon_def_user, R.drawable.icon_def_user, R.drawable.icon_def_user,
            R.drawable.icon_def_user, R.drawable.icon_def_user,
            R.drawable.icon_def_user, R.drawable.icon_def_user};
    SharedPreferences sharedPreferences;
    DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, or Android throws; the fullscreen
        // flag is set at the same point.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification);
        sharedPreferences = getSharedPreferences("USER_DETAILS",MODE_PRIVATE);
        mDetector = new ConnectionDetector(getApplicationContext());
        imageLoader = ImageLoader.getInstance();
        // The shared loader is set up here, before any getView call asks it to display a row
        // image.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        // If building the options throws, the error is printed and options stays null.
        try{
            options = new DisplayImageOptions.Builder()                    .showStubImage(R.drawable.icon_default)            .showImageForEmptyUri(R.drawable.icon_default)
                    .showImageOnFail(R.drawable.icon_default)
                    .cacheInMemory()
                    .cacheOnDisc()
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .build();
        }catch (Exception e){
            e.printStackTrace();
        }
        // initializeView must run first, because deleteNotificationrow attaches its listener to
        // the listView that initializeView looks up.
        initializeView();
        deleteNotificationrow();
        setting_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingPopup();


            }
        });
        // Rows are loaded last, after the listeners are in place.
        setListValues();
    }

    private void initializeView() {
        test = (ImageView) findViewById(R.id.vI_tbb_testWhite);
        myconnect = (ImageView) findViewById(R.id.vI_tbb_myconnectWhite);
        map = (ImageView) findViewById(R.id.vI_tbb_mapWhite);
        notification = (ImageView) findViewById(R.id.vI_tbb_notificationWhite);
        testyellow=(ImageView) findViewById(R.id.vI_tbb_testYellow);
        notification_yellow = (ImageView) findViewById(R.id.vI_tbb_notificationYellow);
        homeWhite= (ImageView) findViewById(R.id.vI_tbb_homeWhite);
        homeYellow= (ImageView) findViewById(R.id.vI_tbb_homeYellow);
        listView = (ListView) findViewById(R.id.vL_assa_notificationList);
        setting_button = (ImageView) findViewById(R.id.vI_tbt_notification);
        // Needs the views found above, so it stays at the end.
        setValues();
    }

    private void setValues(){
        myconnect.setAlpha(1.0f);
        map.setAlpha(1.0f);
        notification.setVisibility(View.GONE);
        notification_yellow.setVisibility(View.VISIBLE);
        notification_yellow.setAlpha(1.0f);
        homeWhite.setAlpha(1.0f);
        test.setAlpha(1.0f);
        // Makes rowItems non-null straight away; setListValues replaces it with the database rows.
        rowItems = new ArrayList<NotificationBeanList>();

        // A missing key reads as "false"; any stored string containing "true" marks a
        // caretaker-only user, whose test tab is dimmed to 40% opacity.
        if(sharedPreferences.getString("onlycaretaker","false").contains("true")) {
            test.setAlpha(0.4f);
        }

        test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached for every user, so the role is checked again on each
                // tap, and a caretaker-only user gets a toast instead of navigation.
                if(sharedPreferences.getString("onlycaretaker","false").contains("true")) {
                    Toast.makeText(getApplicationContext(),"No watch is paired with this app.",Toast.LENGTH_LONG).show();
                }
                else {
                    Intent i1 = new Intent(NotificationActivity.this, TestTriggerActivity.class);
                    startActivity(i1);
                    // Finishing and passing 0, 0 to overridePendingTransition switches tabs with
                    // no animation and keeps this screen off the back stack.
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });

        myconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i1 = new Intent(NotificationActivity.this, MyConnectActivity.class);
                startActivity(i1);
                finish();
                overridePendingTransition(0, 0);

            }
        });

        // For a caretaker-only user no map listener is attached, so tapping the dimmed map tab
        // does nothing.
        if(sharedPreferences.getString("onlycaretaker","false").contains("true")) {
            map.setAlpha(0.4f);
        }
        else {
            map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the preference again at tap time, so a change made after the listener
                    // was attached is still honoured.
                    if (!sharedPreferences.getString("onlycaretaker", "false").contains("true")) {
                        // The map opens only with a connection; otherwise a short toast is shown.
                        if (mDetector.isConnectingToInternet())
                            new mapactivity().execute();
                        else
                            Toast.makeText(getApplicationContext(), "Please check internet", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }

        homeWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;
                // Home goes to CareTakerHomeActivity or HomeActivity, by the same preference test.
                if(sharedPreferences.getString("onlycaretaker","false").contains("true")) {
                    i = new Intent(NotificationActivity.this, CareTakerHomeActivity.class);
                }
                else {
                     i = new Intent(NotificationActivity.this, HomeActivity.class);
                }
                startActivity(i);
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Opens the database, reads every notification and closes it. An empty result brings up the
     * "no notifications" popup; otherwise the list adapter is set. If a SQLException is thrown, it
     * is printed and rowItems stays the empty list created first.
     */
    private void setListValues() {
        rowItems = new ArrayList<NotificationBeanList>();
        Helper helper = new Helper(getApplicationContext());
        try {
            helper.openDataBase();
            rowItems = helper.getNotificationList();
            helper.close();
            if (rowItems.size() == 0) {
                // Posting with a 600 ms delay runs the popup after onCreate has returned, once the
                // activity window exists to anchor it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showFailureDialog("You don't have any notifications");
                    }
                }, 600);

            } else {
                listView.setAdapter(new NotificationAdapter());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a centred popup with the given message. Its OK button opens the role's home screen and
     * finishes this activity. Any exception while building or showing it is swallowed, and then no
     * popup appears.
     */
    private void showFailureDialog(final String message) {
        try {

            final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(),
                    "VisbyCF_Bold.ttf");
            Log.e("showDialog", "called");
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.popup, null);

            mtitle = (TextView) popupView.findViewById(R.id.vT_popup_data);
            mmessage = (TextView)popupView.findViewById(R.id.vT_popup_data1);
            TextView btnDismiss = (TextView) popupView.findViewById(R.id.dialogButtonOK);
            // Calling run() directly executes on the current thread at once, the same as writing
            // the three calls inline.
            new Runnable() {
                public void run() {
                    mtitle.setTypeface(VisbyCF_Bold);
                    mmessage.setTypeface(VisbyCF_Bold);
                    btnDismiss.setTypeface(VisbyCF_Bold);
                }
            }.run();

            mmessage.setText(message);
            final PopupWindow popupWindow = new PopupWindow(popupView,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            btnDismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i;
                    if(sharedPreferences.getString("onlycaretaker","false").contains("true")) {
                        i = new Intent(NotificationActivity.this, CareTakerHomeActivity.class);
                    } else {
                        i = new Intent(NotificationActivity.this, HomeActivity.class);
                    }
                    startActivity(i);
                    finish();
                }
            });

            // Anchored at the centre of the window and shifted by 10 and -10 pixels.
            popupWindow.showAtLocation(popupView, Gravity.CENTER, 10, -10);
        } catch (Exception e) {
        }
    }

    /**
     * Opens a dialog with two entries; each starts its settings screen without finishing this
     * activity, so Back returns here. The dialog is closed only by a touch outside it.
     */
    public void settingPopup()
    {
        final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(),"VisbyCF_Bold.ttf");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.setting_popup, null);
        builder.setView(dialoglayout);
        AlertDialog dialog = builder.create();
        dialog.show();
        final TextView instruction_lv = (TextView) dialoglayout.findViewById(R.id.popup_tv1);
        final TextView controls_lv = (TextView) dialoglayout.findViewById(R.id.popup_tv2);

        new Runnable() {
            public void run() {
                instruction_lv.setTypeface(VisbyCF_Bold);
                controls_lv.setTypeface(VisbyCF_Bold);
            }
        }.run();
        dialog.setCanceledOnTouchOutside(true);
        instruction_lv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(NotificationActivity.this, SettingActivity.class);
                startActivity(intent);
                Log.e("In Instruction", "instruction");
            }
        });
        controls_lv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(NotificationActivity.this,SettingControlActivity.class);
                startActivity(intent);
                Log.e("In Instruction", "control");
            }
        });
    }

    /**
     * Installs the long-press handler that asks before deleting a notification. On OK it reads the
     * list again and takes the rid at the pressed position; pressing the third row, position 2,
     * deletes rowItems.get(2).getRid(). This relies on getNotificationList returning rows in the
     * order they were shown.
     */
    public void deleteNotificationrow(){
        final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(),"VisbyCF_Bold.ttf");

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {


                LayoutInflater layoutInflater
                        = (LayoutInflater)getBaseContext()
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.popup_for_longclick, null);
                final PopupWindow popupWindow = new PopupWindow(
                        popupView,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView btnforOk = (TextView) popupView.findViewById(R.id.vT_pfl_ok);
                TextView btnforcancel = (TextView) popupView.findViewById(R.id.vT_pfl_cancel);
                TextView confirm_data = (TextView)popupView.findViewById(R.id.vT_popup_data);
                new Runnable() {
                    public void run() {
                        confirm_data.setTypeface(VisbyCF_Bold);
                        btnforOk.setTypeface(VisbyCF_Bold);
                        btnforcancel.setTypeface(VisbyCF_Bold);
                    }
                }.run();
                btnforOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("connector1 id is", "..." + position);

                        try {
                            Helper helper = new Helper(getApplicationContext());

                            Log.e("connector id is", "..." + rowItems.size());
                            helper.openDataBase();
                            rowItems = new ArrayList<NotificationBeanList>();
                            rowItems = helper.getNotificationList();
                            // If the fresh read is empty, nothing is deleted and the popup stays
                            // open.
                            if (rowItems.size() == 0) {
                                Log.e("connector if id is", "..." + rowItems.size());
                            } else {
                                Log.e("Notification", rowItems.get(position).getRid() + "..." + rowItems.get(position).getName());
                                int rid = rowItems.get(position).getRid();

                                helper.deleteConnectors(rid);
                                Log.e("Notification", "deleted " + rid);

                                // Reads the list again after the delete, so the new adapter shows
                                // the remaining rows.
                                rowItems = new ArrayList<NotificationBeanList>();
                                rowItems = helper.getNotificationList();
                                notificationAdapter = new NotificationAdapter();
                                listView.setAdapter(notificationAdapter);
                                notificationAdapter.notifyDataSetChanged();

                                popupWindow.dismiss();

                            }

                        } catch (SQLException e) {
                            e.printStackTrace();
                        }

                    }
                });
                btnforcancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();

                    }
                });

                try {
                    popupWindow.showAtLocation(popupView, Gravity.CENTER, 10, -10);
                } catch (Exception e) {
                }

                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });

    }

    /**
     * Reads the activity's rowItems field on every call, so it always shows whatever list that
     * field holds at the time. The font is loaded once for each adapter instance.
     */
    public class NotificationAdapter extends BaseAdapter {
        final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(), "VisbyCF_Bold.ttf");
        @Override
        public int getCount() {
            if (rowItems.size() == 0) {
                return 0;
            }
            return rowItems.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position number itself, not the notification bean.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final View row = getLayoutInflater().inflate(R.layout.list_item, parent, false);
            // Stores the view in the activity field imagelist, which is overwritten on every row;
            // the cast needs the layout's view to be a CircleImageView.
            imagelist = (CircleImageView)row. findViewById(R.id.vI_aSSA_Notification_image1);
            final TextView Nname = (TextView) row.findViewById(R.id.vT_aSSA_Notification_text1);
            final TextView Nmessage = (TextView) row.findViewById(R.id.vT_aSSA_Notification_text2);
            new Runnable() {
                public void run() {
                    Nname.setTypeface(VisbyCF_Bold);
                    Nmessage.setTypeface(VisbyCF_Bold);
                }
            }.run();

            TextView dateTime = (TextView) row.findViewById(R.id.vT_nla_dateTime);

            imageLoader.displayImage(rowItems.get(position).getImageurl(),imagelist,options);
            Log.e("hiii", rowItems.get(position).getImageurl());
            // Removes every "Help", every "!" and every space from the name, so "Help! A B" is
            // shown as "AB".
            Nname.setText("" + rowItems.get(position).getName().replace("Help", "").replace("!", "").replace(" ", ""));
            if(rowItems.get(position).getMessage().startsWith("Name:"))
            {
                Nmessage.setText("I am safe");
            }
            else {
                Nmessage.setText(rowItems.get(position).getMessage().replaceAll(" \" ", ""));
            }
            dateTime.setText(rowItems.get(position).getDateTime());

            return row;
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled while the map activity is started.
     * doInBackground opens MapActivity and finishes this screen, and onPostExecute dismisses the
     * dialog if it is still showing.
     */
    class mapactivity extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dataLoading = new ProgressDialog(NotificationActivity.this);
            dataLoading.setMessage("Map is loading...");
            dataLoading.show();
            dataLoading.setCancelable(false);
            dataLoading.setCanceledOnTouchOutside(false);
        }

        @Override
        protected Void doInBackground(String... params) {
            Intent i1 = new Intent(NotificationActivity.this, MapActivity.class);
            startActivity(i1);
            finish();
            overridePendingTransition(0, 0);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (dataLoading.isShowing())
                dataLoading.dismiss();
        }
    }
}
