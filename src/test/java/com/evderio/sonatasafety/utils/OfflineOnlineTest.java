/*
 * Runs the OfflineOnline sync service against an in-process BackendServer and compares the
 * server's maps, the local CareTaker_List and Connector_List tables and the texts sent through the
 * shadow SmsManager. A local guardian row's sync status (NEW, EDITED, DELETED) drives an upload,
 * an edit or a removal, after which the row becomes SYNCED with the server's id and passcode. A
 * failed upload leaves the status for the next run. Connectors are users who named this user as a
 * guardian, and a sync replaces them from the server. Each test seeds the server and the database,
 * then calls sync(), which runs one intent on the test thread.
 */
package com.evderio.sonatasafety.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.SmsManager;

import com.android.internal.telephony.ISms;
import com.evderio.sonatasafety.home.beans.Connectlistbean;

import backend.BackendServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OfflineOnlineTest {

    /**
     * Id under which the server knows this user; the sync reads it from the "UserId" preference.
     */
    private static final String USER_ID = "701";
    private static final String MOBILE = "+919845012345";

    private BackendServer server;
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // The server's state lives in maps, cleared here so each test starts with only the user
        // added next.
        server = BackendServer.start();
        server.users.clear();
        server.careTakers.clear();
        user(USER_ID, "Asha", MOBILE);
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE);
        // registeration "done" and onlycaretaker "false" set up a registered wearer, the kind of
        // user whose guardians are synced.
        prefs.edit().putString("registeration", "done").putString("onlycaretaker", "false")
                .putString("UserId", USER_ID).putString("userName", "Asha").putString("userMobile", MOBILE).commit();
        new Helper(app).createDataBase();
        // The host has no phone SMS service, which SmsManager.divideMessage asks for the SIM to use:
        // a phone's answers SIM 1 (and sends nothing itself; ShadowSmsManager records the texts).
        ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
            @Override
            public int getPreferredSmsSubscription() {
                return 1;
            }

            @Override
            public IBinder asBinder() {
                return new Binder();
            }
        });
    }

    private void user(String id, String name, String phone) {
        BackendServer.User user = new BackendServer.User();
        user.id = id;
        user.name = name;
        user.phoneno = phone;
        // Chained assignment gives the five text fields the same empty value, so none of them
        // stays null.
        user.email = user.picture = user.imeiNo = user.watchId = user.createdOn = "";
        user.role = "1";
        server.users.put(id, user);
    }

    /**
     * Puts a guardian straight into the server's map, keyed by id, and returns it so a test can
     * set further fields such as isAccepted.
     */
    private BackendServer.CareTaker serverGuardian(String id, String userId, String name, String phone, String passcode) {
        BackendServer.CareTaker c = new BackendServer.CareTaker();
        c.id = id;
        c.userId = userId;
        c.name = name;
        c.phoneNumber = phone;
        c.passcode = passcode;
        c.createdOn = "";
        server.careTakers.put(id, c);
        return c;
    }

    /**
     * Writes a guardian row through Helper and closes it, so the sync finds the row as the app
     * would have left it.
     */
    private void guardian(String id, String name, String phone, String status, String sync) throws Exception {
        Helper helper = new Helper(app);
        helper.openDataBase();
        helper.insertCaretaker(id, name, phone, status, sync);
        helper.close();
    }

    /**
     * Generic read-only query returning every column as a string, row by row; try-with-resources
     * closes the cursor before the database is closed.
     */
    private List<List<String>> query(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("TitanSafety.sqlite").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        List<List<String>> out = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                List<String> row = new ArrayList<>();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.add(c.getString(i));
                }
                out.add(row);
            }
        }
        db.close();
        return out;
    }

    private List<List<String>> guardians() {
        // Ordered by the table's Id so rows come back in insertion order; Caretaker_Id is the
        // column the sync rewrites.
        return query("SELECT Caretaker_Id, Caretaker_Name, Caretaker_phone, Caretaker_status, Caretaker_syncstatus,"
                + " Caretaker_passCode FROM CareTaker_List ORDER BY Id");
    }

    /** One run of the service, as HomeActivity's startService would give it. */
    private void sync() {
        Intent intent = new Intent(app, OfflineOnline.class);
        // create() gives the service its context and runs onCreate; calling onHandleIntent
        // directly then runs the sync on the test thread, so it has finished when sync() returns.
        OfflineOnline service = Robolectric.buildIntentService(OfflineOnline.class, intent).create().get();
        service.onHandleIntent(intent);
    }

    /** The database connections open in this process, from SQLiteDatabase's own list. */
    private static long openConnections() {
        // getActiveDatabases is a private static on SQLiteDatabase, reached by reflection; only
        // the databases still open are counted.
        List<SQLiteDatabase> all = ReflectionHelpers.callStaticMethod(SQLiteDatabase.class, "getActiveDatabases");
        return all.stream().filter(SQLiteDatabase::isOpen).count();
    }

    @Test
    public void uploadsANewGuardianTextsTheLinkAndShowsTheAcceptanceAfterTheNextSync() throws Exception {
        // Local id 4821, status "2" and sync status NEW describe a guardian added on the phone and
        // not yet on the server.
        guardian("4821", "Ravi", "9845000011", "2", "NEW");
        sync();

        assertEquals(1, server.careTakers.size());
        BackendServer.CareTaker onServer = server.careTakers.values().iterator().next();
        assertEquals(USER_ID, onServer.userId);
        assertEquals("Ravi", onServer.name);
        assertEquals("9845000011", onServer.phoneNumber);
        // The local row takes the server's id and passcode and becomes SYNCED, keeping its name,
        // phone and status "2".
        assertEquals(List.of(onServer.id, "Ravi", "9845000011", "2", "SYNCED", onServer.passcode), guardians().get(0));

        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("9845000011", sms.getDestinationAddress());
        // The invitation may be split into several parts; joined together, it must start with the
        // user's name and end with the accept link built from the server passcode.
        String text = String.join("", sms.getParts());
        String link = WebServices.ACCEPT_REJECT + onServer.passcode;
        assertTrue(text, text.startsWith("Hi,Asha ") && text.endsWith(link));

        // The guardian opens the link and accepts.
        HttpURLConnection page = (HttpURLConnection) new URL(link + "&Action=accept").openConnection();
        // Opening the link with Action=accept makes the server record the acceptance, and the
        // answer must be 200.
        assertEquals(200, page.getResponseCode());
        page.disconnect();
        // Clearing the recorded SMS lets the last assertion show that the second sync sent no
        // invitation.
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
        sync();
        // The status column goes from "2" to "1" once the server has the acceptance.
        assertEquals("1", guardians().get(0).get(3));
        assertNull("no second invitation", shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
    }

    @Test
    public void uploadsEditsDeletesRemovedGuardiansAndReplacesTheConnectors() throws Exception {
        // Guardian 21 is already accepted on the server, and 22 exists there too.
        serverGuardian("21", USER_ID, "Ravi", "9845000011", "111111").isAccepted = "1";
        serverGuardian("22", USER_ID, "Meena", "9845000012", "222222");
        // Kiran named this user as a guardian.
        user("702", "Kiran", "+919845000077");
        // Guardian 23 belongs to user 702, so this user is Kiran's guardian and Kiran should
        // become the only connector.
        serverGuardian("23", "702", "Asha", "9845012345", "333333");
        guardian("21", "Ravi Kumar", "9845000099", "1", "EDITED");
        guardian("22", "Meena", "9845000012", "2", "DELETED");
        // A stale connector with id 650, which the sync must replace.
        Connectlistbean old = new Connectlistbean();
        old.setmId("650");
        old.setmName("Old");
        old.setmPhoneno("9845000650");
        Helper helper = new Helper(app);
        helper.openDataBase();
        helper.insertConnector(Collections.singletonList(old));
        helper.close();

        // Counts open connections before the run, so the check after it shows the sync left none
        // of its own open.
        long open = openConnections();
        sync();

        assertTrue("no database connection is left open", openConnections() <= open);
        assertEquals("Ravi Kumar", server.careTakers.get("21").name);
        assertEquals("9845000099", server.careTakers.get("21").phoneNumber);
        assertFalse(server.careTakers.containsKey("22"));
        // Only guardian 21 remains, edited and SYNCED; the DELETED row is gone locally as well as
        // on the server.
        assertEquals(List.of(List.of("21", "Ravi Kumar", "9845000099", "1", "SYNCED")),
                query("SELECT Caretaker_Id, Caretaker_Name, Caretaker_phone, Caretaker_status, Caretaker_syncstatus"
                        + " FROM CareTaker_List"));
        // The connector row holds Kiran's user id, name and phone plus the passcode of the
        // guardian record that names this user; the Old row is gone.
        assertEquals(List.of(List.of("702", "Kiran", "+919845000077", "333333", "SYNCED")),
                query("SELECT Connector_Id, Connector_Name, Connector_Phone, Connector_Passcode, Connector_Syncstatus"
                        + " FROM Connector_List"));
    }

    @Test
    public void failedUploadsKeepTheChangesForTheNextSyncAndTheConnectorsAreStillRefreshed() throws Exception {
        serverGuardian("21", USER_ID, "Ravi", "9845000011", "111111");
        user("702", "Kiran", "+919845000077");
        serverGuardian("23", "702", "Asha", "9845012345", "333333");
        guardian("4821", "Meena", "9845000012", "2", "NEW");
        guardian("21", "Ravi Kumar", "9845000099", "2", "EDITED");
        // Keeps the base URL so the finally block restores it whatever the assertions do.
        String service = WebServices.service_type;
        try {
            // Port 1 on localhost accepts no connection, so every upload fails.
            WebServices.service_type = "http://localhost:1/"; // the uploads reach no server
            sync();
            // The failed uploads do not stop the connector refresh: Kiran's row is present after
            // this run.
            assertEquals(1, query("SELECT Connector_Id FROM Connector_List").size());
            // The server answers these paths with Not found; the local statuses must survive this
            // run too.
            WebServices.service_type = service + "Missing/"; // the server answers the uploads "Not found"
            sync();
        } finally {
            WebServices.service_type = service;
        }
        // The server's guardian 21 keeps its old name, and both local rows keep NEW and EDITED
        // after two failed runs.
        assertEquals("Ravi", server.careTakers.get("21").name);
        assertEquals(List.of(List.of("NEW"), List.of("EDITED")), query("SELECT Caretaker_syncstatus FROM CareTaker_List ORDER BY Id"));
    }

    @Test
    public void aSyncForAUserTheServerDoesNotKnowKeepsTheGuardiansNew() throws Exception {
        // No user with id 999 exists on the server.
        prefs.edit().putString("UserId", "999").commit();
        guardian("4821", "Ravi", "9845000011", "2", "NEW");

        sync();

        assertTrue(server.careTakers.isEmpty());
        // The row is unchanged, with its local id and NEW status; the passcode column is left out
        // of the comparison.
        assertEquals(List.of("4821", "Ravi", "9845000011", "2", "NEW"), guardians().get(0).subList(0, 5));
        // No invitation is texted when the upload did not go through.
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
    }
}
