/*
 * Binds the test screen's views for ButterKnife. inject looks up the battery-voltage label, the
 * person-name label and the stop image in the source, stores them in the activity's fields, and
 * wires the stop image's click to callStopScreen. reset clears those same fields.
 */
package com.evderio.sonatasafety.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evderio.sonatasafety.R;

public class TestActivity$$ViewInjector {
    /**
     * Each lookup is required, so a missing id fails with the quoted field description. The casts
     * assume the layout uses these view types.
     */
    public static void inject(ButterKnife.Finder finder, final TestActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vT_ata_batteryvoltage, "field 'vTAtaBatteryvoltage'");
        target.vTAtaBatteryvoltage = (TextView) view;
        view = finder.findRequiredView(source, R.id.vT_att_personName, "field 'vT_att_personName'");
        target.vT_att_personName = (TextView) view;
        view = finder.findRequiredView(source, R.id.vI_ata_stop, "field 'vI_ata_stop' and method 'callStopScreen'");
        target.vI_ata_stop = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.callStopScreen();
                    }
                });
    }

    public static void reset(TestActivity target) {
        target.vTAtaBatteryvoltage = null;
        target.vT_att_personName = null;
        target.vI_ata_stop = null;
    }
}
