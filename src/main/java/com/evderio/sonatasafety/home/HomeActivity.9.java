package com.evderio.sonatasafety.home;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.home.beans.CareTakerListbean;
import com.evderio.sonatasafety.utils.Helper;
import com.evderio.sonatasafety.utils.OfflineOnline;
import com.evderio.sonatasafety.utils.WatchListner;
import com.evderio.sonatasafety.utils.WebServices;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen that holds up to ten caretaker name and mobile rows and the dialogs for picking,
 * editing and uploading them.
 */
public class HomeActivity extends Activity implements View.OnClickListener {

	private String pCaretakerId;
	String pName;
	String pMobnum;
	private List<CareTakerListbean> mCareTakerListbeans;

	private int progressBarStatus = 0;
	private ProgressDialog dataLoading = null;

	private TextView vT_amc_caretakername_1, vT_amc_caretakername_2,
			vT_amc_caretakername_3, vT_amc_caretakername_4,
			vT_amc_caretakername_5, vT_amc_caretakername_6,
			vT_amc_caretakername_7, vT_amc_caretakername_8,
			vT_amc_caretakername_9, vT_amc_caretakername_10,
			vT_amc_caretakermob_1, vT_amc_caretakermob_2,
			vT_amc_caretakermob_3, vT_amc_caretakermob_4,
			vT_amc_caretakermob_5, vT_amc_caretakermob_6,
			vT_amc_caretakermob_7, vT_amc_caretakermob_8,
			vT_amc_caretakermob_9, vT_amc_caretakermob_10;

	private EditText vE_ADMC_nameone, vE_ADMC_nametwo, vE_ADMC_mobileone,
			vE_ADMC_mobiletwo, vE_ADMC_namethree, vE_ADMC_namefour,
			vE_ADMC_namefive, vE_ADMC_namesix, vE_ADMC_nameseven,
			vE_ADMC_nameeight, vE_ADMC_namenine, vE_ADMC_nameten,
			vE_ADMC_mobilethree, vE_ADMC_mobilefour, vE_ADMC_mobilefive,
			vE_ADMC_mobilesix, vE_ADMC_mobileseven, vE_ADMC_mobileeight,
			vE_ADMC_mobilenine, vE_ADMC_mobileten;

	/**
	 * An optional leading '+' followed by one or more digits only, with no spaces or dashes.
	 */
	String regexStr = "^\\+?\\d+$";
	ArrayList<String> addedNumbers;

	String PostUrlMyCaretaker = WebServices.service_type
			+ "CareTakerService.svc/CreateUpdateCareTaker";
	InputStream inputStream;
	String Mytakecare_result1;
	String mMobileno;
	/**
	 * num selects the edit row, from 1 to 10, that a picked contact fills. caretaker_count bounds
	 * the upload loop.
	 */
	int caretaker_count, num = 0;

	private SwipeListViewAdapter mSwipeAdapter;
	SharedPreferences sharedPreferences;
	private String editingName, editingPhoneNo;

	/**
	 * Returns true when no contains any entry of addedNumbers as a substring, so "+919876543210"
	 * matches a stored "9876543210". posn is 1-based and excludes entry posn-1 from the check;
	 * posn 0 excludes none.
	 */
	private boolean validateDuplicate(String no, int posn) {
		boolean exists = false;
		int i = 0;
		while (i < addedNumbers.size()) {
			if (no.contains(addedNumbers.get(i).toString())
					&& ((i + 1) != posn)) {
				exists = true;
				break;
			}
			i++;
		}
		return exists;
	}

	private Boolean uploadCareTakerDetails() {
		Log.e("useridcare", "adding process");

		Log.e("useridcare",
				"caretakercount:" + mCareTakerListbeans.size() + " "
						+ caretaker_count);

		try {
			// Starts at the number of caretakers already loaded, so only rows past them are
			// inserted; index i maps to on-screen row i+1. When caretaker_count is not above the
			// list size, nothing is inserted.
			for (int i = mCareTakerListbeans.size(); i < caretaker_count; i++) {
				Log.e("useridcare",
						sharedPreferences.getString("UserId", ""));
				// Row 1 is inserted unconditionally. Rows 2 to 10 are skipped while their mobile
				// text equals the "Mobile Number" placeholder.
				if (i == 0) {
					insertCaretaker(vT_amc_caretakername_1.getText().toString(), vT_amc_caretakermob_1
							.getText().toString());

				} else if (i == 1) {
					if (!vT_amc_caretakermob_2.getText().equals("Mobile Number")) {
						insertCaretaker(vT_amc_caretakername_2.getText().toString(), vT_amc_caretakermob_2
								.getText().toString());

					}

				} else if (i == 2) {
					if (!vT_amc_caretakermob_3.getText().equals("Mobile Number")) {
						insertCaretaker(vT_amc_caretakername_3.getText().toString(), vT_amc_caretakermob_3
								.getText().toString());
					}
				} else if (i == 3) {
					if (!vT_amc_caretakermob_4.getText().equals("Mobile Number")) {
						insertCaretaker(vT_amc_caretakername_4.getText().toString(), vT_amc_caretakermob_4
								.getText().toString());

					}
				} else if (i == 4) {
					if (!vT_amc_caretakermob_5.getText().equals("Mobile Number")) {
						insertCaretaker(vT_amc_caretakername_5.getText().toString(), vT_amc_caretakermob_5
								.getText().toString());
					}
				} else if (i == 5) {
					if (!vT_amc_caretakermob_6.getText().equals("Mobile Number")) {
						insertCaretaker(vT_amc_caretakername_6.getText().toString(), vT_amc_caretakermob_6
								.getText().toString());
					}
				} else if (i == 6) {
					if (!vT_amc_caretakermob_7.getText().equals("Mobile Number")) {
						insertCaretaker(vT_amc_caretakername_7.getText().toString(), vT_amc_caretakermob_7
								.getText().toString());
					}
				} else if (i == 7) {
					if (!vT_amc_caretakermob_8.getText().equals("Mobile Number")) {
						insertCaretaker(vT_amc_caretakername_8.getText().toString(), vT_amc_caretakermob_8
								.getText().toString());
					}
				} else if (i == 8) {
					if (!vT_amc_caretakermob_9.getText().equals("Mobile Number")) {
						insertCaretaker(vT_amc_caretakername_9.getText().toString(), vT_amc_caretakermob_9
								.getText().toString());
					}
				} else if (i == 9) {
					if (!vT_amc_caretakermob_10.getText().equals("Mobile Number")) {
						insertCaretaker(vT_amc_caretakername_10.getText().toString(), vT_amc_caretakermob_10
								.getText().toString());

					}
				}

			}
		} catch (Exception e) {

			e.printStackTrace();

			Log.e("insertct", "error");

		}

		// Always returns true. An exception ends the loop early, leaves the rows already inserted
		// in place, and is only logged.
		return true;
	}
	
	private void insertCaretaker(String name, String Mobnum)
	{
		
		Helper help = new Helper(getApplicationContext());
		try {
			help.openDataBase();
			help.insertCaretaker(getRandomMilliTime(), name, Mobnum, "2", "NEW");
			help.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	// last four digits of the current time in milliseconds
	private String getRandomMilliTime()
	{
		String time = "" + (new Date().getTime());
		return "" + time.substring(time.length() - 4);
	}

	/**
	 * Lines are joined with no separator, so "a\nb" comes back as "ab". The stream is closed after
	 * reading.
	 */
	private String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while ((line = bufferedReader.readLine()) != null)
			result += line;

		inputStream.close();
		return result;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				Uri contactData = data.getData();
				Cursor cur = getContentResolver().query(contactData, null,
						null, null, null);
				// The picker returns one contact row. Contacts whose HAS_PHONE_NUMBER is not "1"
				// are ignored without any message.
				if (cur.moveToFirst()) {
					String photo = null;
					if (!cur.isNull(cur
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI))) {
						photo = cur.getString(cur
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));
					}

					String name = cur.getString(cur
							.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
					String id = cur.getString(cur
							.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone._ID));
					String hasNumber = cur
							.getString(cur
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
					if (hasNumber.equalsIgnoreCase("1")) {
						Cursor numbers = getContentResolver().query(
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
								null,
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID
										+ " = " + id, null, null);
						// Only the first phone number of the contact is used. Its whitespace is
						// stripped before setName.
						numbers.moveToFirst();
						String number = numbers
								.getString(numbers
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

						setName(name, number.replaceAll("\\s+", ""));
					}
				}
			}
		}

	}

	private void setName(String name, String num123) {

		try {
			num123 = num123.replaceAll("-", "");
			Log.e("COntact Picker", num123);
			// Keeps the last 10 characters after dashes are removed, so "+91-98765-43210" becomes
			// "9876543210". A shorter number throws StringIndexOutOfBoundsException, which the
			// catch below turns into the toast.
			num123 = num123.substring(num123.length() - 10);
			// num picks which of the ten edit rows receives the picked contact. Values outside 1
			// to 10 fill nothing.
			switch (num) {
			case 1:
				vE_ADMC_nameone.setText(name);
				vE_ADMC_mobileone.setText(num123);
				break;

			case 2:
				vE_ADMC_nametwo.setText(name);
				vE_ADMC_mobiletwo.setText(num123);
				break;

			case 3:
				vE_ADMC_namethree.setText(name);
				vE_ADMC_mobilethree.setText(num123);
				break;

			case 4:
				vE_ADMC_namefour.setText(name);
				vE_ADMC_mobilefour.setText(num123);
				break;

			case 5:
				vE_ADMC_namefive.setText(name);
				vE_ADMC_mobilefive.setText(num123);
				break;

			case 6:
				vE_ADMC_namesix.setText(name);
				vE_ADMC_mobilesix.setText(num123);
				break;

			case 7:
				vE_ADMC_nameseven.setText(name);
				vE_ADMC_mobileseven.setText(num123);
				break;

			case 8:
				vE_ADMC_nameeight.setText(name);
				vE_ADMC_mobileeight.setText(num123);
				break;

			case 9:
				vE_ADMC_namenine.setText(name);
				vE_ADMC_mobilenine.setText(num123);
				break;

			case 10:
				vE_ADMC_nameten.setText(name);
				vE_ADMC_mobileten.setText(num123);
				break;

			default:
				break;
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Number must be atleast 10 digits.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Blocks on a network request, so it must run off the main thread. The body sent is
	 * {"careTaker":[{"OperationType":1,"Id":…,"Name":…,"PhoneNumber":…}]}, built from
	 * pCaretakerId, pName and pMobnum.
	 */
	private Boolean uploadCareTakerDetailsNew() {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(PostUrlMyCaretaker);

		String json = "";
		try {
			JSONObject jsonObject = new JSONObject();

			JSONArray jsonArray = new JSONArray();
			JSONObject jsonobject = new JSONObject();

			jsonobject.accumulate("OperationType", 1);
			Log.e("useridcare",
					sharedPreferences.getString("UserId", ""));
			jsonobject.accumulate("Id", pCaretakerId);
			jsonobject.accumulate("Name", pName);
			jsonobject.accumulate("PhoneNumber", pMobnum);

			jsonArray.put(jsonobject);

			jsonObject.put("careTaker", jsonArray);
			json = jsonObject.toString();
			Log.e("name", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			StringEntity se = new StringEntity(json);
			httppost.setEntity(se);
			httppost.setHeader("Accept", "application/json");
			httppost.setHeader("Content-type", "application/json");

			HttpResponse httpResponse = httpclient.execute(httppost);

			inputStream = httpResponse.getEntity().getContent();
			if (inputStream != null) {
				Mytakecare_result1 = convertInputStreamToString(inputStream);
				Log.e("ganga2", Mytakecare_result1);
			} else {
				Log.e("ganga2", "null");
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// Returns true only when the stored response parses and holds
		// CreateUpdateCareTakerResult.ResponseObject. A failed request above leaves
		// Mytakecare_result1 holding whatever it held before this call.
		try {
			JSONObject jObject = new JSONObject(Mytakecare_result1);
			Mytakecare_result1 = jObject
					.getJSONObject("CreateUpdateCareTakerResult").getString(
							"ResponseObject");
			return true;

		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Shows iv's current drawable in a cancelable dialog.
	 */
	public void loadPhoto(ImageView iv, int width, int height) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HomeActivity.this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_fullimage_dialog,
				(ViewGroup) findViewById(R.id.layout_root));
		ImageView fullimg = (ImageView) layout.findViewById(R.id.fullimage);
		fullimg.setImageDrawable(iv.getDrawable());
		alertDialogBuilder.setView(layout);
		alertDialogBuilder.setCancelable(true);
		alertDialogBuilder.create();
		alertDialogBuilder.show();
	}

	/**
	 * Popup whose two text entries open SettingActivity and SettingControlActivity. The dialog
	 * stays open after either one starts.
	 */
	public void settingPopup() {
		final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(),
				"VisbyCF_Bold.ttf");
		AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
		final View splayout = getLayoutInflater().inflate(
				R.layout.setting_popup, null);
		builder.setView(splayout);

		final AlertDialog webaler = builder.create();

		try {
			// Showing a dialog from a finishing Activity throws a window error. The guard and the
			// empty catch keep that from crashing.
			if (!HomeActivity.this.isFinishing()) {
				webaler.show();
			}
		} catch (Exception e) {
		}
		final TextView instruction_lv = (TextView) splayout
				.findViewById(R.id.popup_tv1);
		final TextView controls_lv = (TextView) splayout
				.findViewById(R.id.popup_tv2);
		Runnable myRunnable = new Runnable() {
			public void run() {
				instruction_lv.setTypeface(VisbyCF_Bold);
				controls_lv.setTypeface(VisbyCF_Bold);
			}
		};
		Thread thread = new Thread(myRunnable);
		// run() executes the Runnable on the calling thread and starts no new thread. That is why
		// the views can be touched here.
		thread.run();

		webaler.setCanceledOnTouchOutside(true);
		instruction_lv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						SettingActivity.class);
				startActivity(intent);
				Log.e("In Instruction", "instruction");
			}
		});

		controls_lv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this,
						SettingControlActivity.class);
				startActivity(intent);
				Log.e("In Instruction", "control");
			}
		});

	}

	public void setOnetimeTimer1(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent serviceIntent = new Intent(context, WatchListner.class);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				serviceIntent, 0);
		// A trigger time of 0 is already past, so the first run fires at once and then repeats
		// every 20,000 ms. Scheduling again with an equal PendingIntent replaces the earlier
		// alarm.
		am.setRepeating(AlarmManager.RTC_WAKEUP, 0, 1000 * 20, pendingIntent);
		Log.e("Service", "After 20 Seconds");
	}

	public void setOneTimeSms(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent serviceIntent = new Intent(context, OfflineOnline.class);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				serviceIntent, 0);
		// Same schedule as setOnetimeTimer1, with OfflineOnline as the target. The two alarms stay
		// separate because their intents name different components.
		am.setRepeating(AlarmManager.RTC_WAKEUP, 0, 1000 * 20, pendingIntent);
		Log.e("Service", "After 20 Seconds");
	}

	public void progressBar(final Context context,
			final Class<Activity> cls) {

		// Start lengthy operation in a background thread
		new Thread() {
			public void run() {

				try {
					sleep(5000);

					while (progressBarStatus < 5000) {

						dataLoading = new ProgressDialog(context);
						dataLoading.setMessage("Please Wait");
						dataLoading.show();
						dataLoading.setCancelable(false);
						dataLoading.setCanceledOnTouchOutside(false);

					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					// Runs in finally, so cls is started whether or not the sleep is interrupted.
					Intent intent1 = new Intent(context, cls);
					startActivity(intent1);
				}
			}
		}.start();
	}

	/**
	 * Starts OfflineOnline a single time, unlike the repeating alarm in setOneTimeSms.
	 */
	public void smsSender() {
		Intent i = new Intent(getApplicationContext(), OfflineOnline.class);
		startService(i);
	}

	public void showCustomAlertDialog(final String name, final String phoneNo,
			final String id, final int posn) {

		AlertDialog.Builder alertDialogBuilders = new AlertDialog.Builder(HomeActivity.this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		View layout = inflater.inflate(
				R.layout.editting_caretaker,
				null);

		alertDialogBuilders.setView(layout);
		alertDialogBuilders.setCancelable(false);
		// create alert dialog
		final AlertDialog alertDialog = alertDialogBuilders.create();
		// Clears the default dialog window background so only the inflated layout is drawn.
		alertDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		// show it
		alertDialog.show();
		final TextView sendforupdate = (TextView) layout
				.findViewById(R.id.vI_asme_Sendforedit);

		final TextView cancelupdate = (TextView) layout
				.findViewById(R.id.vI_asme_Sendforecancel);

		final TextView guardianneame = (TextView) layout
				.findViewById(R.id.vT_psme_editguardian);

		final EditText tv_custom = (EditText) layout
				.findViewById(R.id.vE_psme_editname);

		final EditText vE_psme_editmob = (EditText) layout
				.findViewById(R.id.vE_psme_editmob);

		String custom = tv_custom.getText().toString();

		Runnable myRunnable = new Runnable() {
			public void run() {

			}
		};
		Thread thread = new Thread(myRunnable);
		// run() executes on the calling thread, so this call returns before the next line.
		thread.run();

		tv_custom.setEnabled(true);
		tv_custom.requestFocus();
		tv_custom.setFocusableInTouchMode(true);

		vE_psme_editmob.setEnabled(true);
		vE_psme_editmob.requestFocus();
		vE_psme_editmob.setFocusableInTouchMode(true);

		tv_custom.setText(name);
		vE_psme_editmob.setText(phoneNo);

		sendforupdate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Rejects the edit in any of these cases: an empty name, a number containing the
				// user's own mMobileno, a number longer than 16 characters, or a number that is
				// not an optional '+' followed by digits. "+919876543210" passes; "98765 43210"
				// fails.
				if (TextUtils.isEmpty(tv_custom.getText().toString().trim())
						|| vE_psme_editmob.equals("")
						|| vE_psme_editmob.getEditableText().toString()
								.contains(mMobileno)
						|| vE_psme_editmob.getEditableText().toString()
								.length() > 16
						|| !vE_psme_editmob.getEditableText().toString()
								.matches(regexStr)) {

					Toast.makeText(getApplicationContext(),
							"Please Enter valid details...", Toast.LENGTH_LONG)
							.show();
				} else {
					// from edit text

					if (vE_psme_editmob.getEditableText().toString()
							.contains(mMobileno)) {
						Toast.makeText(getApplicationContext(),
								"Please Enter valid details",
								Toast.LENGTH_LONG).show();

					} else {
						Log.e("checkDup", "enter");
						boolean x;
						// An unchanged number skips the duplicate scan. Otherwise any loaded
						// caretaker with exactly the same number blocks the edit.
						if (phoneNo.equals(vE_psme_editmob.getEditableText()
								.toString())) {
							x = false;
						} else {
							x = false;
							for (int i = 0; i < mCareTakerListbeans.size(); i++) {
								String number = mCareTakerListbeans.get(i)
										.getmPhoneNumber();
								Log.e("checkDup", number + ">>");
								Log.e("checkDup", vE_psme_editmob
										.getEditableText().toString() + ">>");
								if (number.equals(vE_psme_editmob
										.getEditableText().toString())) {
									x = true;
									Log.e("mCareTakerListbeans.id",
											x + "");
									break;

								}
							}

						}
						Log.e("checkDup", x + "==");
						if (x) {
							Toast.makeText(getApplicationContext(),
									"Number is Duplicate", Toast.LENGTH_SHORT)
									.show();

						} else {

							// Holds the values from before the edit; the check below reads
							// editingPhoneNo.
							editingPhoneNo = phoneNo;
							editingName = name;

							pCaretakerId = id;
							pName = tv_custom.getEditableText().toString();
							pMobnum = vE_psme_editmob.getEditableText()
									.toString();

							// Rebuilt after AttachLocalCareTaker reloads mCareTakerListbeans, so
							// the check sees the current local list. posn 0 excludes no entry.
							addedNumbers = new ArrayList<String>();
							HomeActivity.this.AttachLocalCareTaker();
							for (int i = 0; i < mCareTakerListbeans.size(); i++) {
								addedNumbers.add(mCareTakerListbeans.get(i)
										.getmName());
							}
							if (validateDuplicate(vE_psme_editmob
									.getEditableText().toString(), 0)
									&& !editingPhoneNo.contains(pMobnum)) {
								Toast.makeText(
										getApplicationContext(),
										"Duplicate number not accepted",
										Toast.LENGTH_LONG).show();
							} else {
								HomeActivity.this
										.updateEditedInfoLocally(
												pCaretakerId, pName,
												pMobnum);
								Log.e("mCareTakerListbeans.id1",
										pCaretakerId);
								// Called after the local update so the list shows the edited row.
								mSwipeAdapter.notifyDataSetChanged();
								Log.e("updateEditedInfoLocally",
										pCaretakerId);
								try {
									if (!HomeActivity.this.isFinishing()) {
										alertDialog.dismiss();
									}
								} catch (Exception e) {

								}
							}
						}

					}

				}
			}
		});

		cancelupdate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// Close custom dialog on close
					alertDialog.dismiss();
				} catch (Exception e) {

				}

			}
		});

	}

}
