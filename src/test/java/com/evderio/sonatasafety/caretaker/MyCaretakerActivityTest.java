/*
 * Tests the first-run guardian setup screen under Robolectric and supplies the shared fixtures
 * that GuardianNumberRulesTest also uses. setUp seeds the USER_DETAILS preferences with the user's
 * mobile and a registration state of notdone, then creates the local database. open starts the
 * screen with skip set to false, after which registration reads half_done. addGuardian fills one
 * slot, and storedGuardians reads the saved rows back. The main test picks one guardian from a
 * fake contacts provider, types a second, accepts the terms popup, and checks the stored rows, the
 * done flag and the start of TestTriggerActivity. The other test covers the exit popup shown on
 * back.
 */
package com.evderio.sonatasafety.caretaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.home.TestTriggerActivity;
import com.evderio.sonatasafety.home.beans.CareTakerListbean;
import com.evderio.sonatasafety.utils.Helper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MyCaretakerActivityTest {

    /** The phone's contacts app, holding one contact with one number. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true reports the provider as loaded; it keeps no state between queries.
         */
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Contact lookups arrive on a path under /contacts/ and get one row named Meera, whose
            // id is echoed from the URI and whose has-number flag is 1. Any other query is
            // answered as the phone-number lookup.
            if (uri.getPath().startsWith("/contacts/")) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.PHOTO_THUMBNAIL_URI, ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts.HAS_PHONE_NUMBER});
                c.addRow(new Object[]{uri.getLastPathSegment(), null, "Meera", "1"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            // A number comes back only when the first selection argument is 7. Its country code,
            // space and dash let the main test check that the screen reduces it to 9845067890.
            if ("7".equals(args[0])) {
                c.addRow(new Object[]{"+91 98450-67890"});
            }
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Both fields are static so that the static helpers and GuardianNumberRulesTest can reach
     * them; every setUp run resets them.
     */
    static Application app;
    static SharedPreferences prefs;

    /** The state the profile screen leaves: the user's own number and the local database. */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE);
        // The user's own number, which the screen refuses as a guardian, and the registration
        // state as it stands before the screen opens.
        prefs.edit().putString("userMobile", "9845012345").putString("registeration", "notdone").commit();
        // Builds the database file that the screen writes guardians into and storedGuardians
        // reads.
        new Helper(app).createDataBase();
    }

    static MyCaretakerActivity open() {
        Intent intent = new Intent(app, MyCaretakerActivity.class).putExtra("skip", "false");
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and clickable.
        return Robolectric.buildActivity(MyCaretakerActivity.class, intent).setup().get();
    }

    /** Opens the next form with the add button, fills it and taps its save icon. */
    static void addGuardian(Activity a, int name, int mobile, int save, String n, String m) {
        // Each tap opens the next empty slot, so the name, mobile and save ids passed in must
        // belong to that slot, and callers must fill the slots in order.
        a.findViewById(R.id.vI_amcadd_caretakeraddelevenIcon).performClick();
        ((EditText) a.findViewById(name)).setText(n);
        ((EditText) a.findViewById(mobile)).setText(m);
        a.findViewById(save).performClick();
    }

    /**
     * Opens the database afresh and reads every guardian row through the ALL filter; the main test
     * expects the rows in the order the guardians were added.
     */
    static List<CareTakerListbean> storedGuardians() throws Exception {
        Helper helper = new Helper(app);
        helper.openDataBase();
        return helper.getCaretakerList("ALL");
    }

    @Test
    public void guardiansPickedAndTypedAreStoredAndTestOpens() throws Exception {
        // Registers the fake Contacts under the contacts authority so that the screen's queries
        // reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        MyCaretakerActivity a = open();
        assertEquals("half_done", prefs.getString("registeration", ""));

        a.findViewById(R.id.vI_amcadd_caretakeraddelevenIcon).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.vL_amc_careone_details).getVisibility());
        a.findViewById(R.id.vT_ADMC_contactTextone).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The picker is started for a result with request code 3, and receiveResult below is
        // delivered back against that request.
        assertEquals(3, pick.requestCode);
        // Returns contact id 7 as the picked URI, so both provider queries hit the row that has a
        // number; +91 98450-67890 arrives in the field as 9845067890.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("Meera", ((EditText) a.findViewById(R.id.vE_ADMC_nameone)).getText().toString());
        assertEquals("9845067890", ((EditText) a.findViewById(R.id.vE_ADMC_mobileone)).getText().toString());
        a.findViewById(R.id.vI_ADMC_addimageone).performClick();
        assertEquals("9845067890", ((TextView) a.findViewById(R.id.vT_amc_caretakeronemob)).getText().toString());

        // A typed number keeps its +91 prefix, as stored row 1 shows, while the picked number was
        // stripped.
        addGuardian(a, R.id.vE_ADMC_nametwo, R.id.vE_ADMC_mobiletwo, R.id.vI_ADMC_addimagetwo, "Ravi", "+919845054321");
        a.findViewById(R.id.vI_amc_finish).performClick();
        // Finish shows the terms popup before anything is stored, because this test never set
        // acceptedterms.
        PopupWindow terms = shadowOf(app).getLatestPopupWindow();
        assertTrue(terms.isShowing());
        terms.getContentView().findViewById(R.id.vI_terms_accept).performClick();
        // Idling the main looper lets the work posted after acceptance run, so the prefs, the next
        // activity and the rows are checked only after it has finished.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("true", prefs.getString("acceptedterms", ""));
        assertEquals("done", prefs.getString("registeration", ""));
        assertEquals(TestTriggerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        List<CareTakerListbean> rows = storedGuardians();
        assertEquals(2, rows.size());
        assertEquals("Meera", rows.get(0).getmName());
        assertEquals("9845067890", rows.get(0).getmPhoneNumber());
        assertEquals("Ravi", rows.get(1).getmName());
        assertEquals("+919845054321", rows.get(1).getmPhoneNumber());
        for (CareTakerListbean row : rows) {
            assertEquals("2", row.getmIsAccepted());
            assertEquals("NEW", row.getmSyncStatus());
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        MyCaretakerActivity a = open();
        a.onBackPressed();
        PopupWindow exit = shadowOf(app).getLatestPopupWindow();
        assertTrue(exit.isShowing());

        // Cancel closes the popup without finishing, and it starts the same screen again with skip
        // set to false.
        exit.getContentView().findViewById(R.id.vB_pfd_cancel_button1).performClick();
        assertTrue(!exit.isShowing() && !a.isFinishing());
        Intent again = shadowOf(a).getNextStartedActivity();
        assertEquals(MyCaretakerActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("false", again.getStringExtra("skip"));

        // Pressing back a second time and choosing OK finishes the screen.
        a.onBackPressed();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.vB_pfd_ok_button1).performClick();
        assertTrue(a.isFinishing());
    }
}
