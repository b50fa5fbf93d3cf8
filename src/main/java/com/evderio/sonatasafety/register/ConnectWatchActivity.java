/*
 * Scans for Bluetooth Low Energy watches, lists those whose advertised scan record contains a
 * fixed hex marker, and moves on once the user picks one. onCreate opens the USER_DETAILS
 * preferences, checks for BLE, builds the views and starts a scan. Each scan result goes from the
 * scan callback onto the UI thread and into LeDeviceListAdapter, which filters and de-duplicates
 * it into the shared mLeDevices list. Tapping a row derives a watch id from the hex text after the
 * marker and runs CheckWatch, which either forwards the watch to MyProfileActivity or saves it in
 * preferences and opens TestTriggerActivity. UpdateMyProfile posts the user profile as JSON to the
 * registration service and, on success, stores the returned user id and the chosen watch.
 */
package com.evderio.sonatasafety.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.home.SettingActivity;
import com.evderio.sonatasafety.home.SettingControlActivity;
import com.evderio.sonatasafety.home.TestTriggerActivity;
import com.evderio.sonatasafety.register.beans.BluetoothDeviceDetails;
import com.evderio.sonatasafety.utils.WebServices;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen runs a repeating cycle: every SCAN_PERIOD the handler calls initializeView again,
 * which builds a fresh adapter, empties the found devices and starts another scan.
 */
public class ConnectWatchActivity extends Activity {

    /**
     * Devices shown in the list. The LeDeviceListAdapter constructor creates it empty, so each
     * rebuild of the adapter starts it over. It holds only records containing the marker, at most
     * one per address.
     */
    private ArrayList<BluetoothDeviceDetails> mLeDevices;
    private BluetoothAdapter mBluetoothAdapter;
    private boolean mScanning;
    /**
     * Posts the delayed re-initialisation in scanLeDevice; onDestroy removes all of its pending
     * callbacks.
     */
    private Handler mHandler;
    ListView diviceList;
    ImageView setting_button;
    private String name1;
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Default adapter fetched in setValues and used only by mBlutoothOn to switch Bluetooth on,
     * while mBluetoothAdapter is the one used for scanning.
     */
    private BluetoothAdapter myBluetoothAdapter;
    /**
     * Both endpoints are built by appending a service path to the WebServices base prefix.
     */
    private static final String PostUrlWatchCheck = WebServices.service_type + "UserService.svc/GetWatchStatus";
    private static final String PostUrlPofile = WebServices.service_type + "UserService.svc/UserRegistration";

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    InputStream inputStream;
    WebView web;
    /**
     * Holds the response body text, and is then replaced by the ResponseObject value in
     * UpdateMyProfile.
     */
    String result;
    private String manufacture_date;
    /**
     * MAC address of the last tapped watch, passed on by CheckWatch and saved by UpdateMyProfile.
     */
    private String deviceAddress;
    private boolean deviceFound;
    private LeDeviceListAdapter mLeDeviceListAdapter;
    /**
     * Static handle to the running instance, assigned in onCreate.
     */
    public static Activity connectWatch;
    /**
     * Index of the selected row, -1 until the user taps one; getView highlights the row at this
     * index.
     */
    int posit = -1;
    /**
     * Shared by CheckWatch and UpdateMyProfile: each task creates a new dialog in onPreExecute and
     * cancels it in onPostExecute.
     */
    private ProgressDialog dataLoading = null;
    TextView mtitle, mmessage,title;
    ImageView skip;
    /**
     * Milliseconds between rebuilds of the list and the scan, that is 30 seconds.
     */
    private static final long SCAN_PERIOD = 30000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_connectwatches);
        // USER_DETAILS holds the user id, name, mobile, email, image URL and the chosen watch;
        // writes through editor use commit, so they complete synchronously.
        sharedPreferences = getSharedPreferences("USER_DETAILS", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Bluetooth must be set up before initializeView, because setValues starts a scan on
        // mBluetoothAdapter and posts to mHandler.
        setupBluetooth();
        connectWatch=this;
        initializeView();
    }

    // initialize Bluetooth
    private void setupBluetooth() {
        // Created here on the main thread, so runnables posted to it run on the UI thread.
        mHandler = new Handler();
        // Determine whether BLE is supported on the device.
        if (!getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT)
                    .show();
            // finish only schedules the close; this branch does not return, so the adapter lookup
            // below still runs.
            finish();
        }

        // Initializes a Bluetooth adapter through BluetoothManager.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported,
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

    }

    //Initialize views
    private void initializeView() {

        // All views are looked up before setValues, which attaches listeners to the list and the
        // skip button.
        skip=(ImageView)findViewById(R.id.vT_acw_skip);
        diviceList = (ListView) findViewById(R.id.vL_acw_watchesList);
        setting_button = (ImageView) findViewById(R.id.vI_tbt_notification);
        setting_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                settingPopup();
            }
        });
        // setValues must run after the view lookups, and mBlutoothOn after setValues, which
        // assigns myBluetoothAdapter.
        setValues();
        mBlutoothOn();
    }

    // Sets values
    private void setValues() {
        // A new adapter replaces mLeDevices with an empty list, so each call, including the
        // rebuild every SCAN_PERIOD, drops the devices found so far.
        mLeDeviceListAdapter = new LeDeviceListAdapter();
        // Starts the scan and schedules the next initializeView after SCAN_PERIOD.
        scanLeDevice(true);
        myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        diviceList.setAdapter(mLeDeviceListAdapter);

        // item click listener
        diviceList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                Log.e("click", "clicked");
                // The marker is 12 hex characters long, hence the +12 offset to reach the text
                // after its last occurrence. Example: if that text begins 12345678, watchId
                // becomes 1234_5678.
                String myValueInHex = new BigInteger(1,
                        mLeDevices.get(position).getScanRecord()).toString(16);
                String subStringValToSearch="534f4e415441";
                String substr = myValueInHex.substring(myValueInHex.lastIndexOf(subStringValToSearch) + 12);
                watchId= substr.substring(0, 4) + "_"
                        + substr.substring(4, 8);
                deviceAddress = mLeDevices.get(position).getDevice().getAddress();
                new CheckWatch().execute();
            }
        });
        // Skipping opens the profile screen with an empty device name and address and FirstTime
        // set to true; this screen stays open underneath.
        skip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ConnectWatchActivity.this,MyProfileActivity.class);
                intent.putExtra("DName", "");
                intent.putExtra("DAddress", "");
                intent.putExtra("FirstTime","true");
                startActivity(intent);
                overridePendingTransition(0, 0);

            }
        });

    }
    /**
     * Reads the telephony device id; the value goes into the ImeiNo field of the registration
     * JSON.
     */
    private String getImei() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        Log.e("Id", imei + "");
        String deviceid = telephonyManager.getDeviceId().toString();
        return deviceid;
    }


    /**
     * Four hex characters, an underscore and four more, e.g. 1234_5678. It gets the name prefix
     * when passed on or saved.
     */
    String watchId;

    // convert stream to string
    private String convertInputStreamToString(InputStream inputStream)
            throws IOException {
        // Reads the whole stream line by line, joins the lines with no separators and closes the
        // stream; an empty stream gives an empty string.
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
     * Selects the failure message: 0 for a connection problem, 1 when the server reports the watch
     * as registered. Only UpdateMyProfile sets it to 1, and nothing resets it, so it persists
     * across later tasks.
     */
    private int probState = 0;

    // popup

    private void showFailureDialog(String textMsg) {
        // Shows textMsg in a centred PopupWindow built from the popup layout, styled with the
        // bundled bold font, with one button that dismisses it.
        final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(),
                "VisbyCF_Bold.ttf");

        LayoutInflater inflater = (LayoutInflater) getBaseContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup,
                null);
        mtitle = (TextView) layout.findViewById(R.id.vT_popup_data);
        mmessage = (TextView) layout.findViewById(R.id.vT_popup_data1);
        final TextView btnDismiss = (TextView) layout.findViewById(R.id.dialogButtonOK);

        Runnable mRunnable = new Runnable() {

            @Override
            public void run() {

                mtitle.setTypeface(VisbyCF_Bold);
                mmessage.setTypeface(VisbyCF_Bold);
                btnDismiss.setTypeface(VisbyCF_Bold);

            }
        };
        // The runnable is called directly rather than posted, so the typefaces are applied at once
        // on the calling thread.
        mRunnable.run();
        mmessage.setText(textMsg);
        final PopupWindow popup = new PopupWindow(layout,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        btnDismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        try {
            // Exceptions from showing the popup are caught and dropped, so in that case no popup
            // appears.
            popup.showAtLocation(layout, Gravity.CENTER, 10, -10);
        } catch (Exception e) {
        }
    }

    /**
     * Sends a broadcast with action CLOSE to any receivers registered for that action.
     */
    private void sendWatchDetectBroadcast() {
        Intent intent = new Intent();
        intent.setAction("CLOSE");
        sendBroadcast(intent);
    }

    /**
     * With true, starts a BLE scan that reports to mLeScanCallback and posts initializeView after
     * SCAN_PERIOD, which rebuilds the list and scans again. With false, stops the scan on the same
     * callback.
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            // Re-initializes the views and scan after the scan period.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initializeView();
                }
            }, SCAN_PERIOD);

            mScanning = true;
            mBluetoothAdapter.startLeScan(mLeScanCallback);

        } else {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        invalidateOptionsMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scan and its 30 s re-initialisation end with the screen.
        mHandler.removeCallbacksAndMessages(null);
        scanLeDevice(false);
    }

    /**
     * Switches Bluetooth on directly through the adapter when it is off, without asking the user.
     */
    public void mBlutoothOn() {
        if (!myBluetoothAdapter.isEnabled()) {
            myBluetoothAdapter.enable();

        }

    }

    /**
     * Opens a dialog with two font-styled text options: the first opens SettingActivity and the
     * second opens SettingControlActivity. Touching outside the dialog closes it.
     */
    public void settingPopup() {
        final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(),
                "VisbyCF_Bold.ttf");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater
                .inflate(
                        R.layout.setting_popup, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.show();

        final TextView instruction_lv = (TextView) dialogView
                .findViewById(R.id.popup_tv1);
        final TextView controls_lv = (TextView) dialogView
                .findViewById(R.id.popup_tv2);

        Runnable mRunnable = new Runnable() {

            @Override
            public void run() {
                instruction_lv.setTypeface(VisbyCF_Bold);
                controls_lv.setTypeface(VisbyCF_Bold);
            }
        };
        mRunnable.run();

        dialog.setCanceledOnTouchOutside(true);
        if (instruction_lv != null) {
            instruction_lv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent;
                    intent = new Intent(ConnectWatchActivity.this, SettingActivity.class);
                    startActivity(intent);
                    Log.e("In Instruction", "instruction");

                }
            });
        }
        if (controls_lv != null) {
            controls_lv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent;
                    intent = new Intent(ConnectWatchActivity.this, SettingControlActivity.class);
                    startActivity(intent);
                    Log.e("In Instruction", "control");

                }
            });
        }

    }

    /**
     * Caches a row's views in the row's tag, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView deviceName;
        TextView deviceAddress;
        ImageView uncheck;
    }

    // Device scan callback.
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi,
                             final byte[] scanRecord) {

            // Scan results arrive off the UI thread; the list change and notifyDataSetChanged are
            // moved onto the UI thread because the adapter and its list belong to the UI.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    deviceFound = true;

                    // addDevice ignores records without the marker and addresses that are already
                    // listed.
                    mLeDeviceListAdapter.addDevice(device,scanRecord);
                    mLeDeviceListAdapter.notifyDataSetChanged();
                    try{
                        Log.e("DeviceFound",device.getName());
                    }catch(Exception e){
                        Log.e("device found error","error");
                    }

                    // Pair with this specific device via reflection
                    if (device.getAddress().contains("11:15:04:00:00:07")){
                        Method method=null;

                        try {
                            // createBond is looked up by name on the device's class and called
                            // with no arguments. Any failure is only printed, so the callback
                            // carries on either way.
                            method = device.getClass().getMethod("createBond", (Class[]) null);
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        }
                        try {
                            method.invoke(device, (Object[]) null);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }


                }
            });
        }
    };

    /**
     * Backs the list view with mLeDevices. Each row shows a name derived from the scan record and
     * the MAC address, and the row at posit is highlighted.
     */
    private class LeDeviceListAdapter extends BaseAdapter {

        private LayoutInflater mInflator;
        /**
         * The font is loaded once per adapter, so every row reuses it.
         */
        final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(),
                "VisbyCF_Bold.ttf");

        public LeDeviceListAdapter() {
            super();
            mLeDevices = new ArrayList<BluetoothDeviceDetails>();
            mInflator = ConnectWatchActivity.this.getLayoutInflater();
        }

        /**
         * Wraps the device and its raw scan record, then adds it only if its address is new and
         * the record's hex form contains the marker. The marker rule keeps getView's substring
         * parsing on records that contain it.
         */
        public void addDevice(BluetoothDevice device,byte[] scanRecord) {

            BluetoothDeviceDetails mBlutoothDevicedetails= new BluetoothDeviceDetails(scanRecord,device);
            mBlutoothDevicedetails.setDevice(device);
            mBlutoothDevicedetails.setScanRecord(scanRecord);


            if (!checkdevice(mBlutoothDevicedetails)) {
                // The record is read as an unsigned big-endian number; toString(16) gives
                // lowercase hex without leading zeros, so the digit count can be odd.
                BigInteger bigInteger = new BigInteger(1, scanRecord);
                String myValueInHex = bigInteger.toString(16);
                String subStringValToSearch="534f4e415441";

                if(myValueInHex.contains(subStringValToSearch))
                    mLeDevices.add(mBlutoothDevicedetails);
            }
        }

        /**
         * Returns true when any listed address contains the new one. For MAC strings of the same
         * format this acts as equality, so each address is listed once.
         */
        private boolean checkdevice(BluetoothDeviceDetails mBlutoothDevicedetails) {
            boolean device_exist = false;
            if (mLeDevices.size() == 0 || mLeDevices == null)
                return device_exist;
            for (int i = 0; i < mLeDevices.size(); i++) {
                if (mLeDevices.get(i)
                        .getDevice()
                        .getAddress()
                        .toString()
                        .contains(mBlutoothDevicedetails.getDevice().getAddress().toString())) {
                    device_exist = true;
                    break;
                }
            }

            return device_exist;
        }

        public BluetoothDevice getDevice(int position) {
            return mLeDevices.get(position).getDevice();
        }

        public void clear() {
            mLeDevices.clear();
        }

        @Override
        public int getCount() {
            return mLeDevices.size();
        }

        @Override
        public Object getItem(int i) {
            return mLeDevices.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row position doubles as the id, since the list has no stable ids.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // General ListView optimization code.
            if (view == null) {
                view = mInflator
                        .inflate(R.layout.adapter_connctwatch, null);
                viewHolder = new ViewHolder();
                viewHolder.deviceAddress = (TextView) view
                        .findViewById(R.id.device_address);
                viewHolder.deviceName = (TextView) view
                        .findViewById(R.id.device_name);
                viewHolder.uncheck = (ImageView) view
                        .findViewById(R.id.check);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.deviceAddress.setTypeface(VisbyCF_Bold);
            viewHolder.deviceName.setTypeface(VisbyCF_Bold);

            // The row at posit gets the filled radio image and yellow text; other rows get the
            // empty image.
            if (position == posit) {
                viewHolder.uncheck
                        .setImageResource(R.drawable.radium_btn1);
                viewHolder.deviceAddress.setTextColor(getResources().getColor(R.color.yellow));
                viewHolder.deviceName.setTextColor(getResources().getColor(R.color.yellow));
            } else {
                viewHolder.uncheck
                        .setImageResource(R.drawable.radium_btn);
            }

            // Each row handles its own click: it records posit, parses watchId and
            // manufacture_date, refreshes the list to move the highlight and runs CheckWatch.
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View clickedView) {
                    Log.e("click", "clicked");
                    posit = position;
                    String myValueInHex = new BigInteger(1,
                            mLeDevices.get(position).getScanRecord()).toString(16);
                    Log.e("manufacture_date", myValueInHex);
                    String subStringValToSearch="534f4e415441";
                    String substr = myValueInHex.substring(myValueInHex.lastIndexOf(subStringValToSearch) + 12);
                    watchId= substr.substring(0, 4) + "_"
                            + substr.substring(4, 8);

                    deviceAddress = mLeDevices.get(position).getDevice().getAddress();


                    // Characters 4 to 8 of the text after the marker, the same part that forms the
                    // second half of watchId, e.g. 5678 for 1234_5678.
                    manufacture_date = substr.substring(4, 8);
                    Log.e("manufacture_date", manufacture_date);
                    Log.e("manufacture_date", deviceAddress);
                    mLeDeviceListAdapter.notifyDataSetChanged();
                    new CheckWatch().execute();
                }
            });

            // The marker is present here because addDevice admits only records that contain it, so
            // lastIndexOf does not return -1.
            BluetoothDeviceDetails btDetails = mLeDevices.get(position);
            String myValueInHex = new BigInteger(1,btDetails.getScanRecord()).toString(16);
            String subStringValToSearch="534f4e415441";
            String substr = myValueInHex.substring(myValueInHex.lastIndexOf(subStringValToSearch) + 12);
            String watch_id_dlt= substr.substring(0, 4) + "_"
                    + substr.substring(4, 8);
            // Only the first four hex characters are shown as the name, so watch 1234_5678 is
            // listed with 1234 after the prefix.
            String watch_id_dlt_fly= substr.substring(0, 4) ;

            Log.e("inin",">>"+btDetails.getScanRecord().length+">>"+new BigInteger(1, btDetails.getScanRecord()).toString(16));

            final String deviceName = watch_id_dlt_fly;
            if (deviceName != null && deviceName.length() > 0) {
                viewHolder.deviceName.setText("SONATA: "+deviceName);
            }
            else
                viewHolder.deviceName.setText(R.string.unknown_device);
            viewHolder.deviceAddress.setText(btDetails.getDevice().getAddress());
            return view;
        }
    }

    /**
     * Gives CheckWatch's background step true without any network call.
     */
    private boolean checkWatch() {
        return true;
    }

    /**
     * Shows a non-cancellable progress dialog, asks checkWatch in the background and, on success,
     * routes the chosen watch according to the firstTime extra of the launching intent.
     */
    public class CheckWatch extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dataLoading = new ProgressDialog(ConnectWatchActivity.this);
            dataLoading.setMessage("Please Wait");
            dataLoading.show();
            dataLoading.setCancelable(false);
            dataLoading.setCanceledOnTouchOutside(false);

        }

        @Override

        protected Boolean doInBackground(Void... params) {
            boolean responce = false;
            if (checkWatch()) {
                responce = true;
                Log.e("unpair", "success");
            } else {
                responce = false;
                Log.e("edit", "failure");
            }
            return responce;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                dataLoading.cancel();
            } catch (Exception e) {
            }
            if (result) {
                // The launching intent must carry a firstTime extra, because a missing extra makes
                // this call throw. A value of true sends the watch to MyProfileActivity and leaves
                // this screen open; any other value saves the watch, opens TestTriggerActivity and
                // closes this screen.
                if (getIntent().getStringExtra("firstTime").equals("true")) {
                    Intent intent=new Intent(ConnectWatchActivity.this,MyProfileActivity.class);
                    intent.putExtra("DName", "SONATA: "+watchId);
                    intent.putExtra("DAddress", deviceAddress);
                    intent.putExtra("FirstTime","true");
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                } else {
                    // Saved with the name prefix, e.g. the prefix followed by 1234_5678, next to
                    // the MAC address.
                    editor.putString("userDeviceName",
                            "SONATA: "+watchId);
                    editor.putString("userDeviceaddress", deviceAddress);
                    editor.commit();
                    Intent intent=new Intent(ConnectWatchActivity.this,TestTriggerActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                }
            } else {
                // probState picks the message: 0 for the internet check, 1 for a watch already
                // registered.
                if (probState == 0) {
                    showFailureDialog("Please check your internet.");
                } else if (probState == 1) {
                    showFailureDialog("The watch is already registered with another user. The recovery link has been sent to the registered email ID.");
                }
            }

        }

    }

    /**
     * Registers the user profile with the chosen watch. It builds a JSON body from the saved
     * preferences, posts it to the registration endpoint and reads the returned user id.
     */
    public class UpdateMyProfile extends AsyncTask<Void, Void, Boolean> {

        /**
         * Joins the response lines without separators and closes the stream.
         */
        private String convertInputStreamToString(InputStream inputStream)
                throws IOException {
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream));
            String line = "";
            String result = "";
            while ((line = bufferedReader.readLine()) != null) {
                result += line;
            }
            inputStream.close();
            return result;
        }

        @Override
        protected void onPreExecute() {
            dataLoading = new ProgressDialog(ConnectWatchActivity.this);
            dataLoading.setMessage("Please Wait");
            dataLoading.show();
            dataLoading.setCancelable(false);
            dataLoading.setCanceledOnTouchOutside(false);
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost postRequest = new HttpPost(PostUrlPofile);
            String jsonString = "";
            try {
                // The request body is {"user": {...}}; missing preference values fall back to
                // 00000-00000, or to an empty string for the picture.
                JSONObject jsonobj = new JSONObject();
                JSONObject json = new JSONObject();
                json.accumulate("Id", sharedPreferences.getString("UserId", "00000-00000"));
                json.accumulate("Name", sharedPreferences.getString("userName", "00000-00000"));
                json.accumulate("Phoneno", sharedPreferences.getString("userMobile", "00000-00000"));
                json.accumulate("WatchId", name1);
                json.accumulate("Email", sharedPreferences.getString("userEmail", "00000-00000"));
                json.accumulate("Picture", sharedPreferences.getString("imageUrl", ""));
                json.accumulate("ImeiNo", getImei() );
                // Role is 0 when name1 is empty and 1 otherwise.
                if (name1.equals("")) {
                    json.accumulate("Role", "0");
                } else {
                    json.accumulate("Role", "1");
                }

                jsonobj.put("user", json);
                jsonString = jsonobj.toString();
                Log.e("name", jsonString);

            } catch (JSONException e) {
                // A JSON error is logged and the request still goes out with whatever body was
                // built, which may be empty; any other exception ends the task with false.
                Log.e("userid", "jsonprob");
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            try {

                // The body is sent as a string entity with JSON Accept and Content-type headers.
                HttpEntity entity = new StringEntity(jsonString);
                postRequest.setEntity(entity);
                postRequest.setHeader("Accept", "application/json");
                postRequest.setHeader("Content-type", "application/json");

                HttpResponse response = httpclient.execute(postRequest);
                inputStream = response.getEntity().getContent();
                if (inputStream != null) {
                    result = convertInputStreamToString(inputStream);
                    Log.e("gangs", result);
                    JSONObject object;

                    try {
                        // The response is expected as {"UserRegistrationResult":
                        // {"ResponseObject": ...}}. A ResponseObject containing -1 marks the watch
                        // as taken and sets probState to 1; any other value is stored as the new
                        // UserId.
                        object = new JSONObject(result).getJSONObject("UserRegistrationResult");
                        result = object.getString("ResponseObject");
                        Log.e("userid", result);

                        if (result.contains("-1")) {
                            probState = 1;
                            return false;
                        } else {
                            editor.putString("UserId", result);
                            editor.commit();
                            return true;
                        }

                    } catch (JSONException e) {
                        // A malformed response falls through to false with probState unchanged.
                        e.printStackTrace();
                    }
                } else {
                    Log.e("gangs", "null");
                }
            } catch (Throwable t) {
                // Any failure while sending or reading ends with false. probState keeps its value,
                // so the connection message shows unless an earlier response set it to 1.
                t.printStackTrace();
                return false;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            try {
                dataLoading.cancel();
            } catch (Exception e) {
            }
            // On success the watch name and address are saved, TestTriggerActivity opens and this
            // screen closes; on failure probState picks the message.
            if (result) {
                editor.putString("userDeviceName", name1);
                editor.putString("userDeviceaddress", deviceAddress);
                editor.commit();
                Intent intent=new Intent(ConnectWatchActivity.this,TestTriggerActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
            } else {
                if (probState == 0) {
                    showFailureDialog("Management server connection failed .Could not connect to the Management Server.");
                } else if (probState == 1) {
                    showFailureDialog("Watch is already registered with other user.Recovery link has been sent to your registered email");
                }
            }
        }
    }


}
