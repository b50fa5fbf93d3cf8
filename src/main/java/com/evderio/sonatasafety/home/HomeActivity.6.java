package com.evderio.sonatasafety.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import butterknife.InjectView;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.home.beans.CareTakerListbean;
import com.evderio.sonatasafety.register.ConnectWatchActivity;
import com.evderio.sonatasafety.register.MyProfileActivity;
import com.evderio.sonatasafety.utils.ConnectionDetector;
import com.evderio.sonatasafety.utils.WebServices;

import de.hdodenhof.circleimageview.CircleImageView;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen that reads the profile, watch and alarm state from SharedPreferences. Each bottom
 * icon starts another activity and finishes this one, with the transition animation turned off.
 */
public class HomeActivity extends Activity implements OnClickListener {

    String pName;
    String pMobnum;
    private String pCaretakerId;

    PopupWindow popupWindow;
    ImageView mapWhite, myconnectWhite, notificationWhite, testwhite,
            setting_button;
    ImageView vI_ams_editImage;
    @InjectView(R.id.vI_ams_personImage)
    CircleImageView vI_ams_personImage;
    @InjectView(R.id.vT_ams_watchName)
    TextView vTAmsWatchName;
    @InjectView(R.id.vT_msat_watchaddress)
    TextView vT_msat_watchaddress;
    @InjectView(R.id.vT_aha_personName)
    TextView vTAmsPersonName;
    @InjectView(R.id.vL_alarmon_home)
    LinearLayout vL_alarmon_home;

    @InjectView(R.id.vI_alarmon_home)
    ImageView vI_alarmon_home;
    @InjectView(R.id.vT_alarmon_home)
    TextView vT_alarmon_home;

    ImageView homeYellow;
    ImageView homeWhite;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ConnectionDetector mDetector;

    private SwipeListView vS_mca_myconnectList;
    ArrayList<String> addedNumbers;
    private TextView mmessage;
    private TextView mtitle;
    private List<CareTakerListbean> mCareTakerListbeans;
    private SwipeListViewAdapter mSwipeAdapter;
    private String editingPhoneNo;
    private String editingName;

    String mMobileno;

    String regexStr = "^\\+?\\d+$";
    InputStream inputStream;
    private String result;
    String PostUnPair = WebServices.service_type + "UserService.svc/DeactivateUser";
    private int mPosition = 0;


    /**
     * Shows a centered popup. OK opens ConnectWatchActivity with firstTime "false". Cancel
     * switches the app to caretaker-only mode and restarts this screen. Both buttons finish this
     * activity.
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
        Runnable r = new Runnable() {

            @Override
            public void run() {

                mtitle.setTypeface(VisbyCF_Bold);
                mmessage.setTypeface(VisbyCF_Bold);
                btnOk1.setTypeface(VisbyCF_Bold);
                btncancel.setTypeface(VisbyCF_Bold);
            }
        };
        // run() is called directly, so the fonts are applied synchronously on the calling thread
        // before the popup is shown.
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
                // Other code here tests "onlycaretaker" with contains("true"). This mode dims the
                // test and map buttons and blocks the screens they open.
                editor.putString("onlycaretaker", "true");
                editor.commit();
                Intent intent = new Intent(HomeActivity.this, HomeActivity.class);
                intent.putExtra("firstTime", "false");
                startActivity(intent);
                finish();


            }
        });

        try {
            viewreq.showAtLocation(layout, Gravity.CENTER, 10, -10);
        } catch (Exception e) {
        }

        return response[0];
    }

    /**
     * Posts the stored UserId as JSON to the DeactivateUser service. Returns true only when
     * DeactivateUserResult.ResponseObject is the exact string "true". Network errors, a null body
     * or unparsable JSON all give false. The HTTP call blocks, and Android rejects network calls
     * on the main thread, so call this from a background thread.
     */
    private boolean unPairWatch() {

        HttpClient httpclient = new DefaultHttpClient();

        HttpPost httpPost = new HttpPost(PostUnPair);

        // Build JSON string
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // With no stored UserId, an empty string is sent.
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
            httpPost.setHeader("Content-type", "application/json");
            // Execute POST request to the given URL
            HttpResponse httpResponse = httpclient.execute(httpPost);

            // Receive response as inputStream
            HttpEntity entity4 = httpResponse.getEntity();
            inputStream = entity4.getContent();
            // Convert inputStream to string
            if (inputStream != null) {
                result = convertInputStreamToString(inputStream);
                Log.e("unpair", result);

                // Parse the JSON response
                try {


                    JSONObject resultobj = new JSONObject(result);
                    // result first holds the raw response body and is then replaced by the
                    // ResponseObject value.
                    result = resultobj.getJSONObject(
                            "DeactivateUserResult").getString("ResponseObject");
                    Log.e("userid", result);
                    // This comparison is case-sensitive, so "True" counts as failure.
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


    private void setValues() {
        vTAmsPersonName.setText(sharedPreferences.getString("userName",
                "Person Name"));
        String deviceName = sharedPreferences.getString("userDeviceName",
                "00000-00000");
        // Shows at most the first 12 characters. Math.min keeps substring in range for shorter
        // names, so "ABCDEFGHIJKLMNOP" shows "ABCDEFGHIJKL" and "WATCH1" shows as is.
        vTAmsWatchName.setText(deviceName.substring(0, Math.min(12, deviceName.length())));
        vT_msat_watchaddress.setText(sharedPreferences.getString("userDeviceaddress",
                "00000-00000"));
        Log.e("hi", sharedPreferences.getString("image", "hh"));

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image dimensions into options and allocates no pixels, so
        // the sample size can be chosen before the full decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sharedPreferences.getString("image", "hh"), options);

        // Doubles the sample size while halving again would still leave both sides at least 200
        // px. For 1600x1200: at scale 2 the sides are 800 and 600, so it grows to 4. At scale 4,
        // halving gives 200 and 150, and 150 < 200, so it stops at 4 and decodes about 400x300.
        int size = 200, scale = 1;
        while (options.outWidth / scale / 2 >= size
                && options.outHeight / scale / 2 >= size) {
            scale *= 2;
        }

        // Decode to the nearest power of 2
        options.inSampleSize = scale;
        // Must be reset, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;

        Bitmap adSelectedImage = BitmapFactory.decodeFile(sharedPreferences.getString("image", "hh"), options);
        vI_ams_personImage
                .setImageBitmap(adSelectedImage);
        // A missing or undecodable file (including the "hh" default path) gives a null bitmap, and
        // the default icon is shown instead.
        if (adSelectedImage == null || adSelectedImage.equals(0)) {
            vI_ams_personImage
                    .setImageResource(R.drawable.icon_default);
        }
        homeWhite.setVisibility(View.GONE);
        homeYellow.setVisibility(View.VISIBLE);
        mapWhite.setAlpha((float) 1.0);
        myconnectWhite.setAlpha((float) 1.0);
        notificationWhite.setAlpha((float) 1.0);
        testwhite.setAlpha((float) 1.0);
        Log.e("User" + getApplicationContext(), sharedPreferences.getString("onlycaretaker", "false"));
        // contains("true") is used rather than equals, matching the other checks of this key.
        if (sharedPreferences.getString("onlycaretaker", "false").contains("true")) {
            testwhite.setAlpha((float) 0.4);
        }

        // The listener is always attached. In caretaker-only mode it shows a toast instead of
        // opening the test screen.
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

        // In caretaker-only mode the map icon is dimmed and gets no listener, so taps on it do
        // nothing.
        if (sharedPreferences.getString("onlycaretaker", "false").contains("true")) {
            mapWhite.setAlpha((float) 0.4);
        } else {
            mapWhite.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Internet access is checked before leaving for the map, and the user stays on
                    // this screen if it is missing.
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
        // A new adapter is created and set every time setValues runs.
        mSwipeAdapter = new SwipeListViewAdapter();
        vS_mca_myconnectList.setAdapter(mSwipeAdapter);
        mSwipeAdapter.notifyDataSetChanged();
        swipemode();
        if (sharedPreferences.getBoolean("alarmon", true)) {
            vL_alarmon_home.setVisibility(View.VISIBLE);
            vI_alarmon_home.setImageResource(R.drawable.highvolume);
            vT_alarmon_home.setText("Alarm ON");
        } else {
            vI_alarmon_home.setImageResource(R.drawable.mute);
            vT_alarmon_home.setText("Alarm OFF");
            vL_alarmon_home.setVisibility(View.VISIBLE);
        }
        vI_alarmon_home.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggle the stored alarm state and its icon
                if (sharedPreferences.getBoolean("alarmon", false)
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
     * Only one row stays open at a time. Opening a row closes the previously opened one, whose
     * index is kept in mPosition.
     */
    private void swipemode() {
        vS_mca_myconnectList.setSwipeMode(3);
        vS_mca_myconnectList.setSwipeActionLeft(3);
        vS_mca_myconnectList.setSwipeActionRight(0);
        vS_mca_myconnectList.setOffsetLeft(convertDpToPixel(0f));
        vS_mca_myconnectList.setOffsetRight(convertDpToPixel(0f));
        vS_mca_myconnectList.setAnimationTime(100); // Animation time
        vS_mca_myconnectList.setSwipeOpenOnLongPress(false);
        vS_mca_myconnectList.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onOpened(int position, boolean toRight) {
                super.onOpened(position, toRight);
                View vv = getViewByPosition(position, vS_mca_myconnectList);
                vS_mca_myconnectList.openAnimate(position);
                // mPosition starts at 0, so the first open of any other row also tries to close
                // row 0, and any failure from that is only logged.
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
                // Remembered so the next open can close this row.
                mPosition = position;
            }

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

            @Override
            public void onClickFrontView(int position) {

            }
        });
    }

    /**
     * Scales by densityDpi / 160 and truncates toward zero. For example, 10 dp at 480 dpi gives 10
     * * 3.0 = 30 px, and 0 dp always gives 0.
     */
    public int convertDpToPixel(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float fpixels = metrics.densityDpi / 160f;
        int pixels = (int) (dp * fpixels);
        return pixels;
    }

    /**
     * A visible row returns its live child view. Any other row gets a freshly built adapter view
     * with no convertView, and changes to that view never reach the screen. For example, with
     * first visible position 5 and 4 children, rows 5 to 8 are live, and position 7 maps to child
     * index 2.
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

                // The popup is shown first. The focus, touch and soft-input settings that follow
                // take effect on the visible window through update().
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


                    // Saving needs a non-blank trimmed name, a number that does not contain the
                    // user's own number mMobileno, at most 17 characters, and a match of regexStr,
                    // which allows one optional leading plus followed by digits only. For example
                    // "+919876543210" passes, while "98765 43210" and "98-765" fail.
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
                            // The duplicate scan runs only when the number was changed, so saving
                            // a caretaker with their own unchanged number never counts as a
                            // duplicate of itself.
                            if (!mobile_number.equals(vE_psme_editmob.getEditableText().toString())) {
                                for (int i = 0; i < mCareTakerListbeans.size(); i++) {

                                    String no = mCareTakerListbeans.get(i)
                                            .getmPhoneNumber();

                                    Log.e("checkDup", no + ">>");
                                    Log.e("checkDup", vE_psme_editmob.getEditableText().toString() + ">>");
                                    // This is an exact string comparison, so "+91987..." and
                                    // "91987..." are treated as different numbers.
                                    if (no.equals(vE_psme_editmob.getEditableText().toString())) {
                                        checkDup = true;
                                        Log.e("mCareTakerListbeans.id", checkDup + "");

                                        break;
                                    }
                                }
                            }
                            Log.e("checkDup", checkDup + "==");

                            if (!checkDup) {
                                // These fields hold the number and name from before the edit, plus
                                // the target caretaker id and the new values, before the local
                                // update below uses them.
                                editingPhoneNo = mobile_number;
                                editingName = edit_name;

                                pCaretakerId = caretaker_id;

                                pName = vE_psme_editname.getEditableText().toString();

                                pMobnum = vE_psme_editmob.getEditableText().toString();
                                addedNumbers = new ArrayList<String>();
                                AttachLocalCareTaker();
                                for (int i = 0; i < mCareTakerListbeans.size(); i++) {
                                    String name = mCareTakerListbeans.get(i)
                                            .getmName();

                                    addedNumbers.add(name);

                                }


                                boolean dup = validateDuplicate(vE_psme_editmob.getEditableText().toString(), 0);
                                if (dup && !editingPhoneNo.contains(pMobnum)) {
                                    Toast.makeText(getApplicationContext(),
                                            "Duplicate number not accepted", Toast.LENGTH_LONG).show();
                                } else {
                                    updateEditedInfoLocally(pCaretakerId, pName, pMobnum);
                                    Log.e("mCareTakerListbeans.id1", pCaretakerId);
                                    mSwipeAdapter.notifyDataSetChanged();
                                    Log.e("updateEditedInfoLocally", pCaretakerId);


                                    try {

                                        // The popup is dismissed only while the activity is not
                                        // finishing, and any failure is ignored so that a
                                        // successful save is not interrupted.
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
}
