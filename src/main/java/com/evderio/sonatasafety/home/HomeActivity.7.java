package com.evderio.sonatasafety.home;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import com.evderio.sonatasafety.home.beans.CareTakerListbean;
import com.evderio.sonatasafety.utils.Helper;
import com.evderio.sonatasafety.utils.JsonParserClass;
import com.evderio.sonatasafety.utils.WebServices;
import java.sql.SQLException;
import java.util.List;

public class HomeActivity extends Activity implements View.OnClickListener {

	SharedPreferences sharedPreferences;
	private List<CareTakerListbean> mCareTakerListbeans;

	WebServices webServices;
	private JsonParserClass jsonParserClass;
	private String deleteCaretaker = "";
	String Inparam = "";
	/**
	 * Also replaces mCareTakerListbeans with a fresh load.
	 */
	private int AttachLocalCareTaker() {
		int iCareTakerSize = 0;
		mCareTakerListbeans = getCareTakerList();

		iCareTakerSize = mCareTakerListbeans.size();

		Log.e("Size of guardians", ""+iCareTakerSize);

		return iCareTakerSize;
	}

	/**
	 * On any exception the field keeps its previous list and false is returned.
	 */
	private Boolean getLocalCareTakerList() {

		try {
			mCareTakerListbeans = getCareTakerList();
			return true;
		} catch (Exception ex) {
			Log.e("HomeActivity", ex.getMessage());
			return false;
		}

	}

	private void updateEditedInfoLocally(String strId, String strName,
			String strPhoneNumber) {
		Log.e("EditlocalId", strId);

		Helper helper;
		// caretakers not yet synced keep the status NEW
		Boolean isNew = false;

		List<CareTakerListbean> guardians;
		guardians = getCareTakerList();

		for (int i = 0; i < guardians.size(); i++) {

			Log.e("EditlocalId", "db" + guardians.get(i).getmId());

			// A substring match, not equality: an id that appears anywhere inside strId counts,
			// and after trimming the stored id.
			if (strId.contains(guardians.get(i).getmId().toString().trim())) {
				Log.e("EditlocalId",
						"matched: " + guardians.get(i).getmId() + " name"
								+ guardians.get(i).getmName().trim() + " status:"
								+ guardians.get(i).getmSyncStatus());

				// Each match overwrites isNew, so with several matches the last one in list order
				// decides.
				isNew = guardians.get(i).getmSyncStatus().contains("NEW") ? true: false;

			}
		}

		helper = new Helper(getApplicationContext());
		try {
			helper.openDataBase();

			// A row that never reached the server stays NEW; any other row is marked EDITED.
			if (isNew) {
				helper.editCareTaker(strId, strName, strPhoneNumber, "NEW"); // update
																				// table
			} else {
				helper.editCareTaker(strId, strName, strPhoneNumber, "EDITED"); // update
																				// table
			}

			helper.close();
			// Reload the list after the write so the rebuilt view shows the change.
			getLocalCareTakerList();
			initializeView();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	private void deleteCaretakerLocally(String strNumber) {
		Log.e("deletelocalNumber", strNumber);

		Helper helper;
		// remove that guardian
		// a caretaker that was never synced (status NEW) is deleted outright
		Boolean isNew = false;

		List<CareTakerListbean> guardians;
		guardians = getCareTakerList();

		for (int i = 0; i < guardians.size(); i++) {

			Log.e("deletelocalNumber",
					"db" + guardians.get(i).getmPhoneNumber());

			// Phone numbers match by substring too, and the last matching entry decides isNew.
			if (strNumber.contains(guardians.get(i).getmPhoneNumber().toString()
					.trim())) {
				Log.e("deletelocalNumber",
						"matched: " + guardians.get(i).getmPhoneNumber()
								+ " name" + guardians.get(i).getmName()
								+ " status:"
								+ guardians.get(i).getmSyncStatus());

				isNew = guardians.get(i).getmSyncStatus().contains("NEW") ? true: false;

			}
		}

		helper = new Helper(getApplicationContext());
		try {
			helper.openDataBase();

			if (isNew) {
				// delete that table values
				helper.deleteCareTaker(strNumber);
			} else {

				helper.updateCaretakerToBeDeleted(strNumber);
				// update that table value to be deleted
			}

			helper.close();
			getLocalCareTakerList();
			initializeView();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private Boolean callDeleteService() {

		webServices = new WebServices();
		jsonParserClass = new JsonParserClass();
		// Path is "<UserId>/<caretaker>", e.g. "42/7"; with no stored UserId it becomes "/7".
		Inparam = sharedPreferences.getString("UserId", "") + "/" + deleteCaretaker;
		String result = webServices.CallWebHTTPBindingService(
				WebServices.ApiType.DeleteCareTaker, "DeleteCareTaker/",
				Inparam);

		// Only a non-empty response is parsed; null or empty is skipped.
		if (result != null && result.length() != 0) {
			result = jsonParserClass.parseDeleteCaretaker(result);
			Log.e("resultDeletewarehouse", result);
		}

		// Returns true whatever the server answered.
		return true;
	}

}
