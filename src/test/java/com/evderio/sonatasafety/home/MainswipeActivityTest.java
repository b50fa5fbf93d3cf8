/*
 * Robolectric tests of the intro swipe screen. Each test builds the activity and drains the main
 * looper before checking the four-page pager, the overlays on the first and last pages, and the
 * start button that leads to the watch-connection screen. The second test writes both overlay
 * flags to the default preferences before launch, and then expects neither overlay to appear.
 */
package com.evderio.sonatasafety.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.register.ConnectWatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainswipeActivityTest {

    /**
     * Builds the activity through setup() and then idles the main looper, so tasks queued during
     * creation have run before the caller asserts anything.
     */
    private MainswipeActivity open() {
        MainswipeActivity activity = Robolectric.buildActivity(MainswipeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void introPagesOverlaysAndStartButton() {
        MainswipeActivity activity = open();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewImagePagers);
        // The adapter holds exactly four pages, so position 3 is the last one.
        assertEquals(4, pager.getAdapter().getCount());
        View firstOverlay = activity.findViewById(R.id.first_swipe_lt);
        View lastOverlay = activity.findViewById(R.id.last_swipe_lt);
        assertEquals(View.VISIBLE, firstOverlay.getVisibility());
        firstOverlay.performClick();
        assertEquals(View.GONE, firstOverlay.getVisibility());

        // Passing false jumps straight to the page without a scroll animation. The idle that
        // follows lets the page-change handling show the last overlay before it is checked.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, lastOverlay.getVisibility());
        lastOverlay.performClick();
        assertEquals(View.GONE, lastOverlay.getVisibility());
        // instantiateItem returns the fragment already placed at position 3. Its arguments carry
        // that same position under "page_position".
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 3);
        assertEquals(3, page.getArguments().getInt("page_position"));
        assertNotNull(page.getView().findViewById(R.id.app_logo_big).getBackground());

        // The start button must launch ConnectWatchActivity with "firstTime" set to the string
        // "true", not a boolean, and must finish this activity.
        activity.findViewById(R.id.vL_amx_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConnectWatchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("true", next.getStringExtra("firstTime"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void overlaysShowOnlyOnce() {
        // commit() writes synchronously, so both flags are stored as false before open() builds
        // the activity that reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("isFirstTime", false).putBoolean("isFirstTime2", false).commit();
        MainswipeActivity activity = open();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewImagePagers);
        assertEquals(View.GONE, activity.findViewById(R.id.first_swipe_lt).getVisibility());
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.last_swipe_lt).getVisibility());
    }
}
