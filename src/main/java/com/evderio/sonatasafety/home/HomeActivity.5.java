package com.evderio.sonatasafety.home;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import butterknife.InjectView;
import butterknife.OnClick;
import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.home.beans.CareTakerListbean;
import com.evderio.sonatasafety.utils.Helper;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that lists up to ten caretakers in fixed slots. The class is its own
 * View.OnClickListener, so a slot's listener can be cleared once that slot holds data.
 */
public class HomeActivity extends Activity implements View.OnClickListener {

    /**
     * ButterKnife fills these annotated fields when it injects the view. They stay non-private
     * because ButterKnife cannot bind private fields.
     */
    @InjectView(R.id.vL_aha_showCareTakerList)
    LinearLayout vLAhashowCareTakerList;

    @InjectView(R.id.vR_aha_addCareTakers)
    RelativeLayout vR_aha_addCareTakers;

    @InjectView(R.id.vS_aha_addCaretakers)
    ScrollView vSAhaAddCaretakers;

    @InjectView(R.id.vI_aha_finish)
    ImageView vIAhaFinish;

    /**
     * The order of this list decides the slot order: entry 0 goes to slot one, and entry 9 goes to
     * slot ten.
     */
    private List<CareTakerListbean> mCareTakerListbeans;

    private SwipeListViewAdapter mSwipeAdapter;
	/**
	 * Ten fixed slots. Each one pairs by number with the mobile and name TextViews below it, so
	 * slot one pairs with vT_amc_caretakermob_1 and vT_amc_caretakername_1.
	 */
	private LinearLayout vL_amc_caretakerone, vL_amc_caretakertwo, vL_amc_caretakerthree, vL_amc_caretakerfour, vL_amc_caretakerfive,
            vL_amc_caretakersix, vL_amc_caretakerseven, vL_amc_caretakereight, vL_amc_caretakernine, vL_amc_caretakerten;

    private TextView vT_amc_caretakermob_1, vT_amc_caretakermob_2, vT_amc_caretakermob_3, vT_amc_caretakermob_4, vT_amc_caretakermob_5,
            vT_amc_caretakermob_6, vT_amc_caretakermob_7, vT_amc_caretakermob_8, vT_amc_caretakermob_9, vT_amc_caretakermob_10;

    private TextView vT_amc_caretakername_1, vT_amc_caretakername_2, vT_amc_caretakername_3, vT_amc_caretakername_4,
            vT_amc_caretakername_5, vT_amc_caretakername_6, vT_amc_caretakername_7, vT_amc_caretakername_8, vT_amc_caretakername_9,
            vT_amc_caretakername_10;

		
	    /**
	     * Copies the phone number and name of each list entry into the slot with the same
	     * position, and clears that slot's click listener. Only sizes 1 to 10 match a branch. A
	     * size of 0 or more than 10 leaves every slot as it was. Slots past the list size are
	     * never touched, so earlier text stays there unless refreshLayouts runs first.
	     */
	    private void setCareTakerDetails() {
        // This runs before the size check, so the swipe list is notified for any count, even when
        // no slot gets filled.
        mSwipeAdapter.notifyDataSetChanged();
        // The empty-string prefix turns the int size into a String, which Log needs for its
        // message.
        Log.e("Guardian List", "" + mCareTakerListbeans.size());
        // Each branch repeats all the earlier ones and adds one more slot. For a size of 3,
        // entries 0, 1 and 2 fill slots one to three, and slots four to ten are left alone.
        if (mCareTakerListbeans.size() == 1) {
            Log.e("Guardian List", " tester " + mCareTakerListbeans.size());
            vT_amc_caretakermob_1.setText(mCareTakerListbeans.get(0).getmPhoneNumber());
            vT_amc_caretakername_1.setText(mCareTakerListbeans.get(0).getmName());
            // A null listener means the filled slot no longer reaches any click handler set on it
            // before.
            vL_amc_caretakerone.setOnClickListener(null);
        } else if (mCareTakerListbeans.size() == 2) {
            vT_amc_caretakermob_1.setText(mCareTakerListbeans.get(0).getmPhoneNumber());
            vT_amc_caretakername_1.setText(mCareTakerListbeans.get(0).getmName());
            vL_amc_caretakerone.setOnClickListener(null);
            vT_amc_caretakermob_2.setText(mCareTakerListbeans.get(1).getmPhoneNumber());
            vT_amc_caretakername_2.setText(mCareTakerListbeans.get(1).getmName());
            vL_amc_caretakertwo.setOnClickListener(null);
        } else if (mCareTakerListbeans.size() == 3) {
            vT_amc_caretakermob_1.setText(mCareTakerListbeans.get(0).getmPhoneNumber());
            vT_amc_caretakername_1.setText(mCareTakerListbeans.get(0).getmName());
            vL_amc_caretakerone.setOnClickListener(null);
            vT_amc_caretakermob_2.setText(mCareTakerListbeans.get(1).getmPhoneNumber());
            vT_amc_caretakername_2.setText(mCareTakerListbeans.get(1).getmName());
            vL_amc_caretakertwo.setOnClickListener(null);
            vT_amc_caretakermob_3.setText(mCareTakerListbeans.get(2).getmPhoneNumber());
            vT_amc_caretakername_3.setText(mCareTakerListbeans.get(2).getmName());
            vL_amc_caretakerthree.setOnClickListener(null);
        } else if (mCareTakerListbeans.size() == 4) {
            vT_amc_caretakermob_1.setText(mCareTakerListbeans.get(0).getmPhoneNumber());
            vT_amc_caretakername_1.setText(mCareTakerListbeans.get(0).getmName());
            vL_amc_caretakerone.setOnClickListener(null);
            vT_amc_caretakermob_2.setText(mCareTakerListbeans.get(1).getmPhoneNumber());
            vT_amc_caretakername_2.setText(mCareTakerListbeans.get(1).getmName());
            vL_amc_caretakertwo.setOnClickListener(null);
            vT_amc_caretakermob_3.setText(mCareTakerListbeans.get(2).getmPhoneNumber());
            vT_amc_caretakername_3.setText(mCareTakerListbeans.get(2).getmName());
            vL_amc_caretakerthree.setOnClickListener(null);
            vT_amc_caretakermob_4.setText(mCareTakerListbeans.get(3).getmPhoneNumber());
            vT_amc_caretakername_4.setText(mCareTakerListbeans.get(3).getmName());
            vL_amc_caretakerfour.setOnClickListener(null);
        } else if (mCareTakerListbeans.size() == 5) {
            vT_amc_caretakermob_1.setText(mCareTakerListbeans.get(0).getmPhoneNumber());
            vT_amc_caretakername_1.setText(mCareTakerListbeans.get(0).getmName());
            vL_amc_caretakerone.setOnClickListener(null);
            vT_amc_caretakermob_2.setText(mCareTakerListbeans.get(1).getmPhoneNumber());
            vT_amc_caretakername_2.setText(mCareTakerListbeans.get(1).getmName());
            vL_amc_caretakertwo.setOnClickListener(null);
            vT_amc_caretakermob_3.setText(mCareTakerListbeans.get(2).getmPhoneNumber());
            vT_amc_caretakername_3.setText(mCareTakerListbeans.get(2).getmName());
            vL_amc_caretakerthree.setOnClickListener(null);
            vT_amc_caretakermob_4.setText(mCareTakerListbeans.get(3).getmPhoneNumber());
            vT_amc_caretakername_4.setText(mCareTakerListbeans.get(3).getmName());
            vL_amc_caretakerfour.setOnClickListener(null);
            vT_amc_caretakermob_5.setText(mCareTakerListbeans.get(4).getmPhoneNumber());
            vT_amc_caretakername_5.setText(mCareTakerListbeans.get(4).getmName());
            vL_amc_caretakerfive.setOnClickListener(null);
        } else if (mCareTakerListbeans.size() == 6) {
            vT_amc_caretakermob_1.setText(mCareTakerListbeans.get(0).getmPhoneNumber());
            vT_amc_caretakername_1.setText(mCareTakerListbeans.get(0).getmName());
            vL_amc_caretakerone.setOnClickListener(null);
            vT_amc_caretakermob_2.setText(mCareTakerListbeans.get(1).getmPhoneNumber());
            vT_amc_caretakername_2.setText(mCareTakerListbeans.get(1).getmName());
            vL_amc_caretakertwo.setOnClickListener(null);
            vT_amc_caretakermob_3.setText(mCareTakerListbeans.get(2).getmPhoneNumber());
            vT_amc_caretakername_3.setText(mCareTakerListbeans.get(2).getmName());
            vL_amc_caretakerthree.setOnClickListener(null);
            vT_amc_caretakermob_4.setText(mCareTakerListbeans.get(3).getmPhoneNumber());
            vT_amc_caretakername_4.setText(mCareTakerListbeans.get(3).getmName());
            vL_amc_caretakerfour.setOnClickListener(null);
            vT_amc_caretakermob_5.setText(mCareTakerListbeans.get(4).getmPhoneNumber());
            vT_amc_caretakername_5.setText(mCareTakerListbeans.get(4).getmName());
            vL_amc_caretakerfive.setOnClickListener(null);
            vT_amc_caretakermob_6.setText(mCareTakerListbeans.get(5).getmPhoneNumber());
            vT_amc_caretakername_6.setText(mCareTakerListbeans.get(5).getmName());
            vL_amc_caretakersix.setOnClickListener(null);
        } else if (mCareTakerListbeans.size() == 7) {
            vT_amc_caretakermob_1.setText(mCareTakerListbeans.get(0).getmPhoneNumber());
            vT_amc_caretakername_1.setText(mCareTakerListbeans.get(0).getmName());
            vL_amc_caretakerone.setOnClickListener(null);
            vT_amc_caretakermob_2.setText(mCareTakerListbeans.get(1).getmPhoneNumber());
            vT_amc_caretakername_2.setText(mCareTakerListbeans.get(1).getmName());
            vL_amc_caretakertwo.setOnClickListener(null);
            vT_amc_caretakermob_3.setText(mCareTakerListbeans.get(2).getmPhoneNumber());
            vT_amc_caretakername_3.setText(mCareTakerListbeans.get(2).getmName());
            vL_amc_caretakerthree.setOnClickListener(null);
            vT_amc_caretakermob_4.setText(mCareTakerListbeans.get(3).getmPhoneNumber());
            vT_amc_caretakername_4.setText(mCareTakerListbeans.get(3).getmName());
            vL_amc_caretakerfour.setOnClickListener(null);
            vT_amc_caretakermob_5.setText(mCareTakerListbeans.get(4).getmPhoneNumber());
            vT_amc_caretakername_5.setText(mCareTakerListbeans.get(4).getmName());
            vL_amc_caretakerfive.setOnClickListener(null);
            vT_amc_caretakermob_6.setText(mCareTakerListbeans.get(5).getmPhoneNumber());
            vT_amc_caretakername_6.setText(mCareTakerListbeans.get(5).getmName());
            vL_amc_caretakersix.setOnClickListener(null);
            vT_amc_caretakermob_7.setText(mCareTakerListbeans.get(6).getmPhoneNumber());
            vT_amc_caretakername_7.setText(mCareTakerListbeans.get(6).getmName());
            vL_amc_caretakerseven.setOnClickListener(null);
        } else if (mCareTakerListbeans.size() == 8) {
            vT_amc_caretakermob_1.setText(mCareTakerListbeans.get(0).getmPhoneNumber());
            vT_amc_caretakername_1.setText(mCareTakerListbeans.get(0).getmName());
            vL_amc_caretakerone.setOnClickListener(null);
            vT_amc_caretakermob_2.setText(mCareTakerListbeans.get(1).getmPhoneNumber());
            vT_amc_caretakername_2.setText(mCareTakerListbeans.get(1).getmName());
            vL_amc_caretakertwo.setOnClickListener(null);
            vT_amc_caretakermob_3.setText(mCareTakerListbeans.get(2).getmPhoneNumber());
            vT_amc_caretakername_3.setText(mCareTakerListbeans.get(2).getmName());
            vL_amc_caretakerthree.setOnClickListener(null);
            vT_amc_caretakermob_4.setText(mCareTakerListbeans.get(3).getmPhoneNumber());
            vT_amc_caretakername_4.setText(mCareTakerListbeans.get(3).getmName());
            vL_amc_caretakerfour.setOnClickListener(null);
            vT_amc_caretakermob_5.setText(mCareTakerListbeans.get(4).getmPhoneNumber());
            vT_amc_caretakername_5.setText(mCareTakerListbeans.get(4).getmName());
            vL_amc_caretakerfive.setOnClickListener(null);
            vT_amc_caretakermob_6.setText(mCareTakerListbeans.get(5).getmPhoneNumber());
            vT_amc_caretakername_6.setText(mCareTakerListbeans.get(5).getmName());
            vL_amc_caretakersix.setOnClickListener(null);
            vT_amc_caretakermob_7.setText(mCareTakerListbeans.get(6).getmPhoneNumber());
            vT_amc_caretakername_7.setText(mCareTakerListbeans.get(6).getmName());
            vL_amc_caretakerseven.setOnClickListener(null);
            vT_amc_caretakermob_8.setText(mCareTakerListbeans.get(7).getmPhoneNumber());
            vT_amc_caretakername_8.setText(mCareTakerListbeans.get(7).getmName());
            vL_amc_caretakereight.setOnClickListener(null);
        } else if (mCareTakerListbeans.size() == 9) {
            vT_amc_caretakermob_1.setText(mCareTakerListbeans.get(0).getmPhoneNumber());
            vT_amc_caretakername_1.setText(mCareTakerListbeans.get(0).getmName());
            vL_amc_caretakerone.setOnClickListener(null);
            vT_amc_caretakermob_2.setText(mCareTakerListbeans.get(1).getmPhoneNumber());
            vT_amc_caretakername_2.setText(mCareTakerListbeans.get(1).getmName());
            vL_amc_caretakertwo.setOnClickListener(null);
            vT_amc_caretakermob_3.setText(mCareTakerListbeans.get(2).getmPhoneNumber());
            vT_amc_caretakername_3.setText(mCareTakerListbeans.get(2).getmName());
            vL_amc_caretakerthree.setOnClickListener(null);
            vT_amc_caretakermob_4.setText(mCareTakerListbeans.get(3).getmPhoneNumber());
            vT_amc_caretakername_4.setText(mCareTakerListbeans.get(3).getmName());
            vL_amc_caretakerfour.setOnClickListener(null);
            vT_amc_caretakermob_5.setText(mCareTakerListbeans.get(4).getmPhoneNumber());
            vT_amc_caretakername_5.setText(mCareTakerListbeans.get(4).getmName());
            vL_amc_caretakerfive.setOnClickListener(null);
            vT_amc_caretakermob_6.setText(mCareTakerListbeans.get(5).getmPhoneNumber());
            vT_amc_caretakername_6.setText(mCareTakerListbeans.get(5).getmName());
            vL_amc_caretakersix.setOnClickListener(null);
            vT_amc_caretakermob_7.setText(mCareTakerListbeans.get(6).getmPhoneNumber());
            vT_amc_caretakername_7.setText(mCareTakerListbeans.get(6).getmName());
            vL_amc_caretakerseven.setOnClickListener(null);
            vT_amc_caretakermob_8.setText(mCareTakerListbeans.get(7).getmPhoneNumber());
            vT_amc_caretakername_8.setText(mCareTakerListbeans.get(7).getmName());
            vL_amc_caretakereight.setOnClickListener(null);
            vT_amc_caretakermob_9.setText(mCareTakerListbeans.get(8).getmPhoneNumber());
            vT_amc_caretakername_9.setText(mCareTakerListbeans.get(8).getmName());
            vL_amc_caretakernine.setOnClickListener(null);
        } else if (mCareTakerListbeans.size() == 10) {
            vT_amc_caretakermob_1.setText(mCareTakerListbeans.get(0).getmPhoneNumber());
            vT_amc_caretakername_1.setText(mCareTakerListbeans.get(0).getmName());
            vL_amc_caretakerone.setOnClickListener(null);
            vT_amc_caretakermob_2.setText(mCareTakerListbeans.get(1).getmPhoneNumber());
            vT_amc_caretakername_2.setText(mCareTakerListbeans.get(1).getmName());
            vL_amc_caretakertwo.setOnClickListener(null);
            vT_amc_caretakermob_3.setText(mCareTakerListbeans.get(2).getmPhoneNumber());
            vT_amc_caretakername_3.setText(mCareTakerListbeans.get(2).getmName());
            vL_amc_caretakerthree.setOnClickListener(null);
            vT_amc_caretakermob_4.setText(mCareTakerListbeans.get(3).getmPhoneNumber());
            vT_amc_caretakername_4.setText(mCareTakerListbeans.get(3).getmName());
            vL_amc_caretakerfour.setOnClickListener(null);
            vT_amc_caretakermob_5.setText(mCareTakerListbeans.get(4).getmPhoneNumber());
            vT_amc_caretakername_5.setText(mCareTakerListbeans.get(4).getmName());
            vL_amc_caretakerfive.setOnClickListener(null);
            vT_amc_caretakermob_6.setText(mCareTakerListbeans.get(5).getmPhoneNumber());
            vT_amc_caretakername_6.setText(mCareTakerListbeans.get(5).getmName());
            vL_amc_caretakersix.setOnClickListener(null);
            vT_amc_caretakermob_7.setText(mCareTakerListbeans.get(6).getmPhoneNumber());
            vT_amc_caretakername_7.setText(mCareTakerListbeans.get(6).getmName());
            vL_amc_caretakerseven.setOnClickListener(null);
            vT_amc_caretakermob_8.setText(mCareTakerListbeans.get(7).getmPhoneNumber());
            vT_amc_caretakername_8.setText(mCareTakerListbeans.get(7).getmName());
            vL_amc_caretakereight.setOnClickListener(null);
            vT_amc_caretakermob_9.setText(mCareTakerListbeans.get(8).getmPhoneNumber());
            vT_amc_caretakername_9.setText(mCareTakerListbeans.get(8).getmName());
            vL_amc_caretakernine.setOnClickListener(null);
            vT_amc_caretakermob_10.setText(mCareTakerListbeans.get(9).getmPhoneNumber());
            vT_amc_caretakername_10.setText(mCareTakerListbeans.get(9).getmName());
            vL_amc_caretakerten.setOnClickListener(null);
        }
    }


    /**
     * Puts the placeholder labels back into all ten slots, whatever the list size. It does not put
     * back the click listeners that setCareTakerDetails cleared, so a slot emptied this way stays
     * without a listener.
     */
    private void refreshLayouts() {
        vT_amc_caretakermob_1.setText("Mobile Number");
        vT_amc_caretakername_1.setText("Guardian Name");

        vT_amc_caretakermob_2.setText("Mobile Number");
        vT_amc_caretakername_2.setText("Guardian Name");

        vT_amc_caretakermob_3.setText("Mobile Number");
        vT_amc_caretakername_3.setText("Guardian Name");

        vT_amc_caretakermob_4.setText("Mobile Number");
        vT_amc_caretakername_4.setText("Guardian Name");

        vT_amc_caretakermob_5.setText("Mobile Number");
        vT_amc_caretakername_5.setText("Guardian Name");

        vT_amc_caretakermob_6.setText("Mobile Number");
        vT_amc_caretakername_6.setText("Guardian Name");

        vT_amc_caretakermob_7.setText("Mobile Number");
        vT_amc_caretakername_7.setText("Guardian Name");

        vT_amc_caretakermob_8.setText("Mobile Number");
        vT_amc_caretakername_8.setText("Guardian Name");

        vT_amc_caretakermob_9.setText("Mobile Number");
        vT_amc_caretakername_9.setText("Guardian Name");

        vT_amc_caretakermob_10.setText("Mobile Number");
        vT_amc_caretakername_10.setText("Guardian Name");

    }

    /**
     * The numeric id links this handler to a view in place of an R.id constant. The id must match
     * the generated resource id, or the click will not reach this method.
     */
    @OnClick(2131231091)
    public void showCaretekerList()
    {
        // Called when the finish control is clicked. The four calls below run in this order on the
        // click thread, and the panels switch only after all of them return.
        Log.e("bbb", "bbclicked");
		storeCareTakerDetails();
        uploadCareTakerDetails();
        getLocalCareTakerList();
        smsSender();
        // The list panel is shown and both add views are hidden together, so only one of the two
        // modes is visible at a time.
        vLAhashowCareTakerList.setVisibility(View.VISIBLE);
        vR_aha_addCareTakers.setVisibility(View.GONE);
        vSAhaAddCaretakers.setVisibility(View.GONE);

        // initializeView runs after the visibility switch, while the list panel is already
        // visible.
        initializeView();
        // The finish control is hidden last, so it cannot be clicked again from the list panel.
        vIAhaFinish.setVisibility(View.GONE);

    }
	 /**
	  * Reads the stored caretakers, passing "ALL" to getCaretakerList. The result starts as an
	  * empty ArrayList, so an SQLException while opening or reading returns an empty list instead
	  * of throwing.
	  */
	 private List<CareTakerListbean> getCareTakerList(){
        List<CareTakerListbean> caretakers = new ArrayList<>();
        Helper databaseHelper = new Helper(getApplicationContext());
        try {
            databaseHelper.openDataBase();
            // This replaces the empty default list only when the query returns without an
            // exception.
            caretakers = databaseHelper.getCaretakerList("ALL");
            databaseHelper.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return caretakers;
    }

    /**
     * Opens the database, calls deleteTables, and then closes it.
     */
    private void refreshDatabase(){
        Helper databaseHelper = new Helper(getApplicationContext());
        try {
            databaseHelper.openDataBase();
            // close is reached only if deleteTables returns normally. An SQLException from open or
            // delete goes to the catch below instead.
            databaseHelper.deleteTables();
            databaseHelper.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
	
	
	
	}
