package com.evderio.sonatasafety.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.home.beans.CareTakerListbean;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends Activity implements OnClickListener {

	// Icons shown next to each caretaker, indexed by list position
	private static final Integer[] images = { R.drawable.hex_icon1, R.drawable.hex_icon_2, R.drawable.hex_icon3,
			R.drawable.hex_icon4, R.drawable.hex_icon5, R.drawable.hex_icon6, R.drawable.hex_icon7,
			R.drawable.hex_icon8, R.drawable.hex_icon9, R.drawable.hex_icon10 };

	SharedPreferences.Editor editor;
	PopupWindow popupWindow;

	private SwipeListViewAdapter mSwipeAdapter;
	private String pCaretakerId;
	private TextView mtitle;
	TextView vT_admycarestatus;

	private List<CareTakerListbean> mCareTakerListbeans;

	String pMobnum, pName;

	ImageView vL_aha_deleteCareTaker,vI_ADMC_callwhite,vI_ADMC_editwhite;
	private ProgressDialog dataLoading = null;

	private String deleteCaretaker = "";
	private String deleteCaretakerphone_num = "";

	private boolean allowEditDelete = true;

	public void sendNotificationButtonOnClick(View view) {

	}

	// =================================================================================================================================//
	class mapactivity extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dataLoading = new ProgressDialog(HomeActivity.this);
			dataLoading.setMessage("Map is loading...");
			dataLoading.show();
			// The dialog cannot be cancelled with back or an outside touch, so it stays until the
			// task dismisses it.
			dataLoading.setCancelable(false);
			dataLoading.setCanceledOnTouchOutside(false);

		}

		@Override
		protected Void doInBackground(String... params) {

			// Opens the map screen and closes this one without a transition.
			Intent showmapintent = new Intent(HomeActivity.this,
					MapActivity.class);
			startActivity(showmapintent);
			finish();
			overridePendingTransition(0, 0);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			// dismiss can throw once the owning window is gone, as after finish above, so it is
			// guarded and its failure ignored.
			if (dataLoading.isShowing()) {
				try {
					dataLoading.dismiss();
				} catch (Exception e) {
				}
			}

		}

	}
	
	public class UnPairWatch extends
	AsyncTask<Void, Void, Boolean> {

@Override
protected void onPreExecute() {
	super.onPreExecute();
	dataLoading = new ProgressDialog(HomeActivity.this);
	dataLoading.setMessage("Please Wait");
	dataLoading.show();
	dataLoading.setCancelable(false);
	dataLoading.setCanceledOnTouchOutside(false);

}

@Override
protected Boolean doInBackground(Void... params) {

	if (unPairWatch()) {
		Log.e("unpair", "success");

		return true;
	} else {
		Log.e("edit", "failure");
		return false;
	}
}

@Override
protected void onPostExecute(final Boolean success) {
	super.onPostExecute(success);

	
	try {
		dataLoading.cancel();
	} catch (Exception e) {
		Log.e("unpair", e.getMessage());
	}
	if (success) {
		
		Log.e("unpair", "ture");
		
		// Clearing the stored device name and address marks no watch as paired; commit writes them
		// synchronously, and editor must be set before this runs.
		editor.putString("userDeviceName", "");
		editor.putString("userDeviceaddress", "");
		editor.commit();

		Log.e("unpair", "ture1");
		// ask whether to pair with another watch
		showDialogBox("Do you want to pair with another watch?");

	}

}
}

	public class UpdateMyProfile extends
			AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... arg0) {
			// The SMS list is reset before each upload.
			acceptrejectsmslist = new ArrayList<String>();

			if (uploadCareTakerDetails()) {
				Log.e("edit", "success");
				return true;
			} else {
				Log.e("edit", "failure");
				return false;
			}

		}

		protected void onPostExecute(final Boolean success) {
			super.onPostExecute(success);
			if (success) {

				// On success the activity restarts itself without animation so the list is rebuilt
				// from fresh data.
				Intent intent = new Intent(HomeActivity.this,
						HomeActivity.class);
				startActivity(intent);
				overridePendingTransition(0, 0);

				finish();
			}

		}
	}

	public class UpdateMyProfileNew extends
			AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... arg0) {

			if (uploadCareTakerDetailsNew()) {
				Log.e("edit", "success");
				// Local data is updated only after the upload succeeds, using pCaretakerId, pName
				// and pMobnum, which must be set before this task runs.
				updateEditedInfoLocally(pCaretakerId, pName, pMobnum);

				return true;
			} else {
				Log.e("edit", "failure");
				return false;
			}

		}

		protected void onPostExecute(final Boolean success) {

			super.onPostExecute(success);

			if (success) {

				Intent intent = new Intent(HomeActivity.this,
						HomeActivity.class);
				startActivity(intent);
				overridePendingTransition(0, 0);

				finish();
			}

		}
	}

	
	
	private class AsynCareTakerlist extends
			AsyncTask<Void, Void, Boolean> {
		private ProgressDialog pdLoading;

		@Override
		protected void onPreExecute() {
			pdLoading = new ProgressDialog(HomeActivity.this);
			pdLoading.setMessage("Please Wait");
			pdLoading.show();
			pdLoading.setCancelable(false);
			pdLoading.setCanceledOnTouchOutside(false);
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			return getLocalCareTakerList();
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			// The dialog is cancelled first; the isShowing check then finds it already gone, so
			// dismiss is a fallback.
			pdLoading.cancel();

			if (pdLoading.isShowing())

				try {
					pdLoading.dismiss();
				} catch (Exception e) {
				}

			// The list view is built only when the local load reports success.
			if (aBoolean) {
				initializeView();
			}

		}
	}

	// ==================================================================================================================================//

	private class SwipeListViewAdapter extends BaseAdapter {
		/**
		 * The font is loaded once per adapter and shared by every row.
		 */
		final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(),
				"VisbyCF_Bold.ttf");

		@Override
		public int getCount() {

			if (mCareTakerListbeans == null) {
				Log.e("allowEdite", "false");
				// When the list has not been set, the row count comes from AttachLocalCareTaker.
				return AttachLocalCareTaker();
			} else {
				Log.e("allowEdite", "true");
				return mCareTakerListbeans.size();
			}

		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ImageView iImageView,iImageViewBack;
			TextView iTextViewUserName;
			TextView iTextViewMobNum;
			TextView tViewusernameback,tViewmobnumback;
			
			Runnable run = null;

			try {
				if (view == null) {

					view = getLayoutInflater().inflate(
							R.layout.adapter_mycaretaker, parent, false);
				}

					iImageView = (ImageView) view
							.findViewById(R.id.vI_ADMC_caretakeroneIcon);
					iTextViewUserName = (TextView) view
							.findViewById(R.id.vT_ADMC_caretakeronename);
					iTextViewMobNum = (TextView) view
							.findViewById(R.id.vT_ADMC_caretakeronemob);			
					iImageViewBack = (ImageView) view
							.findViewById(R.id.vI_ADMC_caretakeroneIcon1);
					tViewusernameback = (TextView) view.findViewById(R.id.vT_ADMC_caretakeronename1);
					tViewmobnumback = (TextView) view.findViewById(R.id.vT_ADMC_caretakeronemob1);
					
				// This activity field is reassigned for each row bound, so it refers to the
				// current row only within this call.
				vT_admycarestatus = (TextView)view.findViewById(R.id.vT_admycarestatus);
					run = new Runnable() {

						@Override
						public void run() {

							iTextViewUserName.setTypeface(VisbyCF_Bold);
							iTextViewMobNum.setTypeface(VisbyCF_Bold);
							tViewusernameback.setTypeface(VisbyCF_Bold);
							tViewmobnumback.setTypeface(VisbyCF_Bold);
							vT_admycarestatus.setTypeface(VisbyCF_Bold);

						}
					};
					// The runnable runs at once on this thread; it does not post.
					run.run();

					// The empty-string prefix turns a null name into the text "null" rather than
					// throwing.
					iTextViewUserName.setText(""
							+ mCareTakerListbeans.get(position).getmName());
					iTextViewMobNum.setText(mCareTakerListbeans.get(position)
							.getmPhoneNumber());

					
					
					
					// Only ten icons exist, so rows 0 to 9 get one; a row at position 10 or later
					// throws here, and the catch-all below swallows it, leaving that row partly
					// filled.
					iImageView.setBackgroundResource(images[position]);
					tViewusernameback.setText(""
							+ mCareTakerListbeans.get(position).getmName());
					tViewmobnumback.setText(mCareTakerListbeans.get(position)
							.getmPhoneNumber());

					
					iImageViewBack.setBackgroundResource(images[position]);

					
					vL_aha_deleteCareTaker = (ImageView) view
							.findViewById(R.id.vI_mca_removewhite);
					vL_aha_deleteCareTaker
							.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {

									final LayoutInflater layoutInflater = (LayoutInflater) HomeActivity.this
											.getSystemService(LAYOUT_INFLATER_SERVICE);
									View popupView = layoutInflater.inflate(
											R.layout.popupfordelete, null);

									mtitle = (TextView) popupView
											.findViewById(R.id.vT_pfd_home);

									final TextView btnCancel = (TextView) popupView
											.findViewById(R.id.vB_pfd_cancel_button);

									final TextView btnOk = (TextView) popupView
											.findViewById(R.id.vB_pfd_ok_button);
									Runnable run = new Runnable() {

										@Override
										public void run() {

											mtitle.setTypeface(VisbyCF_Bold);
											btnCancel
													.setTypeface(VisbyCF_Bold);
											btnOk.setTypeface(VisbyCF_Bold);

										}
									};
									run.run();

									final PopupWindow popupWindow = new PopupWindow(
											popupView,
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT);
									try {
										// The popup is centred, shifted 10 px right and 10 px up;
										// a failure to show is ignored.
										popupWindow.showAtLocation(
												getWindow().getDecorView(),
												Gravity.CENTER, 10, -10);
									} catch (Exception e) {
									}

									btnOk.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {

											try {
												// With exactly one caretaker left, deletion is
												// refused, so the list never drops below one entry.
												Boolean allowDelete = (mCareTakerListbeans
														.size() == 1) ? false
														: true;

												if (allowEditDelete
														&& allowDelete) {
													Log.e("delete",
															"deleted sucessfully"
																	+ mCareTakerListbeans
																			.get(position)
																			.getmId());
													// The id and phone are read before the local delete
													// because position indexes the list as it was when
													// the row was bound.
													deleteCaretaker = mCareTakerListbeans
															.get(position)
															.getmId();
													deleteCaretakerphone_num = mCareTakerListbeans
															.get(position)
															.getmPhoneNumber();
													deleteCaretakerLocally(deleteCaretakerphone_num);
													mSwipeAdapter
															.notifyDataSetChanged();
													smsSender();
													// The popup is dismissed only while the activity is
													// still alive.
													if (!isFinishing()) {
														popupWindow.dismiss();
													}
												} else {

													Toast.makeText(
															getApplicationContext(),
															"Minimum one Guardian should be present",
															Toast.LENGTH_LONG)
															.show();
													if (!isFinishing()) {
														popupWindow.dismiss();
													}

												}
											} catch (Exception e) {
											}

										}
									});
									btnCancel
											.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													try {
														if (!isFinishing()) {
															popupWindow
																	.dismiss();
														}
													} catch (Exception e) {
													}

												}
											});
								}
							});

					Log.e("cartkerstatus",
							mCareTakerListbeans.get(position).getmIsAccepted());
					Log.e("cartkerstatus", mCareTakerListbeans.size() + "");
					
					Log.e("Guardian Accept", mCareTakerListbeans.get(position).getmName()+"..."+mCareTakerListbeans.get(position).getmIsAccepted());

					// Checks use contains and run in this order, so a value holding "1" shows as
					// accepted even if it also holds "0" or "2"; a null value throws and is
					// swallowed by the catch-all.
					if(mCareTakerListbeans.get(position).getmIsAccepted().contains("1")){
						vT_admycarestatus.setText("");
						Log.e("Guardian Accept", "1");
					}else if(mCareTakerListbeans.get(position).getmIsAccepted().contains("0")){
						vT_admycarestatus.setText("Rejected");
						Log.e("Guardian Accept", "0");
						vT_admycarestatus.setTextColor(Color.RED);
					}else if(mCareTakerListbeans.get(position).getmIsAccepted().contains("2")){
						vT_admycarestatus.setText("Awaiting Approval");
						Log.e("Guardian Accept", "2");
						vT_admycarestatus.setTextColor(getResources()
								.getColor(R.color.yellow));
					}else{
						vT_admycarestatus.setText("Unknown");
					}
					
					vI_ADMC_callwhite = (ImageView) view
					.findViewById(R.id.vI_ADMC_callwhite);
			vI_ADMC_callwhite.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
							Intent.ACTION_CALL);
					// A "0" is put before the stored number, so "9876543210" is dialed as
					// "tel:09876543210"; ACTION_CALL dials at once and needs the CALL_PHONE
					// permission.
					intent.setData(Uri
							.parse("tel:"
									+ "0"
									+ mCareTakerListbeans
											.get(position)
											.getmPhoneNumber()));
					startActivity(intent);
					
				}
			});
			
			vI_ADMC_editwhite = (ImageView) view
					.findViewById(R.id.vI_ADMC_editwhite);
			vI_ADMC_editwhite
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							// allowEditDelete gates both edit and delete; when it is false, a tap
							// on edit does nothing.
							if (allowEditDelete) {
								Log.e("abcdef", "-->>clicked");
								Log.e("username",
										"abc"
												+ mCareTakerListbeans
														.get(position)
														.getmName()
														.toString());
								Log.e("username",
										"abc"
												+ mCareTakerListbeans
														.get(position)
														.getmPhoneNumber()
														.toString());
								// The edit dialog opens one second after the tap; position is
								// captured, so it opens for the row that was tapped.
								new Handler()
										.postDelayed(
												new Runnable() {
													public void run() {
														showCustomAlertDialog(
																mCareTakerListbeans
																		.get(position)
																		.getmName()
																		.toString(),
																mCareTakerListbeans
																		.get(position)
																		.getmPhoneNumber()
																		.toString(),
																mCareTakerListbeans
																		.get(position)
																		.getmId(),
																position);
													}

												}, 1000);
						
							}
						}
					});

			} catch (Throwable e) {
			}
			return view;

		}

	}

	// ==================================================================================================================================//

	List<String> acceptrejectsmslist;

	

}
