/*
 * Keeps a full-screen alert screen open for as long as "CLOSE" broadcasts keep arriving, then
 * returns to a home screen. The receiver only sets the static watchTriggerStatus flag. A runnable
 * on a background HandlerThread checks that flag every 6000 ms: while it is set, the runnable
 * clears it and reschedules itself; otherwise it records directTrigger, finishes, and starts
 * CareTakerHomeActivity or HomeActivity. The back key is ignored, and onDestroy relaunches the
 * screen unless that check set stopstatus, so only the check closes it for good. The message text
 * depends on whether the mfrom extra was passed.
 */
package com.evderio.sonatasafety.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.useralert.UserSafetyAlertActivity;

public class StopWatchActivity extends Activity{
    TextView vT_asw_alert,vT_asw_trigger;
    HandlerThread hThread;
    Handler handler;
    Runnable eachMinute;
    /**
     * True once the check has decided to leave; onDestroy relaunches the screen only while this is
     * false.
     */
    private boolean stopstatus = false;
    /**
     * Static, so it is shared by every instance and by the receiver; each CLOSE broadcast sets it
     * true and each periodic check clears it.
     */
    public static Boolean watchTriggerStatus=false;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Holds the mfrom extra; only whether it is null is used, to choose the message.
     */
    String nmame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("USER_DETAILS", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The screen runs full-screen as a system alert window, a window type that needs the
        // overlay permission at run time.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        setContentView(R.layout.activity_stop_watch);
        // Registered before the first check is posted, so a CLOSE broadcast in the first 6 seconds
        // is counted; it is unregistered in onDestroy.
        registerReceiver(showTest, new IntentFilter("CLOSE"));
        checkForWatchTurnOff();
        nmame = getIntent().getStringExtra("mfrom");
        initializeViews();
    }

    private void initializeViews() {

        vT_asw_alert = (TextView) findViewById(R.id.vT_asw_alerttext);

        if (nmame==null) {
            vT_asw_alert.setText("The alert message has been generated successfully");
        } else {
            vT_asw_alert.setText("The test has been completed successfully");
        }
        vT_asw_trigger = (TextView) findViewById(R.id.vT_asw_KindlyTrigger);

        setFontStyle();
    }

    private void setFontStyle() {
        final Typeface custom_font = Typeface.createFromAsset(getAssets(),
                "VisbyCF_Bold.ttf");

        Runnable run = new Runnable() {

            @Override
            public void run() {
                vT_asw_alert.setTypeface(custom_font);
                vT_asw_trigger.setTypeface(custom_font);
            }
        };

        run.run();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(showTest);
        // Drops the pending check so a destroyed instance does not later finish or start another
        // screen, and ends the check's thread; a relaunched screen starts its own.
        handler.removeCallbacks(eachMinute);
        hThread.quit();
        handler = new Handler();
        // Relaunch the screen unless the watch check has ended it.
        if (!stopstatus) {
            // Restarts this activity with no transition animation, so closing the screen by any
            // other means brings it straight back.
            startActivity(new Intent(this, StopWatchActivity.class));
            overridePendingTransition(0, 0);
        }
    }

    /**
     * The empty body swallows the back key, so the user cannot dismiss the screen that way.
     */
    @Override
    public void onBackPressed() {
    }
    @Override
    public void onAttachedToWindow() {

        super.onAttachedToWindow();
    }

    // Every 6 seconds checks whether a "CLOSE" broadcast arrived; if none did, leaves to the home screen.
    private void checkForWatchTurnOff()
    {
        // The check runs on its own looper thread, not the UI thread, and finish and startActivity
        // are called from there.
        hThread = new HandlerThread("HandlerThread");
        hThread.start();
        handler = new Handler(hThread.getLooper());
        eachMinute = new Runnable() {
            @Override
            public void run() {
                Log.d("Run", "Each minute task executing");
                // Timeline example: broadcasts arrive at 2 s and 7 s. The check at 6 s sees true,
                // clears it and reschedules, and the check at 12 s sees the 7 s broadcast. With
                // none between 12 s and 18 s, the 18 s check leaves.
                if (watchTriggerStatus){
                    Log.d("Run", "Still running");
                    watchTriggerStatus=false;
                    stopstatus=false;
                    handler.postDelayed(this, 6000);

                } else {
                    // Clears the alive flags of the two trigger screens and stores directTrigger
                    // as true in USER_DETAILS; commit writes synchronously before the screen moves
                    // on.
                    TestTriggerActivity.isActivityAlive =false;
                    UserSafetyAlertActivity.isActivityAlive = false;
                    editor.putString("directTrigger", "true");
                    editor.commit();
                    // Set before finish so that onDestroy does not relaunch this screen.
                    stopstatus=true;
                    Log.d("Run", "Stopped");
                    finish();
                    // contains accepts any stored value with "true" in it; a missing key defaults
                    // to "false" and leads to HomeActivity.
                    if(sharedPreferences.getString("onlycaretaker", "false").contains("true")) {
                        Intent intent = new Intent(StopWatchActivity.this,CareTakerHomeActivity.class);
                        startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(StopWatchActivity.this,HomeActivity.class);
                        startActivity(intent);
                    }

                }
            }
        };
        // The first check runs 6000 ms after creation.
        handler.postDelayed(eachMinute,6000);

    }

    BroadcastReceiver showTest = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception in the handler is logged instead of propagating out of the receiver.
            try {

                Log.e("coming", "trigerring");
                watchTriggerStatus=true;

            } catch (Exception e) {
                Log.e("Broadcasterror", e.getMessage());
            }
        }
    };

}
