/*
 * Robolectric tests of NotificationActivity, run against the real database that Helper builds.
 * setUp creates that database and commits the caretaker-only flag to the USER_DETAILS preferences
 * before any activity exists. Each test then builds the activity and drains the main looper before
 * reading the list or popup. One test seeds two alert rows, checks their order and row text,
 * deletes the newest through the long-press confirmation popup, and confirms the row is gone from
 * both the adapter and the stored table. The other test checks the popup shown when there are no
 * notifications.
 */
package com.evderio.sonatasafety.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.utils.Helper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    private Application app;
    private Helper helper;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        helper = new Helper(app);
        helper.createDataBase(); // as the splash screen does at start
        // commit() writes synchronously, so the flag is already stored when a test builds the
        // activity.
        app.getSharedPreferences("USER_DETAILS", Context.MODE_PRIVATE).edit().putString("onlycaretaker", "true").commit();
    }

    /**
     * Reads the text of the view with the given id inside a list row. It throws ClassCastException
     * if that view is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsNewestFirstAndLongPressDeletes() throws Exception {
        helper.openDataBase();
        helper.inserAlertNotification("0", "a.png", "Help! Asha", "I am in danger", "2026/01/01 10:00:00");
        helper.inserAlertNotification("0", "a.png", "Asha", "Name:Asha", "2026/01/01 10:05:00");
        // Closes the test's own connection before the activity opens the database to fill its
        // list.
        helper.close();
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // Runs all posted main-looper work, so the adapter is filled and the rows are laid out
        // before getChildAt is used.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.vL_assa_notificationList);
        assertEquals(2, list.getAdapter().getCount());
        // Position 0 must hold the row with the later timestamp, because the list shows the newest
        // first.
        View newest = list.getChildAt(0);
        assertEquals("Asha", text(newest, R.id.vT_aSSA_Notification_text1));
        assertEquals("I am safe", text(newest, R.id.vT_aSSA_Notification_text2));
        assertEquals("2026/01/01 10:05:00", text(newest, R.id.vT_nla_dateTime));

        // Calls the registered long-press listener directly, as a long press on position 0 (the
        // newest row) would.
        list.getOnItemLongClickListener().onItemLongClick(list, newest, 0, 0);
        // The long press opens a confirmation popup, and clicking its OK view confirms the delete.
        // Idling afterwards lets the deletion and the list refresh finish.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.vT_pfl_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the older row, the danger message, is left.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("I am in danger", text(list.getChildAt(0), R.id.vT_aSSA_Notification_text2));
        // Reopens the database and reads the stored rows, which proves the delete reached the
        // table and not only the adapter.
        helper.openDataBase();
        assertEquals("I am in danger", helper.getNotificationList().get(0).getMessage());
        assertEquals(1, helper.getNotificationList().size());
    }

    @Test
    public void emptyListShowsPopup() {
        Robolectric.buildActivity(NotificationActivity.class).setup();
        // idleFor moves the looper clock forward 600 ms, so tasks the activity posted with a delay
        // also run. A plain idle() would run only the tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals("You don't have any notifications",
                ((TextView) popup.getContentView().findViewById(R.id.vT_popup_data1)).getText().toString());
    }
}
