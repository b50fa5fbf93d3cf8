/*
 * Splash screen that gates app startup on runtime permissions, then prepares the device and routes
 * to the right first screen. onCreate checks every permission in PERMISSIONS_LIST and either
 * requests the missing ones or calls continueAfterPermissions directly. That method is also
 * reached from onRequestPermissionsResult and onResume once nothing is missing. It turns on
 * Bluetooth, prompts for GPS and Internet, and builds the delayed runnable that onResume posts.
 * The runnable reads the saved registration state to pick the next activity, and onPause, onStop
 * and onDestroy cancel it.
 */
package com.evderio.sonatasafety;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evderio.sonatasafety.caretaker.MyCaretakerActivity;
import com.evderio.sonatasafety.customs.InternetConnection;
import com.evderio.sonatasafety.home.CareTakerHomeActivity;
import com.evderio.sonatasafety.home.HomeActivity;
import com.evderio.sonatasafety.home.MainswipeActivity;
import com.evderio.sonatasafety.utils.Helper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SplashScreenActivity extends Activity {
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	Snackbar snackbar;
	Context context;
	private BluetoothAdapter myBluetoothAdapter;
	LocationManager manager;
	WifiManager wifi;
	boolean statusOfGPS;
	List<Address> addresses;
	String registration;
	double longitude = 0.0;
	double latitude = 0.0;
	/**
	 * Delay in milliseconds between onResume and the routing runnable running.
	 */
	private static int SPLASH_TIME_OUT = 1300;
	public View splash;
	/**
	 * Fixed id, so each new notification from sendNotification replaces the previous one instead
	 * of stacking.
	 */
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;
	Handler mHandlerTime;
	Runnable mRunnableTimeOut;
	Boolean checkgpas = false;
	int duration = 4000;

	private static final int PERMISSION_REQUEST_CODE_LOCATION = 1;

	/**
	 * Permissions still denied, rebuilt from scratch by analyzePermissions on each check; an empty
	 * list means setup may proceed.
	 */
	ArrayList<String> mPermissionsToBeGranted=new ArrayList<>();

	/**
	 * Request code passed to requestPermissions; onRequestPermissionsResult does not check it and
	 * re-examines every permission instead.
	 */
	private static final int PERMISSION_REQUEST_CODE = 8695;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because window features cannot be requested once content
		// has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// to hide the title
		// bar of the app
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // add full screen
		// flag of the
		// window
		setContentView(R.layout.activity_splashscreen);

		super.onCreate(savedInstanceState);
		splash = findViewById(R.id.splash);
		context = this;

		analyzePermissions();

		// Setup runs only once nothing is missing. Otherwise it waits for
		// onRequestPermissionsResult, or for onResume after a grant in settings.
		if(mPermissionsToBeGranted.size()>0)
		{
			askPermissions();
		}
		else
		{
			continueAfterPermissions();
		}
	}

	/**
	 * Runs the one-time device setup and creates mHandlerTime and mRunnableTimeOut; onResume
	 * treats a null handler as "setup not done yet".
	 */
	private void continueAfterPermissions() {
		try {
			// Only logs the resource value; a lookup failure is logged and setup continues.
			int versionCode = getResources().getInteger(
					R.integer.google_play_services_version);
			Log.e("versionCode", versionCode + "...");
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.e("timemilli", getRandomMilliTime());

		sharedPreferences = getSharedPreferences("USER_DETAILS",
				Context.MODE_PRIVATE);
		try {
			if (android.os.Build.VERSION.SDK_INT > 9) {
				// permitAll lifts the thread policy's checks, so disk and network calls made on
				// the main thread are not flagged.
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
			}

			myBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			// Read once here and captured by the runnable below, so turning GPS on later does not
			// change routing for this instance.
			statusOfGPS = ((LocationManager) getSystemService(Context.LOCATION_SERVICE))
					.isProviderEnabled(LocationManager.GPS_PROVIDER);

			wifi = (WifiManager) getApplicationContext().getSystemService(
					Context.WIFI_SERVICE);

			TelephonyManager phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// The cast to GsmCellLocation is only attempted on GSM phones; getCellLocation may
			// yield null when no cell is known, hence the check before logging area code and cell
			// id.
			if (phoneMgr.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
				GsmCellLocation compactCellLocation = (GsmCellLocation) phoneMgr
						.getCellLocation();
				if (compactCellLocation != null) {
					Log.e("LAC",
							""
									+ compactCellLocation
									.getLac());
					Log.e("LAC",
							""
									+ compactCellLocation
									.getCid());

				}
			}
			try {
				String onlycaretaker = sharedPreferences.getString(
						"onlycaretaker", "false");
				// Bluetooth is switched on unless the stored flag contains "true"; the flag
				// defaults to "false" when unset.
				if (onlycaretaker.contains("true")) {
					Log.e("bl", "" + onlycaretaker.contains("true"));

				} else {
					Log.e("bluetooth--->", "am Bluetooth");
					mBlutoothOn();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.e("GPS", "status" + statusOfGPS);
			if (!statusOfGPS) {
				AlertDialog alertDialog = new AlertDialog.Builder(this)
						.create();
				alertDialog.setTitle("Turn on your GPS");
				alertDialog.setMessage("Please turn on your GPS");
				// Choosing Yes opens location settings and finishes this splash, so the user must
				// relaunch after enabling GPS.
				alertDialog.setButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								turnGPSOn();
								finish();
								checkgpas = true;
							}
						});

				try {
					// Showing a dialog for an activity that is already finishing fails because its
					// window is gone, so the show is skipped then.
					if (!((Activity) context).isFinishing()) {
						alertDialog.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				Log.e("Internet", "" + InternetConnection.isNetworkConnected(this));
				if(!InternetConnection.isNetworkConnected(this))
				{
					// Below API 20 mobile data is switched on through InternetConnection; from API
					// 20 the user is only told, via a notification and a top snackbar.
					if(deviceVersion()<20)
					{
						InternetConnection.setMobileDataEnabled(this, true);
					}
					else
					{
					
					sendNotification(this, "Please turn on your Internet");
					snackWithCustomTiming(findViewById(android.R.id.content), "Please turn on your Internet");
					}
				}
				
				else
				{
					Log.e("phoneno", "avbfgfdgffgf");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			createDatabase();
			// Stored registration stage: the default "notdone" and "half_done" select the
			// onboarding screens, and any other value counts as complete.
			registration = sharedPreferences
					.getString("registeration", "notdone");
			Log.e("registration", registration);
			mHandlerTime = new Handler();

			mRunnableTimeOut = new Runnable() {

				@Override
				public void run() {
					// With GPS off at setup time nothing is started, leaving the GPS dialog as the
					// way forward.
					if (statusOfGPS) {

						Intent i = null;
						// Example: "notdone" opens MainswipeActivity; "half_done" opens
						// MyCaretakerActivity with skip "false"; any other value opens
						// CareTakerHomeActivity when onlycaretaker contains "true", else
						// HomeActivity.
						if (registration.equals("notdone")) {
							i = new Intent(SplashScreenActivity.this,
									MainswipeActivity.class);
						} else if (registration.equals("half_done")) {
							i = new Intent(SplashScreenActivity.this,
									MyCaretakerActivity.class);
							i.putExtra("skip", "false");
						} else {
							String onlycaretaker = sharedPreferences
									.getString("onlycaretaker", "false");
							if (onlycaretaker.contains("true")) {
								i = new Intent(SplashScreenActivity.this,
										CareTakerHomeActivity.class);
							} else {

								i = new Intent(SplashScreenActivity.this,
										HomeActivity.class);

							}
						}

						// No animation and a zero transition let the splash hand over without a
						// visible slide; finish removes it from the back stack.
						i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

						i.putExtra("firstTime", "true");
						startActivity(i);
						overridePendingTransition(0, 0);
						finish();

					}

				}
			};

		} catch (SecurityException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the last four digits of the current epoch milliseconds, e.g. 1700000012345 gives
	 * "2345"; here it is only logged.
	 */
	private String getRandomMilliTime() {
		Date date = new Date();
		String time = "" + date.getTime();
		time = "" + time.substring(time.length() - 4);
		return "" + time;
	}

	private void sendMicroLinkSms(String microLink, String message) {

		// Sends through the default SMS manager with no sent or delivery callbacks, so the outcome
		// is not reported back.
		SmsManager sms = SmsManager.getDefault();
		sms.sendTextMessage(microLink, null, message, null, null);

	}

	private void createDatabase() {
		// A failed database creation is logged and startup goes on regardless.
		Helper helper = new Helper(getApplicationContext());
		try {
			helper.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {

		try {
			// Stops a pending route from firing while the activity is not in front; onResume posts
			// it again.
			mHandlerTime.removeCallbacks(mRunnableTimeOut);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		// Permissions granted in the app's settings after a denial: go on as a first grant does.
		if (mHandlerTime == null) {
			analyzePermissions();
			if (mPermissionsToBeGranted.size() == 0) {
				continueAfterPermissions();
			}
		}
		try {
			// While permissions are still missing the handler is null. The exception is caught
			// and nothing is posted.
			mHandlerTime.postDelayed(mRunnableTimeOut, SPLASH_TIME_OUT);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onResume();
	}

	@Override
	protected void onStop() {
		// the handler only exists once permissions have been granted
		if (mHandlerTime != null) {
			mHandlerTime.removeCallbacks(mRunnableTimeOut);
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (mHandlerTime != null) {
			mHandlerTime.removeCallbacks(mRunnableTimeOut);
		}
		super.onDestroy();
	}

	public void mBlutoothOn() {
		// Only enables the adapter when it is off, so an already-on adapter is left untouched.
		if (!myBluetoothAdapter.isEnabled()) {
			myBluetoothAdapter.enable();
		}
	}

	public void turnGPSOn() {

		try {
			// The allowed-providers setting is a text list of provider names; when "gps" is absent
			// the location settings screen is opened for the user, and a missing value throws into
			// the catch.
			String provider = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			if (!provider.contains("gps")) { // if gps is disabled
				final Intent intentt = new Intent(
						"android.location.GPS_ENABLED_CHANGE");
				intentt.putExtra("enabled", true);
				startActivity(new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				// Marks that the user was sent to settings for GPS.
				checkgpas = true;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private boolean isLocationEnabled() {
		// True when either the GPS or the network location provider is enabled.
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

	}

	private void showAlert() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Enable Location")
				.setMessage(
						"Your Locations Settings is set to 'Off'.\nPlease Enable Location to "
								+ "use this app")
				.setPositiveButton("Location Settings",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface paramDialogInterface,
												int paramInt) {
								turnGPSOn();
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface paramDialogInterface,
												int paramInt) {
								// Cancel closes the splash instead of continuing without location.
								finish();
							}
						});
		try {
			if (!((Activity) context).isFinishing()) {
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Logs and returns the platform API level; callers compare it against 20 to choose how to
	 * handle missing Internet.
	 */
	public static int deviceVersion() {

		String brand = android.os.Build.MANUFACTURER;
		String model = android.os.Build.MODEL;

		// android version
		int apiLevel = android.os.Build.VERSION.SDK_INT;
		String androidVersion = android.os.Build.VERSION.RELEASE;
		Log.e("version", "" + apiLevel);
		return apiLevel;

	}

	public static void sendNotification(Context context, String msg) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Tapping the notification opens the system settings screen, and auto-cancel removes the
		// notification on that tap.
		Intent intent1 = new Intent(Settings.ACTION_SETTINGS);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent1, 0);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.mipmap.sonatasafety_icon)
				.setContentTitle("Sonata ACT")
				.setDefaults(
						Notification.DEFAULT_SOUND)
				.setAutoCancel(true)
				.setStyle(
						new NotificationCompat.BigTextStyle().bigText(msg))
				.setContentText(msg);

		mBuilder.setContentIntent(contentIntent);
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());

	}

	// Snack method with custom timings
	public static void snackWithCustomTiming(View contextView, String txt) {

		try {

			// Indefinite length keeps the message up until dismissed or replaced; the layout
			// params are cast to FrameLayout params to move it to the top, and any failure,
			// including a different parent layout, is caught and logged.
			Snackbar customSnack = Snackbar.make(contextView, txt,
					Snackbar.LENGTH_INDEFINITE);

			View snackbarView = customSnack.getView();
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView
					.getLayoutParams();
			params.gravity = Gravity.TOP;
			snackbarView.setLayoutParams(params);

			snackbarView.setBackgroundColor(contextView.getResources().getColor(R.color.yellow));
			TextView textView = (TextView) snackbarView
					.findViewById(R.id.snackbar_text);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			textView.setGravity(View.TEXT_ALIGNMENT_CENTER);
			textView.setTextColor(contextView.getResources().getColor(R.color.black));

			customSnack.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//runtime permissions ===========================================================================================
	final String[] PERMISSIONS_LIST = {android.Manifest.permission.INTERNET,
			android.Manifest.permission.CHANGE_NETWORK_STATE,
			android.Manifest.permission.ACCESS_COARSE_LOCATION,
			android.Manifest.permission.ACCESS_FINE_LOCATION,
			android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
			android.Manifest.permission.READ_PHONE_STATE,
			android.Manifest.permission.BLUETOOTH,
			android.Manifest.permission.CALL_PHONE,
			android.Manifest.permission.BLUETOOTH_ADMIN,
			android.Manifest.permission.SEND_SMS,
			android.Manifest.permission.RECEIVE_SMS,
			android.Manifest.permission.READ_SMS,
			android.Manifest.permission.GET_ACCOUNTS,
			android.Manifest.permission.READ_CONTACTS,
			android.Manifest.permission.VIBRATE,
			android.Manifest.permission.ACCESS_NETWORK_STATE,
			android.Manifest.permission.WAKE_LOCK,
			android.Manifest.permission.CAMERA,
			android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
			android.Manifest.permission.RECEIVE_BOOT_COMPLETED,
			android.Manifest.permission.MODIFY_AUDIO_SETTINGS};

	/**
	 * Clearing first keeps repeated calls from adding duplicates; each of the 21 listed
	 * permissions is checked and the denied ones are collected.
	 */
	private void analyzePermissions() {
		mPermissionsToBeGranted.clear();

		for (int i=0; i<PERMISSIONS_LIST.length; i++)
		{
			boolean permissionGranted = ContextCompat.checkSelfPermission(this, PERMISSIONS_LIST[i])==PackageManager.PERMISSION_GRANTED;
			if (!permissionGranted)
			{
				mPermissionsToBeGranted.add(PERMISSIONS_LIST[i]);
				Log.d("SSA", PERMISSIONS_LIST[i] + " is to be granted");
			} else {
				Log.d("SSA", PERMISSIONS_LIST[i] + " is already GRANTED");
			}
		}
	}

	/**
	 * Requests all missing permissions in one system dialog; the answer arrives in
	 * onRequestPermissionsResult.
	 */
	private void askPermissions()
	{
		if(mPermissionsToBeGranted.size()>0)
		{
			ActivityCompat.requestPermissions(this, mPermissionsToBeGranted.toArray(new String[mPermissionsToBeGranted.size()]), PERMISSION_REQUEST_CODE);
		} else {
			Log.d("SSA", "All permissions Granted");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// The passed grant results are ignored; the state is recomputed, which also covers
		// permissions the user was never asked about.
		analyzePermissions();
		if(mPermissionsToBeGranted.size()>0)
		{
			Toast.makeText(this, "Please grant all permissions", Toast.LENGTH_LONG).show();
			// While any permission is still denied, the user is sent to this app's details screen;
			// returning from it reaches onResume, which checks again.
			startInstalledAppDetailsActivity(this);
		} else
		{
			continueAfterPermissions();
		}
	}

	/**
	 * Start installed application details activity.
	 * @param activity the activity
	 */
	public static void startInstalledAppDetailsActivity(final Activity activity) {
		if (activity == null) {
			return;
		}
		try {
			// The "package:" URI selects this app's own details screen; NO_HISTORY and
			// EXCLUDE_FROM_RECENTS keep that screen out of the back stack and recents once the
			// user leaves it.
			final Intent i = new Intent();
			i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			i.addCategory(Intent.CATEGORY_DEFAULT);
			i.setData(Uri.parse("package:" + activity.getPackageName()));
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			activity.startActivity(i);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
