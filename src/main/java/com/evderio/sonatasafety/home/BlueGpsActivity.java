/*
 * Shows the activity_blue_gps screen, applies a bundled font to its prompt text, and opens a
 * settings dialog from the notification image. The dialog's two entries start SettingActivity and
 * SettingControlActivity respectively.
 */
package com.evderio.sonatasafety.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evderio.sonatasafety.R;

@SuppressWarnings("deprecation")
public class BlueGpsActivity extends AppCompatActivity
{
	Animation myAnimation;
	TextView txtanim;
	ImageView setting_button;
	public static Typeface Exo_Bold;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blue_gps);
		initializeViews();
	}

	/**
	 * Initialize BlueGps activity views.
	 */
	private void initializeViews()
	{
		txtanim=(TextView) findViewById(R.id.vT_atest_KindlyTrigger);
		setting_button=(ImageView) findViewById(R.id.vI_tbt_notification);
		
		setFontStyle();
		setValues();

	}
	
	/**
	 * Set font style.
	 */
	private void setFontStyle()
	{
		// The font is read from the app's assets on each call, and createFromAsset fails if the
		// file is not there.
		final Typeface VisbyCF_Bold=Typeface.createFromAsset(getAssets(), "VisbyCF_Bold.ttf");
		
		// run() is called directly, so the Runnable executes at once on the calling UI thread and
		// no other thread is involved.
		new Runnable()
		{
			
			@Override
			public void run()
			{
				txtanim.setTypeface(VisbyCF_Bold);
				
			}
		}.run();

	}
	
	/**
	 * Set values.
	 */
	private void setValues()
	{
		setting_button.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				settingPopup();
				
			}
		});
	}
	
	/**
	 * Setting popup.
	 */
	public void settingPopup()
	{
		final Typeface VisbyCF_Bold=Typeface.createFromAsset(getAssets(), "VisbyCF_Bold.ttf");
		AlertDialog.Builder builder = new AlertDialog.Builder(BlueGpsActivity.this);
		
		final View view = getLayoutInflater().inflate(R.layout.setting_popup, null);
		builder.setView(view);
		AlertDialog alert2 = builder.create();
		
		try
		{
			// Showing a dialog for a finishing activity can throw, so it is skipped then; any
			// other exception from show() is swallowed and the handlers below are still attached.
			if (! isFinishing())
			{
				alert2.show();
			}
		}
		catch (Exception e)
		{
			
		}
		
		// These are looked up in the inflated view itself, so they resolve even if the dialog
		// failed to show.
		final TextView instruction_lv=(TextView) view.findViewById(R.id.popup_tv1);
		final TextView controls_lv=(TextView) view.findViewById(R.id.popup_tv2);
		
		new Runnable()
		{
			
			@Override
			public void run()
			{
				instruction_lv.setTypeface(VisbyCF_Bold);
				controls_lv.setTypeface(VisbyCF_Bold);
				
			}
		}.run();
		
		// Touching outside the dialog closes it.
		alert2.setCanceledOnTouchOutside(true);
		instruction_lv.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(BlueGpsActivity.this,SettingActivity.class);
				startActivity(intent);
				Log.e("In Instruction", "instruction");
			}
		});
		
		controls_lv.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(BlueGpsActivity.this,SettingControlActivity.class);
				startActivity(intent);
				Log.e("In Instruction", "control");
			}
		});
	}
}
