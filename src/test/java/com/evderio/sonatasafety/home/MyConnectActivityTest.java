/*
 * Robolectric tests of the guardian's connection list, run against an in-process BackendServer
 * with the local user stored as caretaker-only under GUARDIAN's number. Each test seeds wearers on
 * the server who name GUARDIAN, runs the OfflineOnline intent service once to sync them into the
 * local database, and then opens MyConnectActivity. The tests cover calling a wearer, removing one
 * after confirmation, a removal the server refuses, finding the opened row after scrolling, and
 * the popup shown for an empty list. AsyncTasks run inline, so each backend call finishes before
 * the next assertion.
 */
package com.evderio.sonatasafety.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.utils.Helper;
import com.evderio.sonatasafety.utils.OfflineOnline;
import com.fortysevendeg.swipelistview.SwipeListView;

import backend.BackendServer;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MyConnectActivityTest {

    /**
     * This is the number every seeded caretaker link uses, and it is also stored locally as
     * "userMobile".
     */
    private static final String GUARDIAN = "9845054321";
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Clearing both maps means each test starts with no users and no caretaker links on the
        // server.
        server = BackendServer.start();
        server.users.clear();
        server.careTakers.clear();
        app = RuntimeEnvironment.getApplication();
        new Helper(app).createDataBase(); // as the splash screen does at start
        app.getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE).edit()
                .putString("onlycaretaker", "true").putString("userMobile", GUARDIAN).commit();
        // Runnable::run as the executor makes AsyncTask background work run synchronously on the
        // calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** A wearer who named this guardian; OfflineOnline then brings the link into Connector_List. */
    private void wearer(int n) {
        // Ids and numbers are derived from n. For n = 1 this gives "w-1", "c-1", phone 9845010001
        // and passcode "P1". The link is stored as accepted ("1").
        BackendServer.User u = new BackendServer.User();
        u.id = "w-" + n;
        u.name = "Wearer" + n;
        u.phoneno = "98450" + (10000 + n);
        u.picture = "";
        server.users.put(u.id, u);
        BackendServer.CareTaker c = new BackendServer.CareTaker();
        c.id = "c-" + n;
        c.userId = u.id;
        c.name = "Guardian";
        c.phoneNumber = GUARDIAN;
        c.passcode = "P" + n;
        c.isAccepted = "1";
        server.careTakers.put(c.id, c);
    }

    private SwipeListView open() {
        // The sync runs before the activity is built, so the list is already in the database when
        // the activity reads it.
        Robolectric.buildIntentService(OfflineOnline.class).create().handleIntent();
        MyConnectActivity activity = Robolectric.buildActivity(MyConnectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.vS_mca_myconnectList);
    }

    /**
     * Reads the text of the given view in whichever popup was shown most recently.
     */
    private String latestPopupText(int id) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    @Test
    public void guardedPersonCanBeCalledAndRemoved() throws Exception {
        wearer(1);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        SwipeListView list = open();

        View row = list.getChildAt(0);
        assertEquals("Wearer1", ((TextView) row.findViewById(R.id.vT_mca_name)).getText().toString());
        list.openAnimate(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.vL_aw_options).getVisibility());

        // The dial string carries a leading zero: 9845010001 becomes tel:09845010001.
        row.findViewById(R.id.vI_mca_callwhite).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:09845010001", call.getDataString());

        // Confirming removal must dismiss the popup and delete the link in three places: on the
        // server, in the local database and in the adapter.
        row.findViewById(R.id.vI_mca_removewhite).performClick();
        PopupWindow confirm = shadowOf(app).getLatestPopupWindow();
        confirm.getContentView().findViewById(R.id.vB_pfd_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());

        assertFalse(server.careTakers.containsKey("c-1"));
        Helper helper = new Helper(app);
        helper.openDataBase();
        assertEquals(0, helper.getConnectorList("ALL").size());
        assertEquals(0, list.getAdapter().getCount());
        // Advancing the main looper by 500 ms lets the delayed empty-list popup appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Currently you are not a\nguardian to anyone", latestPopupText(R.id.vT_popup_data1));
    }

    @Test
    public void removalTheServerRefusesKeepsTheRow() throws Exception {
        wearer(1);
        SwipeListView list = open();
        server.careTakers.get("c-1").passcode = "P9"; // the link was renewed on the server since the last sync

        list.getChildAt(0).findViewById(R.id.vI_mca_removewhite).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.vB_pfd_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // When the server rejects the removal because of a stale passcode, both the server link
        // and the single local row remain.
        assertTrue(server.careTakers.containsKey("c-1"));
        Helper helper = new Helper(app);
        helper.openDataBase();
        assertEquals(1, helper.getConnectorList("ALL").size());
    }

    @Test
    public void openedRowIsFoundByAdapterPositionWhenScrolled() {
        // Thirty wearers give a list long enough to scroll.
        for (int n = 1; n <= 30; n++) {
            wearer(n);
        }
        SwipeListView list = open();
        // Selecting position 20 scrolls the list, so the first visible adapter position is above
        // zero.
        list.setSelection(20);
        shadowOf(Looper.getMainLooper()).idle();
        int first = list.getFirstVisiblePosition();
        assertTrue(first > 0);

        // Opening adapter position first + 1 must show the options on child index 1 only. This
        // shows the row is found by its adapter position, not by its child index.
        list.openAnimate(first + 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, list.getChildAt(i).findViewById(R.id.vL_aw_options).getVisibility());
        }
    }

    @Test
    public void emptyListSaysNotAGuardian() {
        // With no wearers seeded, the sync brings in nothing and the list stays empty.
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Currently you are not a\nguardian to anyone", latestPopupText(R.id.vT_popup_data1));
    }
}
