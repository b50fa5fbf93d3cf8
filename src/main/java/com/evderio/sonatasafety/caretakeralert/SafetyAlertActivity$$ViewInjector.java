/*
 * Binds an alert activity's views to its fields and wires three of its buttons. inject looks up
 * each view by id in source through the finder, casts it to ImageView or TextView, and stores it
 * in the matching field of target. For the call, mute and navigate images it also sets a click
 * listener that calls makeCall, stopMusic or shareRoute on the target. reset clears every field
 * that inject filled.
 */
package com.evderio.sonatasafety.caretakeralert;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evderio.sonatasafety.R;

public class SafetyAlertActivity$$ViewInjector {
  /**
   * Must run after the activity's layout is set, because every lookup uses findRequiredView and
   * the ids must already exist in source. The quoted text names the field and method, and it is
   * used in the error when a view is missing. Each listener calls the target's method directly, so
   * a tap on the mute image runs stopMusic.
   */
  public static void inject(ButterKnife.Finder finder, final SafetyAlertActivity target, Object source) {
    View view;
    // The same view is both stored and given a listener, so the field and the click target are
    // always the same widget.
    view = finder.findRequiredView(source, R.id.vI_asa_call, "field 'vIAsaCall' and method 'makeCall'");
    target.vIAsaCall = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.makeCall();
        }
      });
    view = finder.findRequiredView(source, R.id.vI_asa_mute, "field 'vIAsaMute' and method 'stopMusic'");
    target.vIAsaMute = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.stopMusic();
        }
      });
    view = finder.findRequiredView(source, R.id.vI_asa_navigate, "field 'vIAsaNavigate' and method 'shareRoute'");
    target.vIAsaNavigate = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.shareRoute();
        }
      });
    // The text and tab-bar views from here on are only stored; none of them gets a listener.
    view = finder.findRequiredView(source, R.id.vT_asa_personName, "field 'vTAsaPersonName'");
    target.vTAsaPersonName = (TextView) view;
    view = finder.findRequiredView(source, R.id.vT_asa_location, "field 'vTAsaLocation'");
    target.vTAsaLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.vT_asa_address, "field 'vTAsaAddress'");
    target.vTAsaAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.vI_tbb_homeWhite, "field 'vITbbHomeWhite'");
    target.vITbbHomeWhite = (ImageView) view;
    view = finder.findRequiredView(source, R.id.vI_tbb_homeYellow, "field 'vITbbHomeYellow'");
    target.vITbbHomeYellow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.vI_tbb_mapWhite, "field 'vITbbMapWhite'");
    target.vITbbMapWhite = (ImageView) view;
    view = finder.findRequiredView(source, R.id.vI_tbb_mapYellow, "field 'vITbbMapYellow'");
    target.vITbbMapYellow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.vI_tbb_myconnectWhite, "field 'vITbbMyconnectWhite'");
    target.vITbbMyconnectWhite = (ImageView) view;
    view = finder.findRequiredView(source, R.id.vI_tbb_myconnectYellow, "field 'vITbbMyconnectYellow'");
    target.vITbbMyconnectYellow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.vI_tbb_notificationWhite, "field 'vITbbNotificationWhite'");
    target.vITbbNotificationWhite = (ImageView) view;
    view = finder.findRequiredView(source, R.id.vI_tbb_notificationYellow, "field 'vITbbNotificationYellow'");
    target.vITbbNotificationYellow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.vI_tbb_testWhite, "field 'vITbbTestWhite'");
    target.vITbbTestWhite = (ImageView) view;
    view = finder.findRequiredView(source, R.id.vI_tbb_testYellow, "field 'vITbbTestYellow'");
    target.vITbbTestYellow = (ImageView) view;
  }

  /**
   * Sets the same sixteen fields back to null, so the activity no longer refers to the views after
   * unbinding.
   */
  public static void reset(SafetyAlertActivity target) {
    target.vIAsaCall = null;
    target.vIAsaMute = null;
    target.vIAsaNavigate = null;
    target.vTAsaPersonName = null;
    target.vTAsaLocation = null;
    target.vTAsaAddress = null;
    target.vITbbHomeWhite = null;
    target.vITbbHomeYellow = null;
    target.vITbbMapWhite = null;
    target.vITbbMapYellow = null;
    target.vITbbMyconnectWhite = null;
    target.vITbbMyconnectYellow = null;
    target.vITbbNotificationWhite = null;
    target.vITbbNotificationYellow = null;
    target.vITbbTestWhite = null;
    target.vITbbTestYellow = null;
  }
}
