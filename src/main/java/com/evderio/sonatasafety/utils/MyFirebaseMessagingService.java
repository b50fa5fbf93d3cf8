/*
 * Handles Firebase push messages by reading the "body" data entry and routing it by its text.
 * Accept or reject replies and server text messages become rows in the local alert table through
 * Helper. Activation and deactivation notices are saved as a flag in the "USER_DETAILS"
 * preferences and also shown as a notification. Anything else goes to checkMessage, which handles
 * one-time codes, danger alerts and safe notices, and drops repeats by comparing message ids with
 * the last ids kept in preferences. onMessageReceived sets context, ctx, sharedPreferences and
 * editor on every message, so the private helpers depend on it having run first.
 */
package com.evderio.sonatasafety.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.caretakeralert.SafetyAlertActivity;
import com.evderio.sonatasafety.home.CareTakerHomeActivity;
import com.evderio.sonatasafety.home.HomeActivity;
import com.evderio.sonatasafety.home.NotificationActivity;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "check";
    private NotificationManager mNotificationManager;
    /**
     * 002 is an octal literal equal to 2. Both sendNotification overloads post under this id, so
     * each new notification replaces the one still showing.
     */
    public static final int NOTIFICATION_ID = 002;
    Context ctx;
    public static HomeActivity homeActivity;
    public static CareTakerHomeActivity caretakerHomeActivity;
    NotificationCompat.Builder builder;
    Context context;
    String imageUrl;
    String messageId;
    String latitude;
    String longitude;
    String name;
    String number;

    String safeName;
    String safeNumber;
    String safeLatitude;
    String safeLongitude;
    String safeImageUrl;
    String safeMessageId;
    /**
     * Reassigned at the start of every onMessageReceived call; checkMessage reads and writes
     * through this field and editor rather than fetching them again.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        // A missing "body" entry leaves rec null, so the call fails before any branch runs and
        // control lands in the catch below.
        try {
            Log.e("firebase","got something");

            String rec=remoteMessage.getData().get("body");

            Log.e("firebase",rec);

            context=getApplicationContext();
            ctx=context;
            sharedPreferences= context.getSharedPreferences("USER_DETAILS", 0);
            editor=sharedPreferences.edit();

            Log.e("notification", "received: "+rec);

            // The branches are tested in this order, so a body containing "accepted" or "rejected"
            // anywhere is treated as a reply even if it also matches a later pattern.
            if(rec.contains("accepted")||rec.contains("rejected"))
            {

                // Expects "message|name|usercode|number". For example "okay|Ann|U12|555" gives
                // message "okay", username "Ann", usercode "U12" and phonenumber "555".
                // StringTokenizer skips empty fields, so "okay||U12" shifts U12 into username.
                // Missing trailing fields keep their "" defaults.
                StringTokenizer st=new StringTokenizer(rec, "|");
                String message="", username="", usercode="", phonenumber="";
                int j=0;
                while(st.hasMoreTokens())
                {
                    if(j==0)//okay
                    {
                        message = st.nextToken();
                    }
                    else if(j==1)//name
                    {
                        username = st.nextToken();
                    }
                    else if(j==2)//usercode
                    {
                        usercode = st.nextToken();
                    }
                    else if(j==3)//number
                    {
                        phonenumber = st.nextToken();
                    }
                    j++;
                }

                // The timestamp is year/month/day with 24-hour time, taken from the device clock
                // in its default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                String currentDateandTime = sdf.format(Calendar.getInstance().getTime());

                inserAlertNotification(usercode,phonenumber,username,message,currentDateandTime);
            }
            else if(rec.contains("You have been Activated"))// servicestatus from server(activate/deactivate) activated
            {
                // The activation state is stored as the string "true" or "false" in the shared
                // "USER_DETAILS" preferences.
                editor.putString("checkServerNotification","true");
                editor.commit();

                sendNotification("You are Activated by the Admin/User.", context);

                // The fixed usercode "0000" and sender "Sonata ACT" mark rows that come from the
                // server rather than from another user.
                String usercode = "0000";
                String phonenumber = "";
                String username = "Sonata ACT";
                String message = "You are Activated by the Admin/User.";

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                String currentDateandTime = sdf.format(Calendar.getInstance().getTime());

                inserAlertNotification(usercode,phonenumber,username,message,currentDateandTime);
            }
            else if(rec.contains("You have been Deactivated"))// servicestatus from server(activate/deactivate) deactivated
            {
                editor.putString("checkServerNotification","false");
                editor.commit();

                // For a caretaker-only user the "false" flag above is still saved, but no
                // notification is shown and no alert row is written.
                if(sharedPreferences.getString("onlycaretaker", "false").contains("true"))
                {
                    return;
                }
                // Notification or insert failures here are swallowed, so they never reach the
                // outer catch.
                try
                {
                    sendNotification("You are De-Activated by the Admin/User.", context);

                    String usercode = "0000";
                    String phonenumber = "";
                    String username = "Sonata ACT";
                    String message = "You are De-Activated by the Admin/User.";

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    String currentDateandTime = sdf.format(Calendar.getInstance().getTime());

                    inserAlertNotification(usercode,phonenumber,username,message,currentDateandTime);
                }
                catch(Exception e)
                {
                }
            }
            else if(rec.startsWith("{\"web\":{\"Message\":\""))
            {
                Log.e("server message","received");

                // Strips the JSON prefix, then drops the last three characters. For example
                // {"web":{"Message":"Hi"}} becomes Hi"}} after the replace and Hi after the
                // substring. Escaped characters inside the message are left as they are.
                String receivedString=rec.replace("{\"web\":{\"Message\":\"","");
                String text=receivedString.substring(0,receivedString.length()-3);
                String usercode = "0000";
                String phonenumber = "";
                String username = "Sonata ACT";

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                String currentDateandTime = sdf.format(Calendar.getInstance().getTime());

                inserAlertNotification(usercode,phonenumber,username,text,currentDateandTime);

                sendNotification(text, context);

                Log.e("server message","inserted");
            }
            else
            {
                checkMessage(rec,context);
            }
        }
        catch (Exception e){
            Log.e("firebase1","exception");
            Log.e("firebase1",e.getMessage());
        }
    }

    /**
     * Opens the database, inserts one row and closes it. A SQLException is ignored, so that
     * message leaves no row and no log, and close is skipped.
     */
    private void inserAlertNotification(String usercode, String phonenumber, String username,String message, String currentDateandTime) {
        Helper edb = new Helper(ctx);
        try {
            edb.openDataBase();
            edb.inserAlertNotification(usercode,phonenumber,username, message, currentDateandTime);
            edb.close();
        } catch (SQLException sqle) {

        }
    }

    /**
     * Tapping the notification opens NotificationActivity. The vibrate array alternates wait and
     * buzz times of 1000 ms each, and the light blinks blue for 3 s on and 3 s off.
     */
    private void sendNotification(String messageBody,Context context) {
        mNotificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, NotificationActivity.class), 0);
        Uri defaultSoundUri2 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.sonatasafety_icon)
                        .setAutoCancel(true)
                        .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                        .setSound(defaultSoundUri2)
                        .setContentTitle("Sonata ACT")
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(messageBody))
                        .setLights(Color.BLUE, 3000, 3000)
                        .setContentText(messageBody);

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * The message type is decided by its ending or its start. Text that matches none of the three
     * patterns is dropped without any action.
     */
    private void checkMessage(String rec, Context context) {

        if(rec.endsWith("!"))
        {
            // Removes the first and last characters, so "#1234!" yields "1234". The broadcast is
            // limited to this app's package with the action "OTP".
            String otp = rec.substring(1, rec.length()-1);

            Intent i = new Intent();
            i.putExtra("OTP", otp);
            i.setAction("OTP");
            i.setPackage(context.getPackageName());
            context.sendBroadcast(i);
        }
        else if(rec.endsWith("sHelp"))
        {
            Log.e("sms", "received_1_danger"+"_notify");
            Log.e("lastdangerid", sharedPreferences.getString("lastdangerid", "0")+"_notify");
            // The lines of a danger message are expected in this order: name after "Help Me !",
            // PhoneNumber:, Latitude:, Longitude:, MessageID:, ImageURL:. A message with more than
            // eight non-empty lines overflows this array. One with fewer than the lines read below
            // leaves null entries. Both cases throw, and the outer catch handles them.
            String message[] = new String[8];
            StringTokenizer st = new StringTokenizer(rec, "\n");
            int j=0;
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                message[j] = token.toString();
                j++;
            }
            Log.e("sms", "received_2 "+number+"_notify");
            Log.e("sms", "received_img "+imageUrl+"_notify");
            // SafetyAlertActivity's static isAlive flag chooses between opening a new alert screen
            // and updating the one already showing.
            if (!SafetyAlertActivity.isAlive) {
                Intent i = new Intent(context, SafetyAlertActivity.class);
                name = message[0].toString().replace("Help Me !", "");
                number = message[1].toString().replace("PhoneNumber:", "");
                latitude = message[2].toString().replace("Latitude:", "");
                longitude = message[3].toString().replace("Longitude:", "");
                imageUrl = message[5].toString().replace("ImageURL:", "");
                messageId = message[4].toString().replace("MessageID:", "");

                try {
                    // The trigger row is written before the duplicate check, so a repeated message
                    // is still recorded.
                    insertTriggerData(context, rec, number, "notify");
                }catch (Exception e){}

                // This flag is needed because the activity is started from a service context
                // rather than from an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("name", name);
                i.putExtra("number", number);
                i.putExtra("latitude", latitude);
                i.putExtra("longitude", longitude);
                i.putExtra("imageUrl", imageUrl);
                Log.e("currentdangerid", messageId+"_notify");

                // A message whose id equals the stored lastdangerid does not open the screen
                // again.
                if (sharedPreferences.getString("lastdangerid", "0").trim()
                        .equals(messageId.trim())) {
                    // skipped because repeated msgs are coming
                    Log.e("sms", "trigger_same"+"_notify");
                } else {
                    context.startActivity(i);
                }

                Log.e("sms", "received_3"+"_notify");
            }
            else{
                // The alert screen is already open: it gets this message's position for its marker.
                latitude = message[2].toString().replace("Latitude:", "");
                longitude = message[3].toString().replace("Longitude:", "");
                messageId = message[4].toString().replace("MessageID:", "");
                // The update broadcast carries only the position. The name, number and imageUrl
                // fields are not refreshed on this path, so the log below shows a value from an
                // earlier message, or null.
                Intent i=new Intent();
                i.putExtra("latitude", latitude);
                i.putExtra("longitude", longitude);
                i.setAction("DANGER");
                i.setPackage(context.getPackageName());

                Log.e("currentsafeid"+"_notify", "image :"+imageUrl);

                try {

                    if (sharedPreferences.getString("lastdangerid", "0").trim()
                            .equals(messageId.trim())) {
                        // skipped because repeated msgs are coming
                        Log.e("sms", "trigger_same_safe"+"_notify");

                    } else {
                        context.sendBroadcast(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The id is stored on both paths, including when the message was skipped. commit
            // writes it synchronously before the next message is handled.
            editor.putString("lastdangerid", messageId);
            editor.commit();
        }
        else if (rec.startsWith(" \" ")) {

            Log.e("sms", " ");
            Log.e("sms", "received_2_danger"+"_notify");
            Log.e("lastsafeid", sharedPreferences.getString("lastsafeid", "0"));
            // Safe-notice lines are expected as: the message text, Name:, PhoneNumber:,
            // Co-ordinate:, an unread fourth line, then "MesageID:" spelled exactly as in this
            // literal. The same array-size limits as the danger branch apply.
            String message1[] = new String[8];
            StringTokenizer stoken = new StringTokenizer(rec,
                    "\n");
            int k = 0;
            while (stoken.hasMoreTokens()) {
                String token = stoken.nextToken();
                message1[k] = token.toString();
                Log.e("lastsafeid", message1[k]);
                k++;
            }
            safeName = message1[1].toString()
                    .replace("Name:", "");
            safeNumber = message1[2].toString()
                    .replace("PhoneNumber:", "");
            safeMessageId = message1[5].toString().replace(
                    "MesageID:", "");
            // safeLatitude receives the whole Co-ordinate value and is sent under the
            // "Co-ordinate" key; no longitude is split out.
            safeLatitude = message1[3].toString().replace(
                    "Co-ordinate:", "");
            Log.e("sms", "received_2 saf" + safeNumber + "  "
                    + message1[2]);

            Intent intent = new Intent();

            intent.putExtra("name", safeName);
            intent.putExtra("mobile", safeNumber);
            intent.putExtra("message", message1[0]);
            intent.putExtra("Co-ordinate", safeLatitude);
            intent.setAction("SAFE");
            intent.setPackage(context.getPackageName());

            Log.e("currentsafeid", ""+safeMessageId);
            // Duplicate safe notices are detected the same way as danger alerts, but against the
            // separate "lastsafeid" key.
            if (sharedPreferences.getString("lastsafeid", "0").trim()
                    .equals(safeMessageId.trim())) {
                // skipped because repeated msgs are coming
                Log.e("sms", "trigger_same_safe");

            } else {
                context.sendBroadcast(intent);
            }
            // Stored even when the broadcast was skipped, so the next copy of the same id is
            // skipped too.
            editor.putString("lastsafeid", safeMessageId);
            editor.commit();
        }

    }

    /**
     * Each row records the raw message, the sender number, the given notify tag and the fixed
     * status "received". On a SQLException the stack trace is printed and close is not reached.
     */
    private void insertTriggerData(Context context, String rec, String number, String notify) {

        Helper helper=new Helper(context);

            try {
                helper.openDataBase();
                helper.insertTriggerData(rec,number,notify,"received");
                helper.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }

    }

    /**
     * This overload reads the ctx field, so it works only after onMessageReceived has set it.
     * Tapping opens HomeActivity, and it shares NOTIFICATION_ID with the other overload.
     */
    private void sendNotification(String messageBody) {
        mNotificationManager = (NotificationManager)
                ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0,
                new Intent(ctx, HomeActivity.class), 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(ctx)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("Sonata modified")
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(messageBody))
                        .setContentText(messageBody);

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
