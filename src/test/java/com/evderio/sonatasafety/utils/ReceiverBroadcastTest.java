package com.evderio.sonatasafety.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Telephony;

import com.evderio.sonatasafety.caretakeralert.SafetyAlertActivity;

import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReceiverBroadcastTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new Helper(app).createDataBase(); // as the splash screen does at start
        prefs = app.getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE);
        prefs.edit().putString("onlycaretaker", "true").commit();
        SafetyAlertActivity.isAlive = false;
    }

    /**
     * A GSM SMS-DELIVER PDU from this number with this text in the 7-bit default alphabet (the
     * texts here use only characters it shares with ASCII).
     */
    static byte[] pdu(String from, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00); // no service centre address
        out.write(0x04); // SMS-DELIVER
        out.write(from.length());
        out.write(0x81); // national number
        for (int i = 0; i < from.length(); i += 2) {
            int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
            out.write(high << 4 | (from.charAt(i) - '0'));
        }
        out.write(0x00); // protocol
        out.write(0x00); // 7-bit default alphabet
        out.write(new byte[]{0x62, 0x10, 0x10, 0x01, 0x00, 0x00, 0x00}, 0, 7); // sent 2026-01-01 10:00
        out.write(text.length());
        int bits = 0, pending = 0;
        for (char c : text.toCharArray()) {
            pending |= (c & 0x7F) << bits;
            for (bits += 7; bits >= 8; bits -= 8, pending >>>= 8) {
                out.write(pending & 0xFF);
            }
        }
        if (bits > 0) {
            out.write(pending & 0xFF);
        }
        return out.toByteArray();
    }

    /** One SMS arriving, as the phone broadcasts it: a long one comes as its parts in one intent. */
    static void sms(String... parts) {
        Application app = RuntimeEnvironment.getApplication();
        Object[] pdus = new Object[parts.length];
        for (int i = 0; i < parts.length; i++) {
            pdus[i] = pdu("9845012345", parts[i]);
        }
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", pdus).putExtra("format", "3gpp"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void helpSmsOpensAlertScreenOncePerMessageId() {
        sms(MyFirebaseMessagingServiceTest.help("s1", "12.97", "77.59"));

        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(SafetyAlertActivity.class.getName(), alert.getComponent().getClassName());
        assertEquals("Asha", alert.getStringExtra("name"));
        assertEquals("9845012345", alert.getStringExtra("number"));
        assertEquals("77.59", alert.getStringExtra("longitude"));
        assertEquals("s1", prefs.getString("lastdangerid", ""));

        sms(MyFirebaseMessagingServiceTest.help("s1", "12.97", "77.59"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void longHelpSmsInTwoPartsOpensAlertScreen() {
        String text = MyFirebaseMessagingServiceTest.help("s2", "12.97", "77.59");
        sms(text.substring(0, 50), text.substring(50));

        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals("77.59", alert.getStringExtra("longitude"));
        assertEquals("asha.png", alert.getStringExtra("imageUrl"));
        assertEquals("s2", prefs.getString("lastdangerid", ""));
    }

    @Test
    public void malformedHelpSmsIsDropped() {
        sms("Help Me !Asha\nPhoneNumber:9845012345");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
