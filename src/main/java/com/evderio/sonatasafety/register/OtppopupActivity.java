/*
 * Full-screen OTP entry screen: it inflates popup_otp and stretches the root layout to fill the
 * window. It binds the four labels and two code fields, gives them a bold font from the assets,
 * and prefills the code fields from the OTP extra of its start intent. findview must run after
 * setContentView, and setFontStyle relies on findview having bound every view.
 */
package com.evderio.sonatasafety.register;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evderio.sonatasafety.R;

public class OtppopupActivity extends Activity {

	LinearLayout main_layout;

	TextView vT_puotp_verifyno, vT_puotp_plsentr, vT_puotp_regenerate,
			vT_puotp_submit;

	EditText vE_puotp_otpfirstthree, vE_puotp_otpsecondthree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both window changes must come before setContentView, because requesting a window feature
		// after content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.popup_otp);
		main_layout = (LinearLayout) findViewById(R.id.main_layout);

		ViewGroup.LayoutParams params = main_layout.getLayoutParams();

		// Overrides whatever sizes the layout XML gives the root, so the popup covers the whole
		// screen.
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;

		main_layout.setLayoutParams(params);

		findview();

		// The code from the "OTP" broadcast, split over the two fields.
		String otp = getIntent().getStringExtra("OTP");
		if (otp != null) {
			// The first three characters go to the first field and the rest to the second. For
			// example, "48291" gives "482" and "91", and "12" gives "12" and an empty second
			// field.
			vE_puotp_otpfirstthree.setText(otp.substring(0, Math.min(3, otp.length())));
			vE_puotp_otpsecondthree.setText(otp.substring(Math.min(3, otp.length())));
		}
	}

	private void findview() {
		vT_puotp_verifyno = (TextView) findViewById(R.id.vT_puotp_verifyno);
		vT_puotp_plsentr = (TextView) findViewById(R.id.vT_puotp_plsentr);
		vT_puotp_regenerate = (TextView) findViewById(R.id.vT_puotp_regenerate);
		vT_puotp_submit = (TextView) findViewById(R.id.vT_puotp_submit);

		vE_puotp_otpfirstthree = (EditText) findViewById(R.id.vE_puotp_otpfirstthree);
		vE_puotp_otpsecondthree = (EditText) findViewById(R.id.vE_puotp_otpsecondthree);

		setFontStyle();

	}

	private void setFontStyle() {

		// The font file must exist in the app's assets, because createFromAsset fails when it is
		// absent.
		final Typeface VisbyCF_Bold = Typeface.createFromAsset(getAssets(),
				"VisbyCF_Bold.ttf");

		// The Runnable is invoked directly rather than posted, so the typefaces are applied
		// synchronously on the calling thread.
		new Runnable() {

			public void run() {
				vT_puotp_verifyno.setTypeface(VisbyCF_Bold);
				vT_puotp_plsentr.setTypeface(VisbyCF_Bold);
				vT_puotp_regenerate.setTypeface(VisbyCF_Bold);
				vT_puotp_submit.setTypeface(VisbyCF_Bold);

				vE_puotp_otpfirstthree.setTypeface(VisbyCF_Bold);
				vE_puotp_otpsecondthree.setTypeface(VisbyCF_Bold);
			}
		}.run();

	}

	/**
	 * Maps screen density to a fixed value: hdpi gives 800, xhdpi 950 and xxhdpi 1000, and every
	 * other density falls back to 800.
	 */
	private int getYOffSetbyDensityforCal() {

		DisplayMetrics metrics = getResources().getDisplayMetrics();

		switch (metrics.densityDpi) {

		case DisplayMetrics.DENSITY_HIGH:
			return 800;
		case DisplayMetrics.DENSITY_XHIGH:
			return 950;
		case DisplayMetrics.DENSITY_XXHIGH:
			return 1000;

		default:
			return 800;
		}
	}
}
