/*
 * Routes each push message from the notification hub by its text. Invitation responses and server
 * broadcasts are written to the local database through Helper, activation notices set the
 * checkServerNotification preference, and all other texts go to checkMessage. checkMessage sends
 * OTP, DANGER or SAFE broadcasts or opens SafetyAlertActivity. onReceive sets ctx,
 * sharedPreferences and editor on every call before anything else, and checkMessage and the insert
 * helpers read those fields. The USER_DETAILS preferences keep lastdangerid and lastsafeid across
 * messages so that repeats are suppressed.
 */
package com.evderio.sonatasafety.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.microsoft.windowsazure.notifications.NotificationsHandler;
import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.caretakeralert.SafetyAlertActivity;
import com.evderio.sonatasafety.home.CareTakerHomeActivity;
import com.evderio.sonatasafety.home.HomeActivity;
import com.evderio.sonatasafety.home.NotificationActivity;
import com.evderio.sonatasafety.register.MyPopUp;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;

public class AzureNotificationHandler extends NotificationsHandler {

	NotificationCompat.Builder builder;
	/**
	 * Both sendNotification overloads post under this one ID, so a new notification replaces the
	 * one already shown instead of stacking.
	 */
	public static final int NOTIFICATION_ID = 2;
	private NotificationManager mNotificationManager;
    
	Context ctx;
	SharedPreferences sharedPreferences;
	/**
	 * Holds the latest parsed help alert. These fields persist between messages, so a value that a
	 * branch does not reassign keeps the previous alert's content.
	 */
	String imageUrl, name, number, latitude, longitude, messageID;
	String simageUrl, sname, snumber, slatitude, slongitude, smessageID;
	SharedPreferences.Editor editor;
	public static CareTakerHomeActivity caretakerHomeActivity;
	public static HomeActivity homeActivity;
	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Bundle bundle) {
		// Any exception from parsing or dispatch, including a null message, lands in the empty
		// catch at the end and the push is dropped.
		try{
			ctx = context;
			String nhMessage = bundle.getString("message");
		
			sharedPreferences = ctx.getSharedPreferences(
					"USER_DETAILS", Context.MODE_PRIVATE);
			editor = sharedPreferences.edit();
			 	
			
			Log.e("notification", "received: "+nhMessage);
			// The branches are tested in order, so a text holding "accepted" or "rejected" counts
			// as an invitation response even if it also matches a later pattern.
			if(nhMessage.contains("accepted")||nhMessage.contains("rejected"))
			{
				String responseTime="";
				String invitationCode="";
				String devMobNo = "";
				
				// Expects message|responseTime|invitationCode|mobile. For example,
				// "accepted|10:05|AB12|98450" yields nhMessage "accepted", responseTime "10:05",
				// invitationCode "AB12" and devMobNo "98450". StringTokenizer skips empty tokens,
				// so an empty field shifts the later fields left.
				StringTokenizer tokenizer = new StringTokenizer(nhMessage,
						"|");
				int i = 0;
				while (tokenizer.hasMoreTokens()) {

					if (i == 0)
					{
						nhMessage = tokenizer.nextToken();

					} else if (i == 1)
					{
						responseTime = tokenizer.nextToken();
						
					}
					else if (i == 2)
					{
						invitationCode = tokenizer.nextToken();
						
					}
					else if (i == 3)
					{
						devMobNo = tokenizer.nextToken();
					
					}
					
					i++;
				}
				// The local receive time is stored as the created time, separately from the
				// responseTime sent by the other side.
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy/MM/dd HH:mm:ss");
				Calendar cal = Calendar.getInstance();
				String time = dateFormat.format(cal.getTime());
				
				inserAlertNotification(invitationCode, devMobNo, responseTime, nhMessage, time);
			}
			else if(nhMessage.contains("You have been Activated"))
			{
				editor.putString("checkServerNotification", "true");
				editor.commit();
				
				Toast.makeText(ctx, "You are Activated by the Admin/User.", Toast.LENGTH_LONG).show();
			
				
			}
			else if(nhMessage.contains("You have been Deactivated"))
			{
				
			
				editor.putString("checkServerNotification", "false");
				editor.commit();
				
				// Users flagged as only caretaker get no pop-up. An unset flag reads as "false",
				// so the pop-up is shown by default.
				if(!sharedPreferences.getString("onlycaretaker","false").contains("true"))
				{
					
					try{
			
					
						
						// NEW_TASK is needed because ctx is not an activity. If the start throws,
						// the toast below shows the same notice instead.
						ctx.startActivity(new Intent(ctx, MyPopUp.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
						
					
					
					}
					catch(Exception e)
					{
						Toast.makeText(ctx, "You are De-Activated by the Admin/User. Please contact your Admin..", Toast.LENGTH_LONG).show();
					
					}
				}
			
			}
			else if(nhMessage.startsWith("{\"web\":{\"Message\":\""))
			{

				Log.e("server message", "received");
				// Unwraps the message by removing the fixed prefix and the last three characters.
				// For example, {"web":{"Message":"Hi"}} becomes Hi"}} and then Hi.
				nhMessage=nhMessage.replace("{\"web\":{\"Message\":\"", "");
				nhMessage=nhMessage.substring(0,nhMessage.length()-3);
				  
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			    Calendar cal = Calendar.getInstance();
			    String time = dateFormat.format(cal.getTime());
			    // Server broadcasts are stored with code "0000", an empty mobile number, and
			    // "Sonata ACT" in the responseTime slot.
			    inserAlertNotification("0000", "", "Sonata ACT", nhMessage, time);
			    sendNotification(nhMessage,context);
			    
			    Log.e("server message", "inserted");
			}
			else
			{
		        // Anything not matched above is treated as a phone-style message, and the
		        // preference fields it reads are already set.
		        checkMessage(nhMessage,context);
		      
			}
		}
		catch(Exception e)
		{
			
		}
	
	
	}
	/**
	 * Opens the database, inserts one alert row and closes it. An SQLException is ignored, and the
	 * row is not written.
	 */
	private void inserAlertNotification(String invitationCode,String devMobNo,String responseTime,String message,String createdTime)
	{
		Helper myDbHelper = new Helper(ctx);		
		 
		try {
			 		myDbHelper.openDataBase();
			 		 myDbHelper.inserAlertNotification(invitationCode, devMobNo, responseTime, message, createdTime);
			 		 myDbHelper.close();
			} catch (SQLException e) {
		 	
			}
	}
	
	/**
	 * Posts the server text as an expandable notification that opens NotificationActivity and
	 * clears itself when tapped. The vibration pattern alternates 1000 ms waits with 1000 ms
	 * buzzes, and the LED blinks opaque blue for 3 s on and 3 s off.
	 */
	@SuppressWarnings("deprecation")
	private void  sendNotification(String msg,Context ctx1)
	{

		mNotificationManager = (NotificationManager) ctx1.getSystemService(Context.NOTIFICATION_SERVICE);

		  
		PendingIntent contentIntent = PendingIntent.getActivity(ctx1, 0,
				new Intent(ctx1, NotificationActivity.class), 0);
		Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		 
		 
  
		 NotificationCompat.Builder mBuilder =
			        new NotificationCompat.Builder(ctx1)
			        .setSmallIcon(R.mipmap.sonatasafety_icon)
			        .setAutoCancel(true)
			        .setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000}).setSound(alarmSound)
			        .setContentTitle("Sonata ACT")
			        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
			       .setLights(0xff0000ff, 3000, 3000)
			        .setContentText(msg);
	  
		 mBuilder.setContentIntent(contentIntent);
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
		 
		
	}
	
/**
 * Dispatches a phone-style message by its ending: "!" marks an OTP, "sHelp" a help alert and
 * "sSafe" a safe notice. Any other text is ignored.
 */
private void checkMessage(String phoneMessage,Context ctx1) {
		
		
		
		if(phoneMessage.endsWith("!"))
		{
		// Drops the first and last characters, so "#482913!" gives "482913". A bare "!" makes
		// substring(1, 0) throw into onReceive's catch.
		String otp = phoneMessage.substring(1,phoneMessage.length()-1);
 
			Intent otpIntent = new Intent();
			otpIntent.putExtra("OTP", otp);
			otpIntent.setAction("OTP");
			// Setting the package limits delivery of the broadcast to receivers inside this app.
			otpIntent.setPackage(ctx1.getPackageName());
			ctx1.sendBroadcast(otpIntent);   
			 
			
		}
		else if(phoneMessage.endsWith("sHelp"))
		{
			

		     Log.e("sms", "received_1_danger_notify");
		      Log.e("lastdangerid", sharedPreferences.getString("lastdangerid", "0")+"_notify");
		      // Help alerts arrive as newline-separated lines: 0 is the name after "Help Me !",
		      // then 1 PhoneNumber:, 2 Latitude:, 3 Longitude:, 4 MessageID: and 5 ImageURL:. More
		      // than eight lines overflow the array, and a missing line that a branch reads is
		      // null. Both cases throw into onReceive's catch.
		      String[] str = new String[8];
		      
		      int i = 0;
		      StringTokenizer st = new StringTokenizer(phoneMessage, "\n");
		      while (st.hasMoreTokens()) {

		       str[i] = st.nextToken().toString();
		       i++;

		      }
		      
		      // These two logs print the previous alert's number and image URL, because the fields
		      // are reassigned only further down.
		      Log.e("sms", "received_2 "+number+"_notify");
		      Log.e("sms", "received_img "+imageUrl+"_notify");
		      // When the alert screen is not running, it is started with the full details.
		      // Otherwise only the new position is sent as a DANGER broadcast, and imageUrl is
		      // left unchanged.
		      if (!SafetyAlertActivity.isAlive) {
		       
		       
		       Intent msgIntent = new Intent(ctx1, SafetyAlertActivity.class);

		       name = str[0].toString().replace("Help Me !", "");

		       number= str[1].toString().replace("PhoneNumber:", "");
		     
		       latitude= str[2].toString().replace("Latitude:", "");

		       longitude= str[3].toString().replace("Longitude:", "");
		       imageUrl= str[5].toString().replace("ImageURL:", "");
		       
		        messageID=str[4].toString().replace("MessageID:", "");
		    
		       // The message is stored with status "notify" even when its ID repeats. Storage
		       // failures are ignored, so the screen can still open.
		       try{
		       
		       insertTriggerData(ctx1,phoneMessage,number,"notify");
		       }
		       catch(Exception e)
		       {
		    	   
		       }
		       
		       msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		       msgIntent.putExtra("name", name);
		       msgIntent.putExtra("number", number);
		       msgIntent.putExtra("latitude", latitude);
		       msgIntent.putExtra("longitude", longitude);
		       msgIntent.putExtra("imageUrl", imageUrl);
		       Log.e("currentdangerid", messageID+"_notify");
		       // A messageID equal to the saved lastdangerid is not shown again. For example, an
		       // alert resent with MessageID:17 after 17 was handled only logs.
		       if(!sharedPreferences.getString("lastdangerid", "0").trim().equals(messageID.trim())){
		       ctx1.startActivity(msgIntent);
		       }
		       else
		       {
		        Log.e("sms", "trigger_same_notify");
		       }
		       Log.e("sms", "received_3_notify");
		      } else {
		       latitude= str[2].toString().replace("Latitude:", "");
		       longitude= str[3].toString().replace("Longitude:", "");
		       messageID=str[4].toString().replace("MessageID:", "");
		       Intent intent2 = new Intent();
		       intent2.putExtra("latitude", latitude);
		       intent2.putExtra("longitude", longitude);
		       intent2.setAction("DANGER");
		       intent2.setPackage(ctx1.getPackageName());

		       Log.e("currentsafeid_notify", "image :" + imageUrl);
		       try {
		       	if(!sharedPreferences.getString("lastdangerid", "0").trim().equals(messageID.trim())){
		        ctx1.sendBroadcast(intent2);
		       	}
		       	else
			       {
			        Log.e("sms", "trigger_same_safe_notify");
			       }
		       } catch (Exception e) {
		        e.printStackTrace();
		       }
		      }
		      // Saved after every help alert in both branches, so the next alert with the same ID
		      // is suppressed.
		      editor.putString("lastdangerid", messageID);
		      editor.commit();
		}
		else if(phoneMessage.endsWith("sSafe"))
		{
		
		      
		      Log.e("sms", " ");
		      Log.e("sms", "received_1_danger_notify");
		      Log.e("lastsafeid", sharedPreferences.getString("lastsafeid", "0")+"_notify");
		      String[] str = new String[8];
		      
		      int i = 0;
		      StringTokenizer st = new StringTokenizer(phoneMessage, "\n");
		      while (st.hasMoreTokens()) {

		       str[i] = st.nextToken().toString();
		       i++;

		      }
		     
		      Intent safeIntent = new Intent();

		      sname = str[1].toString().replace("Name:", "");
		      snumber = str[2].toString().replace("Phone:", "");
		      smessageID = str[5].toString().replace("MessageID:", "");
		      slatitude = str[3].toString().replace("Latitude:", "");
		      slongitude = str[4].toString().replace("Longitute:", "");

		      safeIntent.putExtra("name", sname);
		      safeIntent.putExtra("mobile", snumber);
		      if(str[0] == null)
		      {
		       safeIntent.putExtra("message","I am safe");
		      }
		      else
		      {
		       safeIntent.putExtra("message", str[0]);
		      }
		      safeIntent.putExtra("latitude", slatitude);
		      safeIntent.putExtra("longitude", slongitude);
		      safeIntent.setAction("SAFE");
		      safeIntent.setPackage(ctx1.getPackageName());

		      Log.e("currentsafeid", smessageID+"_notify");
		      // Repeat check against lastsafeid, which is kept apart from lastdangerid, so a help
		      // alert and a safe notice may share an ID.
		      if(!sharedPreferences.getString("lastsafeid", "0").trim().equals(smessageID.trim())){
		      ctx1.sendBroadcast(safeIntent);
		      }
		      else
		      {
		       Log.e("sms", "trigger_same_safe_notify");
		      }
		      editor.putString("lastsafeid", smessageID);
		      editor.commit();
		}
		}
	
/**
 * Records a received help message with the sender's number and status through Helper. An
 * SQLException is printed and the row is not written.
 */
private void insertTriggerData(Context context,String message,String number,String status) {

	Helper myDbHelper = new Helper(context);
	
	try {
		
 		myDbHelper.openDataBase();

		 myDbHelper.insertTriggerData(message, number, status, "received");

		 myDbHelper.close();
		} catch (SQLException e) {
		
		e.printStackTrace();
		}        
	
}

/**
 * A plainer variant built on the ctx field: it opens HomeActivity on tap and uses the launcher
 * icon, with no sound, vibration or light. It shares NOTIFICATION_ID with the other overload.
 */
@SuppressWarnings("deprecation")
private void sendNotification(String msg)
{
	mNotificationManager = (NotificationManager)
            ctx.getSystemService(Context.NOTIFICATION_SERVICE);

    PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0,
            new Intent(ctx, HomeActivity.class), 0);

    NotificationCompat.Builder mBuilder =
            new NotificationCompat.Builder(ctx)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle("Sonata ACT")
            .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
            
            .setContentText(msg);

    mBuilder.setContentIntent(contentIntent);
    mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
}
}
