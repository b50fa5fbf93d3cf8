/*
 * Tests the wearer's HomeActivity end to end under Robolectric, against the in-process
 * BackendServer and the app's SQLite database. setUp puts one wearer with id 701 on the server and
 * writes the matching registration, role, mobile and watch into USER_DETAILS. guardian inserts
 * rows straight into the CareTaker_List table, and rows reads them back in Id order. The tests
 * walk through launch from the splash screen, push registration, the guardian list and its status
 * labels, editing, deleting and adding guardians with their number checks, unpairing and
 * re-pairing the watch, and the settings and tab screens. AsyncTasks run inline and their results
 * wait for the main looper to idle, which open and idle trigger.
 */
package com.evderio.sonatasafety.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.register.ConnectWatchActivity;
import com.evderio.sonatasafety.register.MyProfileActivity;
import com.evderio.sonatasafety.utils.AzureNotificationHandler;
import com.evderio.sonatasafety.utils.Helper;
import com.evderio.sonatasafety.utils.OfflineOnline;
import com.fortysevendeg.swipelistview.SwipeListView;

import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * USER_ID must match the server user's id and the UserId pref, or the unpair and sync requests
     * find nobody.
     */
    private static final String USER_ID = "701";
    /**
     * Guardian numbers equal to MOBILE are refused, and push registration tags the user with its
     * last ten digits.
     */
    private static final String MOBILE = "+919845012345";

    private BackendServer server;
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // Clearing both server maps drops users and guardians left by earlier tests, so each test
        // starts with just this one wearer.
        server.users.clear();
        server.careTakers.clear();
        BackendServer.User user = new BackendServer.User();
        user.id = USER_ID;
        user.name = "Asha";
        user.phoneno = MOBILE;
        user.watchId = "SONATA: a111_2222";
        user.email = user.picture = user.imeiNo = user.createdOn = "";
        user.role = "1";
        server.users.put(user.id, user);

        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE);
        // A registration of done with onlycaretaker set to false sends the launch to HomeActivity
        // as the wearer, with the watch shown as paired.
        prefs.edit().putString("registeration", "done").putString("onlycaretaker", "false")
                .putString("UserId", USER_ID).putString("userName", "Asha").putString("userMobile", MOBILE)
                .putString("userDeviceName", "SONATA: a111_2222").putString("userDeviceaddress", "11:22:33:44:55:66")
                .commit();
        new Helper(app).createDataBase();
        // Tasks run at once; their results arrive when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Writes a guardian row through Helper before the screen opens, from its id, name, phone,
     * status and sync status, and closes the helper after each insert.
     */
    private void guardian(String id, String name, String phone, String status, String sync) throws Exception {
        Helper helper = new Helper(app);
        helper.openDataBase();
        helper.insertCaretaker(id, name, phone, status, sync);
        helper.close();
    }

    /** Caretaker_Id, Caretaker_Name, Caretaker_phone, Caretaker_status, Caretaker_syncstatus of every row. */
    private List<List<String>> rows() {
        // Opens the database file read-only and apart from Helper, so the assertions see exactly
        // what the screen committed.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("TitanSafety.sqlite").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        List<List<String>> out = new ArrayList<>();
        // ORDER BY Id keeps the rows in the order they were inserted, so index 0 is the first
        // guardian added.
        try (Cursor c = db.rawQuery("SELECT Caretaker_Id, Caretaker_Name, Caretaker_phone, Caretaker_status,"
                + " Caretaker_syncstatus FROM CareTaker_List ORDER BY Id", null)) {
            while (c.moveToNext()) {
                List<String> row = new ArrayList<>();
                // The five columns are read in the order the query selects them, each as a string.
                for (int i = 0; i < 5; i++) {
                    row.add(c.getString(i));
                }
                out.add(row);
            }
        }
        db.close();
        return out;
    }

    /**
     * Builds the home screen fully, then idles once so that the header and guardian-list tasks
     * have delivered their results.
     */
    private HomeActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SwipeListView list(Activity home) {
        return home.findViewById(R.id.vS_ah_mycaretakerList);
    }

    /**
     * Only visible rows have child views, so an off-screen position is first scrolled to and laid
     * out by an idle. The position is then mapped to a child index by subtracting the first
     * visible position; for example, position 5 with first visible position 3 is child 2.
     */
    private static View row(Activity home, int position) {
        SwipeListView list = list(home);
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            idle();
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " on screen", row);
        return row;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Every popup check expects the latest popup to be showing and fails here otherwise.
     */
    private PopupWindow latestPopup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private void assertStarted(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startsOnHomeWithTheWearersHeader() throws Exception {
        File photo = new File(app.getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The decoded bytes become the photo file that the header loads from the image pref.
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        }
        prefs.edit().putString("image", photo.getPath()).commit();
        // The user grants what the app asks for and has location on.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Looks up the launcher activity from the manifest instead of naming it, then builds it
        // with the launch intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Advances the clock 1300 ms so that the splash screen's delayed step runs and starts the
        // next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // Builds home from the very intent the splash screen started.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        idle();
        assertEquals("Asha", text(home.getWindow().getDecorView(), R.id.vT_aha_personName));
        // The watch name is shown without the part from the underscore on, which drops _2222.
        assertEquals("SONATA: a111", text(home.getWindow().getDecorView(), R.id.vT_ams_watchName));
        assertEquals("11:22:33:44:55:66", text(home.getWindow().getDecorView(), R.id.vT_msat_watchaddress));
        assertEquals("Role : User", text(home.getWindow().getDecorView(), R.id.vT_ams_role));
        assertEquals("UNPAIR", text(home.getWindow().getDecorView(), R.id.vT_aha_pair_unpair));

        ImageView photoView = home.findViewById(R.id.vI_ams_personImage);
        // Tapping the photo shows a dialog whose full-size image reuses the same drawable object.
        photoView.performClick();
        Dialog enlarged = ShadowDialog.getLatestDialog();
        assertTrue(enlarged.isShowing());
        assertSame(photoView.getDrawable(), ((ImageView) enlarged.findViewById(R.id.fullimage)).getDrawable());

        assertEquals("Alarm ON", text(home.getWindow().getDecorView(), R.id.vT_alarmon_home));
        // The alarm icon toggles both the label and the alarmon boolean in prefs, so two taps
        // bring it back to ON.
        home.findViewById(R.id.vI_alarmon_home).performClick();
        assertEquals("Alarm OFF", text(home.getWindow().getDecorView(), R.id.vT_alarmon_home));
        assertFalse(prefs.getBoolean("alarmon", true));
        home.findViewById(R.id.vI_alarmon_home).performClick();
        assertEquals("Alarm ON", text(home.getWindow().getDecorView(), R.id.vT_alarmon_home));
        assertTrue(prefs.getBoolean("alarmon", false));
    }

    @Test
    public void registersForPushOnTheStandIns() {
        open();
        // The handler class is recorded in the notifications library's own preferences file.
        assertEquals(AzureNotificationHandler.class.getName(), app.getSharedPreferences(
                "com.microsoft.windowsazure.notifications", Context.MODE_PRIVATE).getString("handlerClass", null));
        boolean tagged = false;
        for (Object value : app.getSharedPreferences("com.microsoft.windowsazure.messaging", Context.MODE_PRIVATE)
                .getAll().values()) {
            // Every stored value is scanned, and any Set that holds 9845012345 counts as the
            // registration tag.
            tagged |= value instanceof Set && ((Set<?>) value).contains("9845012345");
        }
        assertTrue("registered with the hub under the last ten digits of the user's mobile", tagged);
    }

    @Test
    public void listsGuardiansWithTheirStatusAndCallsOne() throws Exception {
        // Status 1 shows no label, status 0 shows Rejected and status 2 shows Awaiting Approval,
        // as the checks below confirm.
        guardian("11", "Ravi", "9845000011", "1", "SYNCED");
        guardian("12", "Meena", "9845000012", "0", "SYNCED");
        guardian("13", "Joseph", "9845000013", "2", "NEW");
        HomeActivity home = open();

        assertEquals(3, list(home).getAdapter().getCount());
        assertEquals("Ravi", text(row(home, 0), R.id.vT_ADMC_caretakeronename));
        assertEquals("9845000011", text(row(home, 0), R.id.vT_ADMC_caretakeronemob));
        assertEquals("", text(row(home, 0), R.id.vT_admycarestatus));
        assertEquals("Rejected", text(row(home, 1), R.id.vT_admycarestatus));
        assertEquals("Awaiting Approval", text(row(home, 2), R.id.vT_admycarestatus));

        // Calling the guardian in row 1 dials a 0 followed by her ten digits.
        row(home, 1).findViewById(R.id.vI_ADMC_callwhite).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:09845000012", call.getDataString());
    }

    @Test
    public void editsAGuardianWithTheChecks() throws Exception {
        // Row 0 is known to the server as SYNCED and row 1 is still NEW, which decides the sync
        // status an edit leaves.
        guardian("12", "Ravi", "9845000011", "1", "SYNCED");
        guardian("2", "Meena", "9845000012", "2", "NEW");
        HomeActivity home = open();

        row(home, 0).findViewById(R.id.vI_ADMC_editwhite).performClick();
        // The edit dialog is read only after the clock has advanced one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(edit.isShowing());
        EditText name = edit.findViewById(R.id.vE_psme_editname);
        EditText mobile = edit.findViewById(R.id.vE_psme_editmob);
        assertEquals("Ravi", name.getText().toString());
        assertEquals("9845000011", mobile.getText().toString());

        // Three refusals in turn: another guardian's number, the same number with +91, and the
        // wearer's own number, each with its own toast.
        mobile.setText("9845000012");
        edit.findViewById(R.id.vI_asme_Sendforedit).performClick();
        assertEquals("Number is Duplicate", ShadowToast.getTextOfLatestToast());
        mobile.setText("+919845000012");
        edit.findViewById(R.id.vI_asme_Sendforedit).performClick();
        assertEquals("Duplicate number not accepted", ShadowToast.getTextOfLatestToast());
        mobile.setText(MOBILE);
        edit.findViewById(R.id.vI_asme_Sendforedit).performClick();
        assertEquals("Please Enter valid details...", ShadowToast.getTextOfLatestToast());

        name.setText("Ravi Kumar");
        mobile.setText("9845000099");
        // A valid edit closes the dialog and updates row 0 in place, keeping its id and status 1
        // and marking it EDITED.
        edit.findViewById(R.id.vI_asme_Sendforedit).performClick();
        idle();
        assertFalse(edit.isShowing());
        assertEquals(List.of("12", "Ravi Kumar", "9845000099", "1", "EDITED"), rows().get(0));
        assertEquals("Ravi Kumar", text(row(home, 0), R.id.vT_ADMC_caretakeronename));

        // A guardian the server has not seen yet stays NEW when edited.
        row(home, 1).findViewById(R.id.vI_ADMC_editwhite).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) edit.findViewById(R.id.vE_psme_editname)).setText("Meena R");
        // Only the name changes here, and the number stays as it was.
        edit.findViewById(R.id.vI_asme_Sendforedit).performClick();
        assertEquals(List.of("2", "Meena R", "9845000012", "2", "NEW"), rows().get(1));
    }

    @Test
    public void deletesAGuardianAtTheNextSyncButKeepsTheLastOne() throws Exception {
        guardian("11", "Ravi", "9845000011", "1", "SYNCED");
        guardian("12", "Meena", "9845000012", "2", "SYNCED");
        HomeActivity home = open();
        // Forgets the services started by opening, so the check below sees only the start that the
        // deletion causes.
        shadowOf(app).clearStartedServices();

        // Removing row 1 asks first. OK marks the row DELETED rather than dropping it, removes it
        // from the list and starts OfflineOnline.
        row(home, 1).findViewById(R.id.vI_mca_removewhite).performClick();
        PopupWindow ask = latestPopup();
        ask.getContentView().findViewById(R.id.vB_pfd_ok_button).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertEquals("DELETED", rows().get(1).get(4));
        assertEquals(1, list(home).getAdapter().getCount());
        assertEquals(OfflineOnline.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // With one guardian left, the delete is refused with a toast and the row stays SYNCED.
        row(home, 0).findViewById(R.id.vI_mca_removewhite).performClick();
        latestPopup().getContentView().findViewById(R.id.vB_pfd_ok_button).performClick();
        assertEquals("Minimum one Guardian should be present", ShadowToast.getTextOfLatestToast());
        assertEquals("SYNCED", rows().get(0).get(4));
    }

    /** Answers the contact picker's two queries for one contact, "Latha", id 7. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Phone lookups are told apart by their URI prefix, and a number comes back only when
            // the selection names contact id 7.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor numbers = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
                if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = 7").equals(selection)) {
                    numbers.addRow(new Object[] {"+91 98450-00033"});
                }
                return numbers;
            }
            // Every other query, such as the one on the picked contact's URI, gets the single
            // contact row for Latha, with id 7 and a number flag of 1.
            MatrixCursor contact = new MatrixCursor(new String[] {ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER,
                    ContactsContract.Contacts.PHOTO_THUMBNAIL_URI});
            contact.addRow(new Object[] {"7", "Latha", "1", null});
            return contact;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addsGuardiansTypedAndFromContactsWithTheChecks() throws Exception {
        // Builds the provider with a ProviderInfo that carries the contacts authority, so the
        // picker's queries reach it.
        ProviderInfo contacts = new ProviderInfo();
        contacts.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(Contacts.class).create(contacts);
        guardian("11", "Ravi", "9845000011", "1", "SYNCED");
        HomeActivity home = open();

        // The add button swaps the list for the add form, and slot one of that form shows the
        // existing guardian's number.
        home.findViewById(R.id.vI_aha_addCaretaker).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.vS_aha_addCaretakers).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.vL_aha_showCareTakerList).getVisibility());
        assertEquals("9845000011", text(home.getWindow().getDecorView(), R.id.vT_amc_caretakeronemob));

        // Slot two, typed.
        home.findViewById(R.id.vL_amc_caretakertwo).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.vL_amc_caretwo_details).getVisibility());
        home.findViewById(R.id.vL_amc_caretakertwo).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.vL_amc_caretakertwovertical).getVisibility());
        home.findViewById(R.id.vL_amc_caretakertwo).performClick();
        ((EditText) home.findViewById(R.id.vE_ADMC_nametwo)).setText("Suresh");
        EditText mobile = home.findViewById(R.id.vE_ADMC_mobiletwo);
        // The checks run in this order: the own number, a number already saved, a malformed
        // number, then a valid one. The valid one collapses the details and fills the slot's
        // summary.
        mobile.setText(MOBILE);
        home.findViewById(R.id.vI_ADMC_addimagetwo).performClick();
        assertEquals("Please enter \n another phone number \n this phone number as a user", ShadowToast.getTextOfLatestToast());
        mobile.setText("9845000011");
        home.findViewById(R.id.vI_ADMC_addimagetwo).performClick();
        assertEquals("Duplicate number not accepted", ShadowToast.getTextOfLatestToast());
        // A space makes the number malformed even though it has ten digits.
        mobile.setText("98450 00022");
        home.findViewById(R.id.vI_ADMC_addimagetwo).performClick();
        assertEquals("Please enter \n  valid name and phone number", ShadowToast.getTextOfLatestToast());
        mobile.setText("9845000022");
        home.findViewById(R.id.vI_ADMC_addimagetwo).performClick();
        assertEquals("9845000022", text(home.getWindow().getDecorView(), R.id.vT_amc_caretakertwomob));
        assertEquals(View.GONE, home.findViewById(R.id.vL_amc_caretwo_details).getVisibility());

        // Slot three, from the contacts.
        home.findViewById(R.id.vL_amc_caretakerthree).performClick();
        // The contact link starts ACTION_PICK. Answering it with contact 7 fills the name Latha
        // and turns +91 98450-00033 into 9845000033.
        home.findViewById(R.id.vT_ADMC_contactTextthree).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("Latha", ((EditText) home.findViewById(R.id.vE_ADMC_namethree)).getText().toString());
        assertEquals("9845000033", ((EditText) home.findViewById(R.id.vE_ADMC_mobilethree)).getText().toString());
        home.findViewById(R.id.vI_ADMC_addimagethree).performClick();

        // Clears the earlier starts so that only the service started by finishing is seen.
        shadowOf(app).clearStartedServices();
        // Finish stores each new guardian after the existing row with status 2 and sync status
        // NEW, then returns to the list, which now holds three entries.
        home.findViewById(R.id.vI_aha_finish).performClick();
        idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.vL_aha_showCareTakerList).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.vS_aha_addCaretakers).getVisibility());
        List<List<String>> rows = rows();
        assertEquals(3, rows.size());
        assertEquals(List.of("Suresh", "9845000022", "2", "NEW"), rows.get(1).subList(1, 5));
        assertEquals(List.of("Latha", "9845000033", "2", "NEW"), rows.get(2).subList(1, 5));
        assertEquals(3, list(home).getAdapter().getCount());
        assertEquals(OfflineOnline.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void keepsAGuardianAddedPastAnEmptySlot() throws Exception {
        guardian("11", "Ravi", "9845000011", "1", "SYNCED");
        HomeActivity home = open();
        home.findViewById(R.id.vI_aha_addCaretaker).performClick();
        // Only slot four is filled, with slots two and three left empty, and the guardian is still
        // saved.
        home.findViewById(R.id.vL_amc_caretakerfour).performClick();
        ((EditText) home.findViewById(R.id.vE_ADMC_namefour)).setText("Meena");
        ((EditText) home.findViewById(R.id.vE_ADMC_mobilefour)).setText("9845000044");
        home.findViewById(R.id.vI_ADMC_addimagefour).performClick();
        home.findViewById(R.id.vI_aha_finish).performClick();
        idle();
        List<List<String>> rows = rows();
        assertEquals(2, rows.size());
        assertEquals(List.of("Meena", "9845000044", "2", "NEW"), rows.get(1).subList(1, 5));
    }

    @Test
    public void unpairsTheWatchThenPairsAnother() {
        HomeActivity home = open();
        // Unpair asks first. OK deactivates the user on the server, sets both device prefs to
        // empty strings, and then shows a second popup that offers pairing again.
        home.findViewById(R.id.vT_aha_pair_unpair).performClick();
        PopupWindow ask = latestPopup();
        assertEquals("Do you want to unpair your watch?", text(ask.getContentView(), R.id.vT_popup_data1_home));
        ask.getContentView().findViewById(R.id.ok_button).performClick();
        idle();
        assertFalse(ask.isShowing());

        assertFalse(server.users.get(USER_ID).active);
        assertEquals("", prefs.getString("userDeviceName", null));
        assertEquals("", prefs.getString("userDeviceaddress", null));
        PopupWindow again = latestPopup();
        assertNotSame(ask, again);
        assertEquals("Do you want to pair with another watch?", text(again.getContentView(), R.id.vT_popup_data1_home));
        // Accepting opens ConnectWatchActivity as a pairing that is not the first, and finishes
        // home.
        again.getContentView().findViewById(R.id.ok_button).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ConnectWatchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("false", next.getStringExtra("firstTime"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void declinesAnotherWatchAndStaysAsGuardianOnly() throws Exception {
        guardian("11", "Ravi", "9845000011", "1", "SYNCED");
        HomeActivity home = open();
        home.findViewById(R.id.vT_aha_pair_unpair).performClick();
        latestPopup().getContentView().findViewById(R.id.ok_button).performClick();
        idle();
        // Cancelling on the second popup makes the user a guardian only: onlycaretaker becomes
        // true, every stored guardian row is removed, and home restarts in the Guardian role.
        latestPopup().getContentView().findViewById(R.id.cancel_button).performClick();

        assertEquals("true", prefs.getString("onlycaretaker", null));
        assertTrue(rows().isEmpty());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals("Role : Guardian", text(again.getWindow().getDecorView(), R.id.vT_ams_role));
    }

    @Test
    public void settingsPopupAndTabBarOpenTheirScreens() {
        HomeActivity home = open();
        // The notification icon opens a settings dialog whose two entries start SettingActivity
        // and SettingControlActivity.
        home.findViewById(R.id.vI_tbt_notification).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.popup_tv1).performClick();
        assertStarted(home, SettingActivity.class);
        settings.findViewById(R.id.popup_tv2).performClick();
        assertStarted(home, SettingControlActivity.class);

        // tabs and screens are paired by index, so both arrays must keep the same order and
        // length.
        int[] tabs = {R.id.vI_tbb_testWhite, R.id.vI_tbb_myconnectWhite, R.id.vI_tbb_mapWhite,
                R.id.vI_tbb_notificationWhite, R.id.vI_ams_editImage};
        Class<?>[] screens = {TestTriggerActivity.class, MyConnectActivity.class, MapActivity.class,
                NotificationActivity.class, MyProfileActivity.class};
        for (int i = 0; i < tabs.length; i++) {
            // A fresh home screen is opened for each tab, because each tab click finishes the
            // screen it came from.
            home = open();
            home.findViewById(tabs[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertTrue(home.isFinishing());
            // Only the profile screen's FirstTime extra is checked, and it must be false.
            if (screens[i] == MyProfileActivity.class) {
                assertEquals("false", next.getStringExtra("FirstTime"));
            }
        }
    }
}
