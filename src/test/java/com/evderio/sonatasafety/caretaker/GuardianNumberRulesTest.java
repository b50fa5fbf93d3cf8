/*
 * Drives the guardian setup screen under Robolectric to check the refusals on guardian entry: a
 * malformed number, the user's own number, a number repeated across two slots, and finishing with
 * no guardian at all. It borrows the static state and helpers of MyCaretakerActivityTest, so setUp
 * runs that class's setUp first to seed the user's mobile and the database, then marks the terms
 * as already accepted. Each test opens a fresh screen and reads the latest toast, the first slot's
 * summary number or the registration flag.
 */
package com.evderio.sonatasafety.caretaker;

import static com.evderio.sonatasafety.caretaker.MyCaretakerActivityTest.addGuardian;
import static com.evderio.sonatasafety.caretaker.MyCaretakerActivityTest.open;
import static com.evderio.sonatasafety.caretaker.MyCaretakerActivityTest.prefs;
import static com.evderio.sonatasafety.caretaker.MyCaretakerActivityTest.storedGuardians;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.evderio.sonatasafety.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The checks a guardian entry passes before the guardians are stored. */
@RunWith(RobolectricTestRunner.class)
public class GuardianNumberRulesTest {

    @Before
    public void setUp() throws Exception {
        // Runs the other class's setUp so that its static app and prefs, which open, addGuardian
        // and storedGuardians read, are set for this test rather than left null or from an earlier
        // run.
        new MyCaretakerActivityTest().setUp();
        prefs.edit().putString("acceptedterms", "true").commit();
    }

    /**
     * The first slot's summary keeps its placeholder text "Mobile Number" whenever the entry was
     * refused.
     */
    private static String firstSummaryNumber(MyCaretakerActivity a) {
        return ((TextView) a.findViewById(R.id.vT_amc_caretakeronemob)).getText().toString();
    }

    @Test
    public void wrongNumberIsRefused() {
        MyCaretakerActivity a = open();
        // The space and the trailing letter make this number malformed, so the save is refused.
        addGuardian(a, R.id.vE_ADMC_nameone, R.id.vE_ADMC_mobileone, R.id.vI_ADMC_addimageone, "Meera", "98450 6789x");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("valid name and phone number"));
        assertEquals("Mobile Number", firstSummaryNumber(a));
    }

    @Test
    public void ownNumberIsRefused() {
        MyCaretakerActivity a = open();
        // These are the same ten digits setUp stores as userMobile, so this entry is the user's
        // own number.
        addGuardian(a, R.id.vE_ADMC_nameone, R.id.vE_ADMC_mobileone, R.id.vI_ADMC_addimageone, "Me", "9845012345");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("another phone number"));
        assertEquals("Mobile Number", firstSummaryNumber(a));
    }

    @Test
    public void repeatedNumberStopsFinish() throws Exception {
        MyCaretakerActivity a = open();
        addGuardian(a, R.id.vE_ADMC_nameone, R.id.vE_ADMC_mobileone, R.id.vI_ADMC_addimageone, "Meera", "9845067890");
        // Each slot passes on its own; the repeat across slots is caught only at finish, which
        // leaves registration half_done, stores no rows and starts no screen.
        addGuardian(a, R.id.vE_ADMC_nametwo, R.id.vE_ADMC_mobiletwo, R.id.vI_ADMC_addimagetwo, "Ravi", "9845067890");
        a.findViewById(R.id.vI_amc_finish).performClick();

        assertEquals("Repeated phone numbers are not allowed", ShadowToast.getTextOfLatestToast());
        assertEquals("half_done", prefs.getString("registeration", ""));
        assertEquals(0, storedGuardians().size());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void finishNeedsOneGuardian() {
        MyCaretakerActivity a = open();
        a.findViewById(R.id.vI_amc_finish).performClick();
        // The leading space is part of the toast text the screen shows.
        assertEquals(" You have to add at least one guardian", ShadowToast.getTextOfLatestToast());
        assertEquals("half_done", prefs.getString("registeration", ""));
    }
}
