/*
 * Listens for incoming SMS, joins the parts of one message and routes it by its text. An OTP
 * message becomes an in-app "OTP" broadcast. A "Help" alert is stored and either opens
 * SafetyAlertActivity or is rebroadcast as "DANGER", and a message starting with a quoted space is
 * rebroadcast as "SAFE". Alerts and safe notices are dropped when their message id equals the last
 * one stored in USER_DETAILS (lastdangerid or lastsafeid), and the new id is saved after each.
 * Parsing relies on fixed line positions in the SMS body.
 */
package com.evderio.sonatasafety.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import com.evderio.sonatasafety.caretakeralert.SafetyAlertActivity;

import java.sql.SQLException;
import java.util.StringTokenizer;

public class ReceiverBroadcast extends BroadcastReceiver {
	/**
	 * Static, so the OTP log text keeps growing across receives for as long as the process lives.
	 */
	public static String messages = "", messagesrecevied = "";
	Context context;
	/**
	 * The s-prefixed fields hold values from a safe-notice SMS; the unprefixed ones hold values
	 * from a help alert.
	 */
	String smessageID;

	String snumber;

	String slatitude;

	String sname;

	String name;
	String number;
	String latitude;
	String longitude;
	String messageID;

	String slongitude;

	String simageUrl;

	String imageUrl;

	SharedPreferences sharedPreferences;

	SharedPreferences.Editor editor;

	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			Log.e("sms", "received");

			sharedPreferences = context.getSharedPreferences("USER_DETAILS",
					Context.MODE_PRIVATE);
			editor = sharedPreferences.edit();
			// Retrieves a map of extended data from the intent.
			final Bundle bundle = intent.getExtras();

			if (bundle != null) {

				// "pdus" holds each part of the SMS as raw bytes; createFromPdu decodes them one
				// at a time.
				final Object[] pdusObj = (Object[]) bundle.get("pdus");

				// The parts of one long SMS come in one intent: their texts are joined and read once.
				String message = "";
				for (int i = 0; i < pdusObj.length; i++) {

					SmsMessage currentMessage = SmsMessage
							.createFromPdu((byte[]) pdusObj[i]);
					message += currentMessage.getMessageBody().toString();
					// Sender below is read from currentMessage, which at this point is the last
					// part.
					if (i < pdusObj.length - 1) continue;

					Log.e("SMS RECEIVED", message);

					// fetching otp
					int length = message.length();
					// Caps the prefix at six characters so that substring stays within a short
					// message.
					length = (length > 6 ? 6 : length);
					String OTPMessage = message.substring(0, length);
					String Sender = currentMessage
							.getOriginatingAddress();

					// checking the otp..from message

					if (message.contains("OTP of Sonata ACT")) {

						messages += "SMS from " + Sender + "\n";
						messages += "Message : " + message + "\n";

						int msgLenght = message.length();
						// The OTP is taken as the last six characters; for example, a body ending
						// in "is 123456" yields "123456".
						String OTPLast = message.substring(
								msgLenght - 6, msgLenght);

						// sending broadcast
						Intent intent1 = new Intent();
						intent1.putExtra("OTP", OTPLast);
						intent1.setAction("OTP");
						// setPackage limits delivery to receivers in this app.
						intent1.setPackage(context.getPackageName());
						Log.e("sendsms", "OTP: " + OTPLast);
						context.sendBroadcast(intent1);

					} else if (message.startsWith("Help")) {

						// fetching the numbver from the message
						Log.e("sms", "received_1_danger");
						Log.e("lastdangerid", sharedPreferences.getString("lastdangerid", "0"));
						Log.e("lastsms", message);
						// Splits on newline into at most eight slots with fixed positions: 0 name,
						// 1 phone, 2 latitude, 3 longitude, 4 message id, 5 image URL.
						String array[] = new String[8];
						int i1 = 0;
						StringTokenizer str = new StringTokenizer(message,
								"\n");
						while (str.hasMoreTokens()) {
							array[i1] = str.nextToken();
							Log.e("currentdangerid<<", array[i1]);
							i1++;
						}

						Log.e("sms", "received_2 " + number);
						Log.e("sms", "received_img " + imageUrl);
						Log.e("utl", "sasa>>" + SafetyAlertActivity.isAlive);

						try {
							// A missing line leaves its slot null and throws here; the inner catch
							// logs it, and lastdangerid is still written below.
							name = array[0]
									.toString()
									.replace("Help Me !", "");
							number = array[1]
									.toString()
									.replace("PhoneNumber:", "");
							latitude = array[2].toString().replace(
									"Latitude:", "");
							longitude = array[3].toString().replace(
									"Longitude:", "");
							imageUrl = array[5].toString().replace(
									"ImageURL:", "");
							messageID = array[4]
									.toString()
									.replace(
											"MessageID:",
											"");
							// inserting data to the database
							try {
								// Stored as a received sms trigger before any dedupe check, so a
								// repeated alert is saved each time.
								insertTriggerData(context, message, number, "sms");
							} catch (Exception e) {
							}
							// checking existance of danger alert activity

							if (!SafetyAlertActivity.isAlive) {
								// If the alert screen is not running, it is started with the
								// parsed details; otherwise the running screen gets a DANGER
								// broadcast carrying only the new coordinates.
								Intent intent1 = new Intent(context,
										SafetyAlertActivity.class);
								intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent1.putExtra("name", name);
								intent1.putExtra("number", number);
								intent1.putExtra("latitude", latitude);
								intent1.putExtra("longitude", longitude);
								intent1.putExtra("imageUrl", imageUrl);

								Log.e("lastdangerid", "" + sharedPreferences.getString("lastdangerid", "0").trim().equals(messageID.trim()));
								// A resent alert whose id equals the stored one does not reopen
								// the screen; the default "0" lets the first alert through unless
								// its id is "0".
								if (!sharedPreferences.getString("lastdangerid", "0").trim().equals(messageID.trim())) {
									context.startActivity(intent1);
								}
								else
								{
									Log.e("sms", "trigger_same");
								}
									Log.e("sms", "received_3");

							} else {
								Intent intent1123 = new Intent();

								intent1123.putExtra("latitude", latitude);

								intent1123.putExtra("longitude", longitude);
								intent1123.setAction("DANGER");
								intent1123.setPackage(context.getPackageName());
								Log.e("currentsafeid", "" + imageUrl);

								Log.e("utl", "sasa>>" + sharedPreferences.getString("lastdangerid", "0").trim());
								Log.e("utl", "sasa>>" + messageID.trim());

								if (!sharedPreferences.getString("lastdangerid", "0").trim().equals(messageID.trim())) {
									context.sendBroadcast(intent1123);
									Log.e("utl", "sasa>>bc");

								}
								else
								{
									Log.e("utl", "sasa>>bce");
									Log.e("sms", "trigger_same_safe");
								}

							}
						} catch (Exception e) {
							Log.e("utl", "sasa>>" + e.getMessage());
						}
						// Saved after both branches, so the next alert is compared with this one.
						editor.putString("lastdangerid", messageID);
						editor.commit();

					}
					else if (message.startsWith(" \" ")) {

						// fetching the numbver from the message
						Log.e("sms", "received_1_safety");

						Log.e("sms", "received_1_danger");
						Log.e("lastsafeid", sharedPreferences.getString("lastsafeid", "0"));

						// Safe notices use seven slots: 0 message text, 1 name, 2 phone, 3
						// co-ordinate, 5 message id, with the prefix "MesageID:" removed from the
						// id.
						String array[] = new String[7];
						int i1 = 0;
						StringTokenizer str = new StringTokenizer(message,
								"\n");
						while (str.hasMoreTokens()) {
							array[i1] = str.nextToken().toString();
							Log.e("lastsafeidsms", array[i1]);
							i1++;
						}

						sname = array[1]
								.toString()
								.replace("Name:", "");
						snumber = array[2].toString().replace("PhoneNumber:",
								"");
						smessageID = array[5].toString().replace(
								"MesageID:", "");
						slatitude = array[3].toString().replace(
								"Co-ordinate:", "");

						Log.e("sms",
								"received_1 saf" + snumber
										+ "  "+ array[2]);

						Intent intent2 = new Intent();
						intent2.putExtra("name", sname);
						intent2.putExtra("mobile", snumber);
						intent2.putExtra("message", array[0]);
						intent2.putExtra("Co-ordinate", slatitude);
						intent2.setAction("SAFE");
						intent2.setPackage(context.getPackageName());
						Log.e("currentsafeid", "" + smessageID);
						// alert dialog box

						if (!sharedPreferences.getString("lastsafeid", "0").trim().equals(smessageID.trim())) {
							// Sent only when the id differs from lastsafeid; the id is saved
							// either way below.
							context.sendBroadcast(intent2);

						}
						else
						{
							Log.e("sms", "trigger_same_safe");
						}
						editor.putString("lastsafeid", smessageID);
						editor.commit();
					}

				} // end for loop

				if (messages.isEmpty()) {

				} else {

				}
			} // bundle is null

		} catch (Exception e) {
			// Any failure outside the inner parsing catch, such as a null pdus array, ends the
			// handling of this broadcast with only a log line.
			Log.e("cfdve", "rwefgvrwe");
		}

	}

	/**
	 * Records the raw SMS text and sender number with the given source and a fixed "received" tag;
	 * a SQLException is logged and the receiver carries on.
	 */
	private void insertTriggerData(Context context, String message,
			String number, String string) {
		Helper helper = new Helper(context);
		try {
			helper.openDataBase();

			helper.insertTriggerData(message, number, string, "received");

			helper.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

}
