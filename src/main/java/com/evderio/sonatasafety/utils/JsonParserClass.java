/*
 * Turns JSON text returned by the server into lists of connector and caretaker beans, or into
 * status strings for delete calls. Each list parser reads the array under the ResponseObject key
 * inside its own result object and builds one bean per element. Every field passes through
 * getObjectvalue, which maps a missing key or a JSON null to an empty string. Parse errors are
 * caught: a list parser returns whatever beans it built before the failure, and a delete parser
 * returns "false".
 */
package com.evderio.sonatasafety.utils;

import android.content.Context;
import android.util.Log;

import com.evderio.sonatasafety.home.beans.CareTakerListbean;
import com.evderio.sonatasafety.home.beans.Connectlistbean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParserClass {
	Context mContext;

	public List<Connectlistbean> parseConnectList(String str_result) {
		List<Connectlistbean> list = new ArrayList<Connectlistbean>();

		try
		{
			JSONObject json = new JSONObject(str_result);


			// Expected shape: {"GetConnectorListResult":{"ResponseObject":[{...},{...}]}}; a
			// missing key throws, and the empty list is returned.
			JSONArray jsonArray = json.getJSONObject("GetConnectorListResult").getJSONArray("ResponseObject");

			for(int i=0;i<jsonArray.length();i++)
			{
					Log.e("obj", "check");
				JSONObject object = jsonArray.getJSONObject(i);
				Connectlistbean bean = new Connectlistbean();
				bean.setmCreatedOn(getObjectvalue(object, "CreatedOn"));
				bean.setmEmail(getObjectvalue(object, "Email"));
				bean.setmId(getObjectvalue(object, "Id"));
				bean.setmIsactive(getObjectvalue(object, "Isactive"));
				bean.setmName(getObjectvalue(object, "Name"));
				bean.setmPhoneno(getObjectvalue(object, "Phoneno"));
				bean.setmPicture(getObjectvalue(object, "Picture"));
				bean.setmWatchId(getObjectvalue(object, "WatchId"));
				bean.setMconnectorpasscode(getObjectvalue(object, "Passcode"));
			// Beans added before an exception stay in the returned list, so a bad third element
			// still yields the first two.
			list.add(bean);
			}
		} catch(Exception e)
		{
			e.printStackTrace();
		}

		return list;
	}

	public List<CareTakerListbean> parseCaretakerList(String str_result) {
		List<CareTakerListbean> list = new ArrayList<CareTakerListbean>();

		try
		{
			JSONObject json = new JSONObject(str_result);


			// Same shape as the connector response, with GetCareTakerListResult as the outer key.
			JSONArray jsonArray = json.getJSONObject("GetCareTakerListResult").getJSONArray("ResponseObject");

			for(int i=0;i<jsonArray.length();i++)
			{
					Log.e("obj", "check");
				JSONObject object = jsonArray.getJSONObject(i);
				CareTakerListbean bean = new CareTakerListbean();
				bean.setmCreatedOn(getObjectvalue(object, "CreatedOn"));
				bean.setmEmail(getObjectvalue(object, "Email"));
				bean.setmId(getObjectvalue(object, "Id"));
				bean.setmIsAccepted(getObjectvalue(object, "IsAccepted"));
				bean.setmIsActive(getObjectvalue(object, "IsActive"));
				bean.setmName(getObjectvalue(object, "Name"));
				bean.setmPhoneNumber(getObjectvalue(object, "PhoneNumber"));
				bean.setmPicUrl(getObjectvalue(object, "PicUrl"));
				bean.setmPasscode(getObjectvalue(object, "Passcode"));
				list.add(bean);
			}
		} catch(Exception e)
		{
			e.printStackTrace();
		}

		return list;
	}
	public String parseDeleteCaretaker(String str_result) {
		String ResponseStatus1="";

		try
		{
			JSONObject json = new JSONObject(str_result);

			// getString coerces a non-string value, so a boolean true comes back as "true"; any
			// failure gives "false".
			ResponseStatus1= json.getJSONObject("DeleteCareTakerResult").getString("ResponseObject");
		} catch(Exception e)
		{
			ResponseStatus1="false";
		}

		return ResponseStatus1;

	}
	public String parseDeleteConnector(String str_result) {
		String ResponseStatus1="";

		try
		{
			JSONObject json = new JSONObject(str_result);

			// Same rule as parseDeleteCaretaker: the ResponseObject value as a string, or "false"
			// on any error.
			ResponseStatus1= json.getJSONObject("DeleteConnectorResult").getString("ResponseObject");
		} catch(Exception e)
		{
			ResponseStatus1="false";
		}

		return ResponseStatus1;

	}




	/**
	 * A missing key throws JSONException and leaves "", and a JSON null comes back from getString
	 * as the text "null", which is also turned into ""; so {"Email":null} and {} both give "".
	 */
	private String getObjectvalue(final JSONObject object,
								  final String Key)
	{
		String str_object="";
		try
		{
			str_object=object.getString(Key).toString();
			if(str_object.equals("null"))
			{
				str_object="";
			}
		}
		catch(NullPointerException npe)
		{

		}
		catch (JSONException e) {

		}


		return str_object;
	}
}
