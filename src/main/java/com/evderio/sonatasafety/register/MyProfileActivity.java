/*
 * Lets the user enter name, mobile number, e-mail and photo, checks them, posts them to the
 * registration service and only then saves them locally. onCreate fills the fields from the
 * USER_DETAILS preferences. A gallery pick changes imagePath and the preview, and Save runs
 * validate and then UpdateMyProfile. That task's worker step builds and sends the JSON and stores
 * the returned user id; its UI step writes the rest of the profile and opens the next screen. The
 * activity and the task share the preferences editor, imagePath, firstTime and watchName, and the
 * OTP receiver is live only between onResume and onPause.
 */
package com.evderio.sonatasafety.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.caretaker.MyCaretakerActivity;
import com.evderio.sonatasafety.home.CareTakerHomeActivity;
import com.evderio.sonatasafety.home.HomeActivity;
import com.evderio.sonatasafety.utils.WebServices;

import java.io.ByteArrayOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/*---------------------------------------
Profile screen: name, mobile number, e-mail and photo of the user, registered with the server.
FirstTime "true" comes from ConnectWatchActivity (with DName/DAddress of the chosen watch, "" for
none) and goes on to MyCaretakerActivity; "false" edits the profile and goes back home.
------------------------------------------*/
public class MyProfileActivity extends Activity {

    /**
     * The same endpoint serves first registration and later edits; its base comes from
     * WebServices.service_type.
     */
    private static final String PostUrlPofile = WebServices.service_type + "UserService.svc/UserRegistration";
    /**
     * Request code that onActivityResult checks to recognise the gallery result.
     */
    private static final int PICK_IMAGE = 1;

    /**
     * True while this screen is in front; WatchListner then raises no alarm over it.
     */
    public static boolean isAlive = false;

    SharedPreferences sharedPreferences;
    /**
     * One editor is shared by the worker and the UI step, and nothing is stored until commit runs:
     * once in doInBackground for UserId, once at the end of onPostExecute for the rest.
     */
    SharedPreferences.Editor editor;
    EditText vE_amp_name, vE_amp_mobile, vE_amp_email;
    ImageView vI_amp_photo;
    Button vB_amp_save;
    /**
     * An optional leading plus, then one or more digits and nothing else, tested after trimming:
     * "+441234" passes, while "12 34" and "" fail.
     */
    String regexStr = "^\\+?\\d+$";
    /**
     * imagePath starts as the stored photo path and changes on each pick; the task compares it
     * with the stored path to decide whether a new photo must be uploaded.
     */
    String firstTime, watchName, imagePath;
    /**
     * Created in onPreExecute and cancelled in onPostExecute; any exception from cancel is
     * swallowed so the result is still handled.
     */
    private ProgressDialog dataLoading = null;
    /**
     * Why the last save failed: 0 for any failure, 1 when the server reports the watch as taken.
     * It is reset at the start of each run and read in onPostExecute.
     */
    private int probState = 0;

    // An OTP that arrives while the profile is open is shown in the OTP popup.
    BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent otp = new Intent(MyProfileActivity.this, OtppopupActivity.class);
            otp.putExtra("OTP", intent.getStringExtra("OTP"));
            startActivity(otp);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_myprofile);
        sharedPreferences = getSharedPreferences("USER_DETAILS", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The extra is required: equals is called on it at once.
        firstTime = getIntent().getStringExtra("FirstTime");
        // On first registration the watch comes from ConnectWatchActivity, otherwise from the
        // stored profile. No watch means a guardian-only user.
        if (firstTime.equals("true")) {
            watchName = getIntent().getStringExtra("DName");
        } else {
            watchName = sharedPreferences.getString("userDeviceName", "");
        }
        initializeView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added here and removed in onPause, so the pair stays balanced; unregistering a receiver
        // that was never registered throws.
        registerReceiver(otpReceiver, new IntentFilter("OTP"));
        isAlive = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(otpReceiver);
        isAlive = false;
    }

    private void initializeView() {
        vE_amp_name = (EditText) findViewById(R.id.vE_amp_name);
        vE_amp_mobile = (EditText) findViewById(R.id.vE_amp_mobile);
        vE_amp_email = (EditText) findViewById(R.id.vE_amp_email);
        vI_amp_photo = (ImageView) findViewById(R.id.vI_amp_photo);
        vB_amp_save = (Button) findViewById(R.id.vB_amp_save);

        // The typeface is loaded once for all four widgets; the Runnable is run directly on this
        // thread, not posted.
        final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(), "VisbyCF_Bold.ttf");
        new Runnable() {
            @Override
            public void run() {
                vE_amp_name.setTypeface(VisbyCF_Bold);
                vE_amp_mobile.setTypeface(VisbyCF_Bold);
                vE_amp_email.setTypeface(VisbyCF_Bold);
                vB_amp_save.setTypeface(VisbyCF_Bold);
            }
        }.run();

        vE_amp_name.setText(sharedPreferences.getString("userName", ""));
        vE_amp_mobile.setText(sharedPreferences.getString("userMobile", ""));
        vE_amp_email.setText(sharedPreferences.getString("userEmail", ""));
        // decodeImage returns null for an empty or unreadable path, which leaves the layout's own
        // picture in place.
        imagePath = sharedPreferences.getString("image", "");
        Bitmap bitmap = decodeImage(imagePath);
        if (bitmap != null) {
            vI_amp_photo.setImageBitmap(bitmap);
        }

        vI_amp_photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        vB_amp_save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each valid click starts a new task; the non-cancelable progress dialog shown in
                // onPreExecute covers the screen until it ends.
                if (validate()) {
                    new UpdateMyProfile().execute();
                }
            }
        });
    }

    /**
     * Checks name, then mobile, then e-mail, and toasts only the first failure. The e-mail test
     * needs just an "@" anywhere, so "a@" passes.
     */
    private boolean validate() {
        if (vE_amp_name.getText().toString().trim().length() == 0) {
            Toast.makeText(getApplicationContext(), "Please enter your name", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!vE_amp_mobile.getText().toString().trim().matches(regexStr)) {
            Toast.makeText(getApplicationContext(), "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!vE_amp_email.getText().toString().trim().contains("@")) {
            Toast.makeText(getApplicationContext(), "Please enter valid email id", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    // The picked photo's file path, shown at once and stored on save.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves imagePath and the preview as they were.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Asks the media provider for the file-path column; when no row comes back, the Uri's
            // own path component is used instead.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                imagePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                cursor.close();
            } else {
                imagePath = selectedImage.getPath();
            }
            Bitmap bitmap = decodeImage(imagePath);
            if (bitmap != null) {
                vI_amp_photo.setImageBitmap(bitmap);
            }
        }
    }

    // Decodes the photo scaled down to about 200 px a side, as the home screens do; null when
    // there is none.
    private Bitmap decodeImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The first decode reads only the size. scale doubles while both halved sides stay at
        // least 200: 1600x1200 gives 2, then 4 (400x300), then stops since 150 < 200, so the image
        // is decoded at 400x300. A file that can't be read reports a size of -1, so scale stays 1.
        int scale = 1;
        while (options.outWidth / scale / 2 >= 200 && options.outHeight / scale / 2 >= 200) {
            scale *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, options);
    }

    private String getImei() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Sent as ImeiNo; getDeviceId needs the phone-state permission.
        return telephonyManager.getDeviceId();
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, doInBackground on a worker thread, so
     * only the worker touches the network.
     */
    public class UpdateMyProfile extends AsyncTask<Void, Void, Boolean> {

        /**
         * The field texts are copied in onPreExecute so the worker never reads views; picture is
         * set by the worker and read in onPostExecute.
         */
        String name, mobile, email, picture;

        @Override
        protected void onPreExecute() {
            name = vE_amp_name.getText().toString().trim();
            mobile = vE_amp_mobile.getText().toString().trim();
            email = vE_amp_email.getText().toString().trim();
            dataLoading = new ProgressDialog(MyProfileActivity.this);
            dataLoading.setMessage("Please Wait");
            dataLoading.show();
            dataLoading.setCancelable(false);
            dataLoading.setCanceledOnTouchOutside(false);
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            probState = 0;
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost postRequest = new HttpPost(PostUrlPofile);
            try {
                // A newly picked photo is sent as base64 JPEG; otherwise the Picture sent before.
                picture = sharedPreferences.getString("imageUrl", "");
                // If imagePath still equals the stored path, no new photo was picked and the
                // earlier Picture value is sent again; a photo that fails to decode also keeps it.
                if (!imagePath.equals(sharedPreferences.getString("image", ""))) {
                    Bitmap bitmap = decodeImage(imagePath);
                    if (bitmap != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                        // JPEG at quality 90, base64 without line breaks so the value carries no
                        // newlines.
                        picture = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
                    }
                }
                JSONObject jsonobj = new JSONObject();
                JSONObject json = new JSONObject();
                // The stored UserId, or the default while none is stored; the id in the reply is
                // stored back below.
                json.accumulate("Id", sharedPreferences.getString("UserId", "00000-00000"));
                json.accumulate("Name", name);
                json.accumulate("Phoneno", mobile);
                json.accumulate("WatchId", watchName);
                json.accumulate("Email", email);
                json.accumulate("Picture", picture);
                json.accumulate("ImeiNo", getImei());
                // Role 0 for a user without a watch, 1 for a user with one; the same empty-watch
                // test sets onlycaretaker later.
                if (watchName.equals("")) {
                    json.accumulate("Role", "0");
                } else {
                    json.accumulate("Role", "1");
                }
                // Body shape: {"user": {Id, Name, Phoneno, WatchId, Email, Picture, ImeiNo,
                // Role}}.
                jsonobj.put("user", json);
                Log.e("name", jsonobj.toString());

                HttpEntity entity = new StringEntity(jsonobj.toString());
                postRequest.setEntity(entity);
                postRequest.setHeader("Accept", "application/json");
                postRequest.setHeader("Content-type", "application/json");

                HttpResponse response = httpclient.execute(postRequest);
                String result = EntityUtils.toString(response.getEntity());
                Log.e("gangs", result);
                // A reply without UserRegistrationResult.ResponseObject throws a JSONException,
                // which the catch below turns into the generic failure.
                result = new JSONObject(result).getJSONObject("UserRegistrationResult").getString("ResponseObject");
                // A ResponseObject containing "-1" means the watch belongs to another user.
                if (result.contains("-1")) {
                    probState = 1;
                    return false;
                }
                // On success the ResponseObject is taken as the user id and committed at once,
                // before the UI step runs.
                editor.putString("UserId", result);
                editor.commit();
                // The server keeps a sent photo as the document "user<id>.jpeg"; imageUrl is that name.
                if (!picture.equals(sharedPreferences.getString("imageUrl", ""))) {
                    picture = "user" + result + ".jpeg";
                }
                return true;
            } catch (Throwable t) {
                t.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                dataLoading.cancel();
            } catch (Exception e) {
            }
            if (!result) {
                if (probState == 1) {
                    Toast.makeText(getApplicationContext(), "Watch is already registered with other user.Recovery link has been sent to your registered email", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Management server connection failed .Could not connect to the Management Server.", Toast.LENGTH_LONG).show();
                }
                return;
            }
            // Profile values are stored only after the server has accepted them.
            editor.putString("userName", name);
            editor.putString("userMobile", mobile);
            editor.putString("userEmail", email);
            // With the new path stored, the next save sees no new photo unless another is picked.
            editor.putString("image", imagePath);
            editor.putString("imageUrl", picture);
            Intent intent;
            // First registration stores the chosen watch and goes to guardians. Later edits go to
            // the home screen for the stored role.
            if (firstTime.equals("true")) {
                editor.putString("userDeviceName", watchName);
                editor.putString("userDeviceaddress", getIntent().getStringExtra("DAddress"));
                // "true" exactly when no watch was chosen; the later-edit branch below reads it to
                // pick the home screen.
                editor.putString("onlycaretaker", watchName.equals("") ? "true" : "false");
                // A user without a watch names no guardians: MyCaretakerActivity skips on.
                intent = new Intent(MyProfileActivity.this, MyCaretakerActivity.class);
                intent.putExtra("skip", watchName.equals("") ? "true" : "false");
            } else if (sharedPreferences.getString("onlycaretaker", "false").contains("true")) {
                intent = new Intent(MyProfileActivity.this, CareTakerHomeActivity.class);
            } else {
                intent = new Intent(MyProfileActivity.this, HomeActivity.class);
            }
            // One commit for all the puts, before the next screen starts reading them.
            editor.commit();
            startActivity(intent);
            overridePendingTransition(0, 0);
            // Finishing removes the profile screen from the back stack.
            finish();
        }
    }
}
