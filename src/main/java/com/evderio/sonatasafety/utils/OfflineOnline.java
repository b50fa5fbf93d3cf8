/*
 * Runs as a background IntentService that pushes locally queued caretaker changes to the server
 * and pulls the server's caretaker and connector lists back into the local database.
 * onHandleIntent sets the order of steps. Unless the "onlycaretaker" preference contains "true",
 * it uploads new rows in one batch, sends edited rows one by one, removes deleted rows on the
 * server and then locally, and copies acceptance states down. Connectors are refreshed in both
 * cases. The caretakerList field is overwritten by each step, and only
 * getNewCareTakerListFromServer fills mCareTakerServerList, so each compare method must run right
 * after a successful fetch.
 */
package com.evderio.sonatasafety.utils;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.SmsManager;
import android.util.Log;

import com.evderio.sonatasafety.home.beans.CareTakerListbean;
import com.evderio.sonatasafety.home.beans.Connectlistbean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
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
 * Syncs the locally stored caretakers and connectors with the server.
 */

public class OfflineOnline extends IntentService {

	/**
	 * Rows read from the local table for the step now running; the NEW, EDITED, DELETED and ALL
	 * reads each replace it, and the compare methods walk whatever the last read left here.
	 */
	private List<CareTakerListbean> caretakerList;
	/**
	 * Connectors parsed from the last non-empty GetConnectorList response, later written to the
	 * local table by UpdateConnectorsFromServer.
	 */
	private List<Connectlistbean> mConnectlistbeans;
	/**
	 * USER_DETAILS preferences, loaded at the start of onHandleIntent; the other methods read
	 * UserId, userMobile or userName from it, so none of them may run before that.
	 */
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;

	// Mytakecare API URL
	String PostUrlMyCaretaker = WebServices.service_type
			+ "CareTakerService.svc/CreateUpdateCareTaker";

	/**
	 * Body stream of the most recent POST; both upload methods overwrite it, and
	 * convertInputStreamToString closes it.
	 */
	InputStream inputStream;
	/**
	 * First holds the raw reply of the new-caretaker POST, then is replaced by its ResponseObject
	 * string once parsed.
	 */
	String Mytakecare_result;

	// WebService Call
	WebServices webServices;

	// get Caretaker list from server
	private List<CareTakerListbean> mCareTakerServerList;

	// Json Parser Class
	private JsonParserClass jsonParserClass;
	// Inparam
	String Inparam = "";

	/**
	 * Same two-stage use as Mytakecare_result, for the edited-caretaker POST.
	 */
	private String Mytakecare_result1;

	public OfflineOnline() {
		// IntentService uses this name for its worker thread; onHandleIntent runs there, so the
		// blocking HTTP calls below stay off the main thread.
		super("Safety");
	}

	/**
	 * An exception that escapes a step reaches the outer catch and skips every later step,
	 * including the connector refresh; exceptions caught inside the helper methods do not.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		// Getting Preferences
		sharedPreferences = getSharedPreferences("USER_DETAILS",
				MODE_PRIVATE);
		editor = sharedPreferences.edit();
		Log.e("OnlineOffline", "started");
		try {
			// A missing preference defaults to "false"; because the check uses contains, any value
			// holding the substring "true" skips all caretaker sync.
			String userLevel = sharedPreferences.getString("onlycaretaker", "false");
			if (!userLevel.contains("true")) {
				Log.e("casey", "casey");
				// get New local Caretaker From table
				handleNewCareTakers();
				// get Edited local Caretaker From table
				handleEditedCareTakers();
				// get Deleted local Caretaker From table
				handleDeletedCareTakers();
				// The server list is fetched again because the delete step may have changed it;
				// acceptance states are copied only after a successful fetch.
				if (getNewCareTakerListFromServer())
					syncAcceptedStates();
			}
			// getting connectors from server to local database
			updateConnectorList();

		} catch (Exception e) {
			Log.e("OfflineOnline", "Error");
		}
	}

	private void updateConnectorList() {
		// Local connectors change only if the server returned a non-empty body, so a failed fetch
		// keeps the previous local rows.
		boolean suc = getConnectorListFromServer();
		if (suc) {
			// getting connectors
			boolean status = refreshConnectors();
			if (status) {
				Log.e("connector", "refreshed succesfully");
			} else {
				Log.e("connector", "refreshment Unsuccesfull");
			}
		}
	}

	private boolean refreshConnectors() {
		boolean result = false;
		// deleting existing connectors
		boolean deleteLocal = deleteConnectorsLocally();
		// Insertion runs only after the local delete succeeded; a failed delete leaves the old
		// rows and returns false.
		if (deleteLocal) {
			// loading server connectors to new beans
			boolean updateStatus = UpdateConnectorsFromServer();
			if (updateStatus) {
				result = true;
			}
		}

		return result;
	}

	private Boolean UpdateConnectorsFromServer() {
		Helper helper = new Helper(getApplicationContext());
		try {
			helper.openDataBase();

			// mConnectlistbeans is the list parsed in getConnectorListFromServer, which
			// updateConnectorList calls first.
			helper.insertConnector(mConnectlistbeans);

			helper.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private boolean deleteConnectorsLocally() {
		Helper helper = new Helper(getApplicationContext());
		try {
			helper.openDataBase();

			// Any exception from opening or deleting is logged and reported as false instead of
			// reaching onHandleIntent.
			helper.deleteConnectors();

			helper.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("connector", "Local deletion failed");
		return false;
	}

	// get New local Caretaker From table
	private void handleNewCareTakers() {
		// Upload all NEW rows in one POST, fetch the server list, then match by phone number to
		// write the server-assigned id and passcode back locally; if the upload or the fetch
		// fails, nothing is written locally.
		caretakerList = getNewCareTakerList("NEW");
		for (int i = 0; i < caretakerList.size(); i++) {
			Log.e("localcare",
					"AfterUpdate..." + caretakerList.get(i).getmPhoneNumber());
		}
		Log.e("casey", "casey1");
		// An empty list skips the HTTP call entirely.
		if (caretakerList.size() > 0) {

			// upload local data to server
			if (uploadNewCareTakerDetails()) {

				// cheking if the update was successfull
				if (getNewCareTakerListFromServer()) {

					// updating new server id number to local database
					compareNewLocallistwithServer();
					Log.e("localcare", "AfterUpdate");

				}

			}

		} else {
			Log.e("localcare", "No New Records");
		}
	}

	// get Edited local Caretaker From table
	private void handleEditedCareTakers() {
		// Each EDITED row is sent in its own POST; the boolean result is not checked, so a failure
		// on one row does not stop the loop.
		caretakerList = getNewCareTakerList("EDITED");

		if (caretakerList.size() > 0) {
			Log.e("EditlocalId", "No Records" + caretakerList.size());
			Log.e("EditlocalId", "got data");

			// uploading edited caretaker
			for (int k = 0; k < caretakerList.size(); k++) {

				uploadEditedCareTakerDetails(caretakerList.get(k).getmId(),
						caretakerList.get(k).getmName(), caretakerList.get(k)
								.getmPhoneNumber());

			}

		} else {
			Log.e("EditlocalId", "No New Records");
		}

	}

	// get Deleted local Caretaker From table
	private void handleDeletedCareTakers() {
		// DELETED rows are removed on the server first; deleteCaretakerFromServer removes the
		// local row only when the server answered.
		caretakerList = getNewCareTakerList("DELETED");

		if (caretakerList.size() > 0) {
			Log.e("Local deleted", "got data");

			// deleting caretaker from server
			for (int k = 0; k < caretakerList.size(); k++) {

				deleteCaretakerFromServer(caretakerList.get(k).getmId());

			}

		} else {
			Log.e("localcare", "No Records to delete");
		}
	}

	private void syncAcceptedStates() {

		// Reads every local row, not just new ones, so acceptance changes made on the server reach
		// all matched caretakers.
		caretakerList = getNewCareTakerList("ALL");
		compareNewLocallistwithServerForAcceptanceState();
	}

	private void compareNewLocallistwithServerForAcceptanceState() {

		// Nested loop over local and server lists; a local id matches when it contains the trimmed
		// server id as a substring, and each match triggers its own database update.
		for (int k = 0; k < caretakerList.size(); k++) {

			Log.e("localcaresync", ">>"
					+ caretakerList.get(k).getmId().toString().trim());

			for (int j = 0; j < mCareTakerServerList.size(); j++) {

				Log.e("localcaresync", "<<"
						+ mCareTakerServerList.get(j).getmId().toString().trim());

				// Comparing local ids with the server ids
				if (caretakerList
						.get(k)
						.getmId()
						.toString()
						.trim()
						.contains(
								mCareTakerServerList.get(j).getmId().toString()
										.trim())) {

					// here we got the values which should be updated to local
					// database

					Log.e("localcaresync", "=="
							+ mCareTakerServerList.get(j).getmName().toString()
									.trim());

					Log.e("localcaresync", "Localdata");

					// local data
					Log.e("localcaresync", "Id:"
							+ caretakerList.get(k).getmId().toString().trim()
							+ ","
							+ "IsAccpeted:"
							+ caretakerList.get(k).getmIsAccepted().toString()
									.trim());

					Log.e("localcaresync", "Serverdata");

					// server data
					Log.e("localcaresync", "Id:"
							+ mCareTakerServerList.get(j).getmId().toString()
									.trim()
							+ ","
							+ "IsAccpeted:"
							+ mCareTakerServerList.get(j).getmIsAccepted()
									.toString().trim());

					// update the acceptance state locally
					updateNewRecordsLocallyForAcceptance(
							mCareTakerServerList.get(j).getmId().toString()
									.trim(),
							mCareTakerServerList.get(j).getmIsAccepted()
									.toString().trim());

				}

			}

		}

	}

	private void updateNewRecordsLocallyForAcceptance(String id,
			String isAccepted) {

		Helper helper = new Helper(getApplicationContext());
		try {
			helper.openDataBase();

			// Both values come from the server row, so the server's acceptance state overwrites
			// the local one.
			helper.updateCaretakerForAcceptance(id, isAccepted);

			helper.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	// upload an edited caretaker
	private boolean uploadEditedCareTakerDetails(String id, String name,
			String phnum) {

		// send data to the server
		HttpClient httpclient = new DefaultHttpClient();
		// Sends one caretaker as
		// {"careTaker":[{"OperationType":1,"Id":...,"Name":...,"PhoneNumber":...}]} to the same
		// endpoint as new rows; it differs from that payload by OperationType 1 and by carrying Id
		// instead of UserId.
		HttpPost httppost = new HttpPost(PostUrlMyCaretaker);
		String json = "";

		// building json
		try {

			// json object
			JSONObject FirstjsonObj = new JSONObject();

			JSONArray jsonArray = new JSONArray();

			// json object array
			JSONObject secondjsonObj = new JSONObject();
			// operation type
			secondjsonObj.accumulate("OperationType", 1);

			Log.e("useridcare",
					sharedPreferences.getString(
							"UserId", ""));
			// Id
			secondjsonObj.accumulate(
					"Id", id);
			// name
			secondjsonObj.accumulate("Name", name);
			// mobile
			secondjsonObj.accumulate("PhoneNumber", phnum);

			jsonArray.put(secondjsonObj);

			FirstjsonObj.put("careTaker", jsonArray);

			// If building the JSON throws, json stays empty and an empty body is still posted.
			json = FirstjsonObj.toString();
			Log.e("EditlocalId", json);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// send data to server
		try {

			// 5. set json to StringEntity
			StringEntity se = new StringEntity(json);

			// 6. set httpPost Entity
			httppost.setEntity(se);

			// 7. Set some headers to inform server about the type of the
			// content
			httppost.setHeader("Accept", "application/json");
			httppost.setHeader("Content-type", "application/json");

			// Any Throwable from encoding, the request or reading the body returns false before
			// the local row is marked.
			HttpResponse httpResponse = httpclient.execute(httppost);

			inputStream = httpResponse.getEntity().getContent();

			if (inputStream != null) {
				this.Mytakecare_result1 = convertInputStreamToString(inputStream);
				Log.e("casey2", Mytakecare_result1);

			} else
				Log.e("casey2", "null");

		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}

		// getting the response values
		try {
			// The reply must be a JSON object holding CreateUpdateCareTakerResult with a
			// ResponseObject string; otherwise the method returns false.
			JSONObject jsonObject = new JSONObject(Mytakecare_result1);
			JSONObject regobject = jsonObject
					.getJSONObject("CreateUpdateCareTakerResult");

			Mytakecare_result1 = regobject.getString("ResponseObject");
			// updateEditedStatus runs only after the server reply parsed.
			updateEditedStatus(id);

		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	private void updateEditedStatus(String id) {

		Helper helper = new Helper(getApplicationContext());
		try {
			helper.openDataBase();

			helper.updateEditedStatus(id);

			helper.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	// comparing local records with server to update the newid for the current
	// newlly inserted record
	private void compareNewLocallistwithServer() {

		// Matches the NEW rows still in caretakerList against the fresh server list by phone
		// number; a local number matches when it contains the trimmed server number, e.g. local
		// "+910000000001" matches server "0000000001".
		Log.e("@@", "compare starts"+ caretakerList.size());
		for (int k = 0; k < caretakerList.size(); k++) {

			Log.e("localcare", ">>"
					+ caretakerList.get(k).getmPhoneNumber().toString().trim());

			for (int j = 0; j < mCareTakerServerList.size(); j++) {

				Log.e("@@@@@", "<<"
						+ mCareTakerServerList.get(j).getmPhoneNumber()
								.toString().trim());

				Log.e("@@5@@", "<<"
						+ caretakerList.get(k).getmPhoneNumber().toString()
								.trim());

				// Comparing local numbers with the server numbers
				if (caretakerList
						.get(k)
						.getmPhoneNumber()
						.toString()
						.trim()
						.contains(
								mCareTakerServerList.get(j).getmPhoneNumber()
										.toString().trim())) {

					// here we got the values which should be updated to local
					// database

					Log.e("localcare", "=="
							+ mCareTakerServerList.get(j).getmName().toString()
									.trim());

					Log.e("localcare", "Localdata");

					// local data
					Log.e("localcare", "Id:"
							+ caretakerList.get(k).getmId().toString().trim()
							+ ","
							+ "IsAccpeted:"
							+ caretakerList.get(k).getmIsAccepted().toString()
									.trim());

					Log.e("localcare", "Serverdata");

					// server data
					Log.e("localcare", "Id:"
							+ mCareTakerServerList.get(j).getmId().toString()
									.trim()
							+ ","
							+ "IsAccpeted:"
							+ mCareTakerServerList.get(j).getmIsAccepted()
									.toString().trim());

					// update new record
					updateNewRecordsLocally(
							mCareTakerServerList.get(j).getmPhoneNumber()
									.toString().trim(),
							mCareTakerServerList.get(j).getmId().toString()
									.trim(),
							mCareTakerServerList.get(j).getmPasscode()
									.toString().trim());

				}

			}

		}

	}

	/**
	 * Writes the server id and passcode to the row found by phone number, then texts that number
	 * an invitation that carries the passcode.
	 */
	private void updateNewRecordsLocally(String serverPhNumber,
			String newServerid, String passcode) {

		Helper helper = new Helper(getApplicationContext());
		try {
			helper.openDataBase();

			helper.updateCaretaker(serverPhNumber, newServerid, passcode);
			Log.e("MessageRepeat", "Number is:" + serverPhNumber+".."+newServerid+"..."+passcode);
			 Log.e("casey", "caseysendmessage");
			// The SMS goes out only when the update call did not throw; a SQLException skips it.
			sendMessage(passcode,serverPhNumber);

			helper.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	private void sendMessage(String passcode, String serverPhNumber) {
		// The link is ACCEPT_REJECT followed directly by the passcode; an empty userName
		// preference leaves the greeting without a name.
		String message = "Hi,"+sharedPreferences.getString("userName", "")+"  wishes to add you as a guardian. Please click on the link to accept or reject the request,"+WebServices.ACCEPT_REJECT+passcode;
		Log.e("casey", "casey");
		Log.e("caretakermsg", message);
		try {
			Log.e("caretakermessage", "number is  " + serverPhNumber + " : "
					+ message);
			SmsManager manager = SmsManager.getDefault();
			// divideMessage splits text longer than one SMS into parts, which
			// sendMultipartTextMessage sends as one message; the null intents mean no sent or
			// delivery callbacks.
			ArrayList<String> array = manager.divideMessage(message);
			manager.sendMultipartTextMessage(serverPhNumber, null,
					array, null, null);
		} catch (Exception e) {
			// Send errors are only logged; the local update above has already been made.
			Log.e("caretakermessage", "error is  " + e.getMessage());
		}

	}

	// getting new resords from the local table
	private List<CareTakerListbean> getNewCareTakerList(String status) {
		// Starts as an empty list, so a SQLException from the helper yields no rows and the
		// callers' size checks see zero.
		List<CareTakerListbean> carelist = new ArrayList<CareTakerListbean>();

		Helper helper = new Helper(getApplicationContext());
		try {
			helper.openDataBase();

			// The status string selects the rows: NEW, EDITED or DELETED, or ALL as passed by
			// syncAcceptedStates.
			carelist = helper.getCaretakerList(status);

			helper.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return carelist;

	}

	// getting the connector list from the server
	private boolean getConnectorListFromServer() {
		Log.e("resultchannel===>", "Service called");
		try {
			webServices = new WebServices();
			jsonParserClass = new JsonParserClass();
			// Connectors are requested by the user's mobile number rather than by UserId.
			Inparam = sharedPreferences.getString(
					"userMobile", "");
			String getResult = webServices.CallWebHTTPBindingService(
					WebServices.ApiType.GetConnectorList, "GetConnectorList/", Inparam);
			Log.e("GetConnectorListback", getResult);
			if (getResult != null && getResult.length() != 0) {
				mConnectlistbeans = jsonParserClass.parseConnectList(getResult);

				Log.e("size of list======>",
						"size is" + mConnectlistbeans.size());
				Log.e("resultchannel", getResult);
				Log.e("alex", "abc");
				return true;
			} else {
				Log.e("resultchannel===>", getResult);
				return false;

			}

		} catch (Exception e) {
			Log.e("blake", e.getMessage());
			return false;
		}

	}

	// get list from server
	private boolean getNewCareTakerListFromServer() {
		// Fetches the server's caretakers for the stored UserId into mCareTakerServerList, which
		// both compare methods read; it returns false on an empty body or any exception, leaving
		// the previous list in place.
		try {
			Log.e("service", "Service called");
			webServices = new WebServices();
			jsonParserClass = new JsonParserClass();
			Log.e("useridd",
					sharedPreferences.getString(
							"UserId", ""));
			Inparam = sharedPreferences.getString(
					"UserId", "");
			String getResult = webServices.CallWebHTTPBindingService(
					WebServices.ApiType.GetCareTakerList, "GetCareTakerList/", Inparam);
			Log.e("getResult", getResult);
			if (getResult != null && getResult.length() != 0) {
				mCareTakerServerList = jsonParserClass
						.parseCaretakerList(getResult);

				Log.e("size of list======>",
						"size is" + mCareTakerServerList.size());

				Log.e("resultchannel", getResult);
			} else {
				Log.e("resultchannel===>", getResult);
				return false;
			}

			return true;

		} catch (Exception e) {
			Log.e("drew", e.getMessage());
			return false;
		}

	}

	// delete server caretaker list
	private Boolean deleteCaretakerFromServer(String id) {
		webServices = new WebServices();
		jsonParserClass = new JsonParserClass();
		// The path parameter is the UserId and the caretaker id joined by '/'; for example, UserId
		// "42" and id "7" give "42/7".
		Inparam = sharedPreferences.getString(
				"UserId", "")
				+ "/" + id;
		Log.e("Local deleted", Inparam);

		String getResult = webServices.CallWebHTTPBindingService(
				WebServices.ApiType.DeleteCareTaker, "DeleteCareTaker/", Inparam);
		// The local row is deleted for any non-empty reply; the parsed result is only logged, and
		// the method returns true in both branches.
		if (getResult != null && getResult.length() != 0) {

			String result = jsonParserClass.parseDeleteCaretaker(getResult);

			Log.e("Local deleted", result);

			// deleting caretaker from local database
			deleteCaretakerLocally(id);

		} else {

			Log.e("Local deleted", "result null");
		}

		return true;
	}

	// delete local caretaker
	private void deleteCaretakerLocally(String did) {

		Helper helper = new Helper(getApplicationContext());
		try {
			helper.openDataBase();

			helper.deleteCareTakerById(did);
			helper.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	// add New Caretaker
	private Boolean uploadNewCareTakerDetails() {
		// ADD Data to the server
		HttpClient httpclient = new DefaultHttpClient();
		// Batches every NEW row into one careTaker array, each entry with OperationType 0, the
		// stored UserId, Name and PhoneNumber; server ids are not known yet, so the rows are
		// matched back later by phone number.
		HttpPost httppost = new HttpPost(PostUrlMyCaretaker);
		String json = "";

		// building json
		try {

			// json object
			JSONObject FirstjsonObj = new JSONObject();

			JSONArray jsonArray = new JSONArray();

			for (int k = 0; k < caretakerList.size(); k++) {

				// json object array
				JSONObject secondjsonObj = new JSONObject();
				// operation type
				secondjsonObj.accumulate("OperationType", 0);
				Log.e("useridcare",
						sharedPreferences.getString(
								"UserId", ""));
				secondjsonObj.accumulate(
						"UserId",
						sharedPreferences.getString(
								"UserId", ""));

				// name
				secondjsonObj
						.accumulate("Name", caretakerList.get(k).getmName()
								.toString());
				// mobile
				secondjsonObj.accumulate("PhoneNumber", caretakerList.get(k)
						.getmPhoneNumber().toString());

				jsonArray.put(secondjsonObj);

			}

			FirstjsonObj.put("careTaker", jsonArray);

			json = FirstjsonObj.toString();
			Log.e("name", json);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// send data to server
		try {

			// 5. set json to StringEntity
			StringEntity se = new StringEntity(json);

			// 6. set httpPost Entity
			httppost.setEntity(se);

			// 7. Set some headers to inform server about the type of the
			// content
			httppost.setHeader("Accept", "application/json");
			httppost.setHeader("Content-type", "application/json");

			// Any Throwable from encoding or the request returns false, so handleNewCareTakers
			// skips the fetch and the compare.
			HttpResponse httpResponse = httpclient.execute(httppost);

			inputStream = httpResponse.getEntity().getContent();

			if (inputStream != null) {
				this.Mytakecare_result = convertInputStreamToString(inputStream);
				Log.e("casey", Mytakecare_result);

			} else
				Log.e("caseys", "null");

		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}

		// getting the response values
		try {
			// Success requires a parsable CreateUpdateCareTakerResult object that contains a
			// ResponseObject string.
			JSONObject jsonObject = new JSONObject(Mytakecare_result);
			JSONObject regobject = jsonObject
					.getJSONObject("CreateUpdateCareTakerResult");

			Mytakecare_result = regobject.getString("ResponseObject");

		} catch (JSONException e) {
			Log.e("object", e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Reads the whole body line by line and joins the lines without separators, so "a\nb" becomes
	 * "ab"; the stream is closed after the full read.
	 */
	private String convertInputStreamToString(InputStream inputStream)
			throws IOException {
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(inputStream));
		String result = "", line = "";
		while ((line = bufferedReader.readLine()) != null)
			result += line;

		inputStream.close();
		return result;
	}
}
