/*
 * Builds GET request URLs from a fixed base address and returns the HTTP response body as text.
 * The base is chosen once through service_type, and the derived service prefixes are computed from
 * it when the class initializes. CallWebHTTPBindingService maps each ApiType to the user or
 * caretaker service prefix and appends the caller's path and query text. It then passes the URL to
 * getResponseFromService, which performs a blocking request.
 */
package com.evderio.sonatasafety.utils;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class WebServices {
	public static String devservice = "http://dev-api.example/WatchSafetyService/";
	public static String prodservice = "http://api.example/WatchSafetyService/";

	public static String devacceptreject = "http://dev-api.example/WatchWebBinaries_FCM/CareTakerAPI.aspx?CODE=";
	public static String prodacceptreject = "http://api.example/WatchWebBinariesFCM/CareTakerAPI.aspx?CODE=";

	/**
	 * Static fields initialize in textual order, so IMAGE_LOADING and the two service prefixes
	 * capture this value once. Reassigning service_type later does not change them.
	 */
	public static String service_type = prodservice;
	public static String ACCEPT_REJECT =prodacceptreject;
	public static String IMAGE_LOADING=service_type+"Document/";

	private static String USER_SERVICE = service_type + "UserService.svc/";
	private static String CARETAKER_SERVICE = service_type + "CareTakerService.svc/";

	public static enum ApiType {
		GetConnectorList, GetCareTakerList, DeleteCareTaker, DeleteConnector
	}

	/**
	 * Connector types use USER_SERVICE and caretaker types use CARETAKER_SERVICE. Base, url and
	 * param are joined as they are, with no separator or encoding. Returns "" only when a runtime
	 * exception escapes before output is assigned; otherwise it returns the response text or null.
	 */
	public String CallWebHTTPBindingService(ApiType apiType, String url,
											String param) {
		String output = "";
		switch (apiType) {

			case GetConnectorList:
				try {
					String webMethName = USER_SERVICE + url + param;
					output = getResponseFromService(webMethName);
					Log.e("GetConnectorList", webMethName);
					Log.e("GetConnectorList", output);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case GetCareTakerList:
				try {
					String webMethName = CARETAKER_SERVICE + url  + param ;
					output = getResponseFromService(webMethName);
					Log.e("GetCareTakerList",webMethName);
					Log.e("GetCareTakerList",output.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case DeleteCareTaker:
				try {
					String webMethName = CARETAKER_SERVICE + url + param;
					output = getResponseFromService(webMethName);
					Log.e("DeleteCareTaker",webMethName);
					Log.e("DeleteCareTaker",output);


				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case DeleteConnector:
				try {
					String webMethName = USER_SERVICE + url + param;
					output = getResponseFromService(webMethName);
					Log.e("DeleteConnector",webMethName);
					Log.e("DeleteConnector",output);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;


		}
		return output;
	}

	public String getResponseFromService(String API_Function_URL) {

		String resObj = null;
		// A new client is created per call. The request blocks, so it must not run on the main
		// thread.
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet get = new HttpGet(API_Function_URL);
		get.setHeader("DeviceType","ANDROID");

		try {
			HttpResponse response = httpClient.execute(get);
			int responseCode = response.getStatusLine().getStatusCode();
			// Only 404 yields null directly; other statuses such as 500 still return their body.
			if (responseCode == 404)
				return null;

			HttpEntity httpEntity = response.getEntity();
			StringBuffer out = new StringBuffer();
			byte[] b = EntityUtils.toByteArray(httpEntity);
			// The bytes are decoded with the platform default charset.
			out.append(new String(b, 0, b.length));
			resObj = out.toString();
		} catch (ClientProtocolException e) {
			Log.e("REST", "There was a protocol based error", e);
		} catch (IOException e) {
			// Protocol and IO failures are only logged, and the method then returns null.
			Log.e("REST", "There was an IO Stream related error", e);
		}

		return resObj;
	}
}
