/*
 * Binds CareTakerHomeActivity's view fields to their layout views and attaches the pair/unpair
 * click handler, and reset clears the same fields. inject has to run after the layout is set,
 * because every view is looked up by id in the given source. reset undoes every field assignment
 * that inject makes.
 */
package com.evderio.sonatasafety.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evderio.sonatasafety.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CareTakerHomeActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CareTakerHomeActivity target, Object source) {
        target.vTAmsPersonName = (TextView) finder.findRequiredView(source, R.id.vT_aha_personName, "field 'vTAmsPersonName'");
        target.vTAmsConnum = (TextView) finder.findRequiredView(source, R.id.vT_ams_connum, "field 'vTAmsConnum'");
        target.vTAmsWatchName = (TextView) finder.findRequiredView(source, R.id.vT_ams_watchName, "field 'vTAmsWatchName'");
        // One view, looked up once, is stored in both watch-address fields, so the two fields
        // refer to the same TextView.
        target.vT_msat_watchaddress = target.vTMsatWatchaddress = (TextView) finder.findRequiredView(source, R.id.vT_msat_watchaddress, "field 'vTMsatWatchaddress' and field 'vT_msat_watchaddress'");
        target.vI_ams_personImage = (CircleImageView) finder.findRequiredView(source, R.id.vI_ams_personImage, "field 'vI_ams_personImage'");
        target.vT_msat_mycare = (ImageView) finder.findRequiredView(source, R.id.vT_msat_mycare, "field 'vT_msat_mycare'");
        View view = finder.findRequiredView(source, R.id.vT_aha_pair_unpair, "field 'vT_aha_pair_unpair' and method 'pairUnpair'");
        target.vT_aha_pair_unpair = (TextView) view;
        // The listener captures target, so a tap on the label calls that activity's pairUnpair.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.pairUnpair();
            }
        });
        target.vT_ams_role = (TextView) finder.findRequiredView(source, R.id.vT_ams_role, "field 'vT_ams_role'");
    }

    /**
     * Nulls every field set by inject, including both watch-address fields, so the activity stops
     * holding the views.
     */
    public static void reset(CareTakerHomeActivity target) {
        target.vTAmsPersonName = null;
        target.vTAmsConnum = null;
        target.vTAmsWatchName = null;
        target.vTMsatWatchaddress = null;
        target.vT_msat_watchaddress = null;
        target.vI_ams_personImage = null;
        target.vT_msat_mycare = null;
        target.vT_aha_pair_unpair = null;
        target.vT_ams_role = null;
    }
}
