/*
 * Shows the test screen that waits for a "TEST" broadcast, displays the stored battery voltage,
 * and links the bottom tab bar and settings popup to other screens. onCreate loads the
 * "USER_DETAILS" preferences, starts the WatchListner service, binds views through initializeView
 * (which also applies fonts, tab listeners and the battery display), and registers the broadcast
 * receiver. When the broadcast arrives, its voltage is saved to preferences and TestActivity is
 * opened with that voltage and the caller's "mfrom" value. The static isActivityAlive flag and the
 * instance testOpened flag together record whether this screen or its TestActivity follow-up is
 * active.
 */
package com.evderio.sonatasafety.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.utils.ConnectionDetector;
import com.evderio.sonatasafety.utils.WatchListner;

import java.text.DecimalFormat;

public class TestTriggerActivity extends Activity{
	ImageView test,myconnect,notification,map,testyellow,homeWhite,homeYellow,setting_button;
	ProgressDialog dataLoading;
	View nextView;
	TextView instruction_lv,battery_percent;
	LinearLayout watchbackground,test_battery;
	TextView controls_lv;
	TextView triggerInfo,vT_atf_remain;
	TextView info_text,battery_status,vT_ata_batteryvoltage;
	ImageView vI_atest_batteryStatus;
	 SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	ConnectionDetector mDetector;
	/**
	 * Set true in onCreate and false when this screen goes away, except after the "TEST" broadcast:
	 * then TestActivity (or StopWatchActivity) clears it.
	 */
	public static Boolean isActivityAlive = false;
	/**
	 * Set only by the broadcast receiver so that onDestroy leaves isActivityAlive true when the
	 * screen closed to open TestActivity.
	 */
	boolean testOpened;
	/**
	 * Caller-supplied "mfrom" extra, forwarded unchanged to TestActivity.
	 */
	String namem;
    /**
     * Registered for the "TEST" action in onCreate and unregistered in onDestroy, so it only fires
     * while this activity exists.
     */
    BroadcastReceiver showTest = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String voltage = intent.getStringExtra("voltage");
                // Persisting the voltage lets a later setVoltage on this screen read it back from
                // preferences.
                setDefaults("voltage",
                        voltage,getApplicationContext());
                Log.e("coming", "refreshnofi"
                        + voltage);
                // Must be set before finish() triggers onDestroy, or isActivityAlive would be
                // cleared.
                testOpened = true;
                Intent it = new Intent(TestTriggerActivity.this, TestActivity.class);
                it.putExtra("voltage",intent.getStringExtra("voltage") );
				it.putExtra("mfrom",namem);
                startActivity(it);
                finish();
                overridePendingTransition(0, 0);
            } catch (Exception e) {
                // Any failure while handling the broadcast is logged and the screen stays open.
                Log.e("Broadcasterror", e.getMessage());
            }
        }

    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_test_first);
		// Preferences must be loaded before initializeView, because setValues ends in setVoltage,
		// which reads them.
		sharedPreferences = getSharedPreferences("USER_DETAILS", 0);
		editor = sharedPreferences.edit();
		Intent intent=getIntent();
		namem=intent.getStringExtra("mfrom");
		isActivityAlive = true;
		startService(new Intent(getApplicationContext(), WatchListner.class));

		initializeView();

		// setting_button is only bound inside initializeView, so this listener must come after
		// that call.
		setting_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                settingPopup();
            }
        });
		// Created after the views are bound; only the map tab's click handler uses it.
		mDetector = new ConnectionDetector(getApplicationContext());
		registerReceiver(showTest, new IntentFilter("TEST"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(showTest);
		// After a "TEST" broadcast the flag stays true; otherwise leaving the screen clears it.
		if (!testOpened) isActivityAlive = false;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		isActivityAlive = false;
		finish();
	}
    private void initializeView(){
    	info_text=(TextView)findViewById(R.id.vT_atf_info2);
    	battery_status=(TextView)findViewById(R.id.vT_atest_batteryvoltage);
    	battery_percent=(TextView)findViewById(R.id.vI_atest_batterypercent);
    	// This field is rebound to a different view id inside setVoltage before it is drawn on.
    	vI_atest_batteryStatus=(ImageView)findViewById(R.id.vI_ata_batteryStatus);
    	vT_ata_batteryvoltage=(TextView)findViewById(R.id.vT_ata_batteryvoltage);
    	test=(ImageView)findViewById(R.id.vI_tbb_testWhite);
 		myconnect=(ImageView)findViewById(R.id.vI_tbb_myconnectWhite);
 		map=(ImageView)findViewById(R.id.vI_tbb_mapWhite);
 		notification=(ImageView)findViewById(R.id.vI_tbb_notificationWhite);
 		testyellow=(ImageView)findViewById(R.id.vI_tbb_testYellow);
 		homeWhite=(ImageView)findViewById(R.id.vI_tbb_homeWhite);
 		homeYellow=(ImageView)findViewById(R.id.vI_tbb_homeYellow);
 		// The settings button is bound to the view with the notification id in the top bar.
 		setting_button=(ImageView)findViewById(R.id.vI_tbt_notification);
 		test_battery=(LinearLayout)findViewById(R.id.test_battery);
 		triggerInfo=(TextView)findViewById(R.id.vT_atest_KindlyTrigger);
 		vT_atf_remain=(TextView)findViewById(R.id.vT_atf_remain);
 		setFontStyle();
    	setValues();
    }
  //Setting font style to all texts
    private void setFontStyle(){
    	// The font is loaded from assets each time this runs; the Runnable is invoked directly, so
    	// it executes synchronously on the calling thread.
    	final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(),"VisbyCF_Bold.ttf");
		Runnable mUpdateTimeTask = new Runnable() {
			public void run() {
				info_text.setTypeface(VisbyCF_Bold);
				battery_status.setTypeface(VisbyCF_Bold);
				battery_percent.setTypeface(VisbyCF_Bold);
				triggerInfo.setTypeface(VisbyCF_Bold);
				vT_atf_remain.setTypeface(VisbyCF_Bold);

			}
		};
		mUpdateTimeTask.run();
    }
    /**
     * Marks the test tab as current by hiding its white icon and showing the yellow one, then
     * wires the other tabs, each of which starts its screen, finishes this one and suppresses the
     * transition animation.
     */
    private void setValues(){
			myconnect.setAlpha(1.0f);
			map.setAlpha(1.0f);
			notification.setAlpha(1.0f);
			test.setVisibility(View.GONE);
			testyellow.setVisibility(View.VISIBLE);
			testyellow.setAlpha(1.0f);
            homeWhite.setAlpha(1.0f);

			myconnect.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					 Intent intent = new Intent(TestTriggerActivity.this,MyConnectActivity.class);
			    		startActivity(intent);
			    		finish();
						overridePendingTransition(0, 0);
				}
			});

			map.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
                    // Without a connection only a toast is shown and no map screen opens.
                    if (mDetector.isConnectingToInternet()) {
                        new mapactivity().execute();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please check internet", Toast.LENGTH_SHORT).show();
                    }
				}
			});

          
            homeWhite.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // A "onlycaretaker" preference containing "true" routes to the caretaker home;
                    // a missing key defaults to "false" and goes to the regular home.
                    if (sharedPreferences.getString("onlycaretaker","false").contains("true")) {
                        intent = new Intent(TestTriggerActivity.this, CareTakerHomeActivity.class);
                    }else {
                        intent = new Intent(TestTriggerActivity.this, HomeActivity.class);
                    }
                    startActivity(intent);
                    finish();
                    overridePendingTransition(0, 0);
                }
            });

			notification.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					 Intent intent = new Intent(TestTriggerActivity.this,NotificationActivity.class);
			    		startActivity(intent);
			    		finish();
						overridePendingTransition(0, 0);
				}
			});
	    	setVoltage();
	    }
		/**
		 * Shows a non-cancelable "Map is loading..." dialog, opens MapActivity and finishes this
		 * screen, then dismisses the dialog if it is still showing.
		 */
		class mapactivity extends AsyncTask<String, Void, Void> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dataLoading = new ProgressDialog(
						TestTriggerActivity.this);
				dataLoading.setMessage("Map is loading...");
				dataLoading.show();
				dataLoading.setCancelable(false);
				dataLoading.setCanceledOnTouchOutside(false);
			}

			@Override
			protected Void doInBackground(String... params) {
				Intent intent = new Intent(TestTriggerActivity.this,
						MapActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0);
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
     * Opens TestActivity without the voltage or "mfrom" extras that the broadcast path passes.
     */
    private void goNextActivity(){
    	Intent intent = new Intent(TestTriggerActivity.this,TestActivity.class);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
    }


    /**
     * Writes synchronously with commit(); the context argument is not used, the shared editor is.
     */
    public void setDefaults(String key, String value, Context context) {

		editor.putString(key, value);
		editor.commit();
	}
	public String getDefaults(String key, Context context) {
		// A missing key yields "0", which setVoltage treats as no reading.
		return sharedPreferences.getString(key, "0");
	}
    /**
     * Picks the battery icon and colour from the stored voltage, read as millivolts and divided by
     * 1000. Example: "1800" gives 1.8, which is at most 2.0, so the red level-5 icon is shown with
     * "60%" and the info text; "2200" gives 2.2, the yellow level-3 icon; "2500" gives 2.5, the
     * full green icon. The percentage text is only set in the lowest band.
     */
    private void setVoltage(){
        Log.e("deviceVoltage", "check");
        String deviceVoltage;

            deviceVoltage = getDefaults("voltage", TestTriggerActivity.this);

        // With no stored reading the battery section and voltage label are hidden.
        if (deviceVoltage.equals("0")) {
            test_battery.setVisibility(View.GONE);
            battery_status.setVisibility(View.GONE);

        } else if(deviceVoltage != null) {
            Log.e("deviceVoltage", ""+deviceVoltage);
            vI_atest_batteryStatus = (ImageView)findViewById(R.id.vI_atest_batteryStatus);
            // A non-numeric stored value makes parseDouble throw here.
            double batteryMilVoltage = (Double.parseDouble(deviceVoltage)/1000);
            Log.e("deviceVoltage", ""+batteryMilVoltage);
            if(batteryMilVoltage<=2.0){
                vI_atest_batteryStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.battery_level_5));
                battery_percent.setTextColor(getResources().getColor(R.color.battery_red));
				String battPer = batteryPercentage(batteryMilVoltage);
				battery_percent.setText(battPer + "%");
                info_text.setVisibility(View.VISIBLE);
            }else if(batteryMilVoltage==2.1 || batteryMilVoltage<2.4){
                vI_atest_batteryStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.batterylevel_3));
                battery_percent.setTextColor(getResources().getColor(R.color.yellow));
            }else{
                vI_atest_batteryStatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.centpercentbattery));
                battery_percent.setTextColor(getResources().getColor(R.color.green));
            }
        }
    }
    /**
     * Builds and shows the settings dialog only if the activity is not finishing, then styles its
     * two entries and makes each open its settings screen while this activity and the dialog stay
     * open.
     */
    public void settingPopup() {
        final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(), "VisbyCF_Bold.ttf");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final LayoutInflater inflater = getLayoutInflater();
        View notice_settings = inflater.inflate(R.layout.setting_popup, null);
        builder.setView(notice_settings);
        final AlertDialog alert = builder.create();
        try {
            if (!isFinishing()) {
                // show dialog
                alert.show();
            }
        } catch (Exception e) {
            // a failure to show the dialog is ignored
        }

        final TextView instruction_lv = (TextView) notice_settings.findViewById(R.id.popup_tv1);
        final TextView controls_lv = (TextView) notice_settings
                .findViewById(R.id.popup_tv2);
        Runnable mUpdateTimeTask = new Runnable() {
            public void run() {
                instruction_lv.setTypeface(VisbyCF_Bold);
                controls_lv.setTypeface(VisbyCF_Bold);

            }
        };
        mUpdateTimeTask.run();

        // Touching outside the dialog cancels it, which is the only way the shown code closes it.
        alert.setCanceledOnTouchOutside(true);

        instruction_lv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent instruction = new Intent(TestTriggerActivity.this,
                        SettingActivity.class);

                startActivity(instruction);

                Log.e("In Instruction", "instruction");

            }
        });
        controls_lv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent instruction = new Intent(TestTriggerActivity.this,
                        SettingControlActivity.class);
                startActivity(instruction);

                Log.e("In Instruction", "control");

            }
        });
    }
	/**
	 * Treats 3 volts as 100 percent and formats with at most two decimals and no trailing zeros.
	 * Example: 1.95 gives 65, formatted as "65"; 1.8 gives 60.
	 */
	public String batteryPercentage(double batteryVoltLevel) {
		double a = (batteryVoltLevel);
		double b = (a / 3) * 100;
		DecimalFormat df = new DecimalFormat("##.##");
		String c = df.format(b);
		Log.e("our batter per is:", c);
		return c;

	}
}
