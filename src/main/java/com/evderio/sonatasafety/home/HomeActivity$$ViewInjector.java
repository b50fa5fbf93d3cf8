/*
 * Binds HomeActivity's view fields to views found by id in a source object and wires three clicks
 * to its pairUnpair, showCaretekerList and showAddCartaker methods. reset nulls every field that
 * inject sets. The ButterKnife.Finder decides how source is searched. Each lookup is required, so
 * a missing id fails the whole injection with the quoted field description in its message.
 */
package com.evderio.sonatasafety.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.evderio.sonatasafety.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final HomeActivity target, Object source)
  {
    target.vTAmsPersonName = ((TextView)finder.findRequiredView(source, R.id.vT_aha_personName, "field 'vTAmsPersonName'"));
    target.vTAmsWatchName = ((TextView)finder.findRequiredView(source, R.id.vT_ams_watchName, "field 'vTAmsWatchName'"));
    // The same TextView is stored in two fields, and reset clears both.
    target.vT_msat_watchaddress = (target.vTMsatWatchaddress = (TextView)finder.findRequiredView(source, R.id.vT_msat_watchaddress, "field 'vTMsatWatchaddress' and field 'vT_msat_watchaddress'"));
    target.vI_ams_personImage = ((CircleImageView)finder.findRequiredView(source, R.id.vI_ams_personImage, "field 'vI_ams_personImage'"));
    target.vT_msat_mycare = ((ImageView)finder.findRequiredView(source, R.id.vT_msat_mycare, "field 'vT_msat_mycare'"));
    // The found view is kept untyped so it can take a listener before being cast for the field;
    // the variable is reused for the next two bindings.
    View view = finder.findRequiredView(source, R.id.vT_aha_pair_unpair, "field 'vT_aha_pair_unpair' and method 'pairUnpair'");
    target.vT_aha_pair_unpair = ((TextView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      // The listener holds target, so a click after reset still calls the method on that activity.
      public void onClick(View p1)
      {
        target.pairUnpair();
      }
    });
    target.vT_ams_role = ((TextView)finder.findRequiredView(source, R.id.vT_ams_role, "field 'vT_ams_role'"));
    target.vT_alarmon_home = ((TextView)finder.findRequiredView(source, R.id.vT_alarmon_home, "field 'vT_alarmon_home'"));
    target.vI_alarmon_home = ((ImageView)finder.findRequiredView(source, R.id.vI_alarmon_home, "field 'vI_alarmon_home'"));
    target.vL_alarmon_home = ((LinearLayout)finder.findRequiredView(source, R.id.vL_alarmon_home, "field 'vL_alarmon_home'"));
    view = finder.findRequiredView(source, R.id.vI_aha_finish, "field 'vIAhaFinish' and method 'showCaretekerList'");
    target.vIAhaFinish = ((ImageView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View p1)
      {
        target.showCaretekerList();
      }
    });
    target.vR_aha_addCareTakers = ((RelativeLayout)finder.findRequiredView(source, R.id.vR_aha_addCareTakers, "field 'vR_aha_addCareTakers'"));
    target.vSAhaAddCaretakers = ((ScrollView)finder.findRequiredView(source, R.id.vS_aha_addCaretakers, "field 'vSAhaAddCaretakers'"));
    // The cast fails if the layout holds a view other than a SwipeListView at that id.
    target.vSAhMycaretakerList = ((SwipeListView)finder.findRequiredView(source, R.id.vS_ah_mycaretakerList, "field 'vSAhMycaretakerList'"));
    view = finder.findRequiredView(source, R.id.vI_aha_addCaretaker, "field 'vIAhaAddCaretaker' and method 'showAddCartaker'");
    target.vIAhaAddCaretaker = ((ImageView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View p1)
      {
        target.showAddCartaker();
      }
    });
    target.vLAhashowCareTakerList = ((LinearLayout)finder.findRequiredView(source, R.id.vL_aha_showCareTakerList, "field 'vLAhashowCareTakerList'"));
  }

  /**
   * Clears the 17 bound fields so the activity no longer points at its views; the click listeners
   * set in inject stay on the views themselves.
   */
  public static void reset(HomeActivity target)
  {
    target.vTAmsPersonName = null;
    target.vTAmsWatchName = null;
    target.vTMsatWatchaddress = null;
    target.vT_msat_watchaddress = null;
    target.vI_ams_personImage = null;
    target.vT_msat_mycare = null;
    target.vT_aha_pair_unpair = null;
    target.vT_ams_role = null;
    target.vT_alarmon_home = null;
    target.vI_alarmon_home = null;
    target.vL_alarmon_home = null;
    target.vIAhaFinish = null;
    target.vR_aha_addCareTakers = null;
    target.vSAhaAddCaretakers = null;
    target.vSAhMycaretakerList = null;
    target.vIAhaAddCaretaker = null;
    target.vLAhashowCareTakerList = null;
  }
}
