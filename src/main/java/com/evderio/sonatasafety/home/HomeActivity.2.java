package com.evderio.sonatasafety.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.evderio.sonatasafety.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class HomeActivity extends Activity implements View.OnClickListener {

    LinearLayout imageView1;
    ImageView vI_ams_editImage;
    ImageView homeWhite, myconnectWhite, notificationWhite, testwhite;
    ImageView homeYellow, myconnectYellow, notificationYellow, mapWhite, mapYellow;
    ImageView testyellow, setting_button;
    private SwipeListView vS_mca_myconnectList;
    SharedPreferences sharedPreferences;
    String mMobileno;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    private static Boolean isVisible = false;

    // Shows a simple "OK" dialog on the UI thread while the activity is visible
    public void DialogNotify(final String title, final String message) {
        // isVisible is static, so one flag covers every HomeActivity instance; while it is false
        // the message is dropped.
        if (!isVisible) {
            return;
        }
        final AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        // The dialog is created and shown on the UI thread, so this method may be called from any
        // thread.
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
                // Not cancelable, so only the OK button closes it.
                dialog.setCancelable(false);
                // show() can throw if the window is no longer usable; that is logged, not
                // rethrown.
                try {
                    dialog.show();
                } catch (Exception e) {
                    Log.e("error", "error in creating dialog");
                }

            }
        });

    }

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
            // Converts the raw screen touch into the parent's coordinates so it can be compared
            // with getLeft/getTop. With the view at screen x 100 and left 20, a touch at raw x 150
            // gives x = 70.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];

            // Only touches outside the focused EditText's bounds hide the keyboard; touches inside
            // it leave it up.
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
            {   // touch outside the current view hides the keyboard
                hideKeyboard(this);
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch.
        return super.dispatchTouchEvent(ev);

    }

    public static void hideKeyboard(Activity context) {
        // Does nothing if there is no activity, window or decor view.
        if (context != null && context.getWindow() != null && context.getWindow().getDecorView() != null) {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    private void initializeView() {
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

        vS_mca_myconnectList = (SwipeListView) findViewById(R.id.vS_ah_mycaretakerList);
        vI_ams_editImage = (ImageView) findViewById(R.id.vI_ams_editImage);
        // sharedPreferences must already be set before this runs; an empty string means no stored
        // mobile number.
        mMobileno = sharedPreferences.getString("userMobile", "");
        setting_button = (ImageView) findViewById(R.id.vI_tbt_notification);

        imageView1 = (LinearLayout) findViewById(R.id.imageView1);


        // A failure in setValues is ignored so the rest of the view setup still runs.
        try {
            setValues();
        } catch (Exception e) {
        }
        imageLoader = ImageLoader.getInstance();
        imageLoader
                .init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        try {
            // One drawable serves as the loading, empty-URI and failure image. ARGB_8888 uses 4
            // bytes per pixel.
            options = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_launcher) // resource
                    // or
                    // drawable
                    .showImageForEmptyUri(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher) // resource or drawable
                    .cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.ARGB_8888)
                    .build();
        } catch (Exception e) {
        }


        initializeAddCareTakerView();
    }

}
