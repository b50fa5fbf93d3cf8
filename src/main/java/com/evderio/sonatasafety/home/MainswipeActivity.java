/*
 * Runs a full-screen, four-page instruction pager before handing over to ConnectWatchActivity.
 * Every route out starts that activity with a firstTime extra. The button's route is set by
 * finishActivity, which many pager callbacks call again to rebind it. Two preference flags make
 * the first and last overlays appear only the first time, and a low heap limit or any setup
 * exception starts the next screen early.
 */
package com.evderio.sonatasafety.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evderio.sonatasafety.R;
import com.evderio.sonatasafety.register.ConnectWatchActivity;

public class MainswipeActivity extends FragmentActivity
{
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	ViewPager myPager;
	CustomPagerAdapter mCustomPagerAdapter;
	String result;
	String gender, nameperson, pic_url;
	static int count;
	LinearLayout first_swipe, last_swipe;
	int lastpage;
	Boolean isFirstTime2;
	boolean value = true;

	private int counter = 0;
	TextView vL_amx_button;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		// requestWindowFeature must precede setContentView, which is why it sits before the try
		// block.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		lastpage = 0;

		Log.e("Heap Size", "..." + heapSize());
		// When the heap limit is low, this starts ConnectWatchActivity but does not finish or
		// return, so the setup below still runs.
		handleOut();

		try
		{
				setContentView(R.layout.activity_mainimage);

			

				first_swipe = (LinearLayout) findViewById(R.id.first_swipe_lt);
				last_swipe = (LinearLayout) findViewById(R.id.last_swipe_lt);
				
				vL_amx_button = (TextView) findViewById(R.id.vL_amx_button);
				mCustomPagerAdapter = new CustomPagerAdapter(
						getSupportFragmentManager(), MainswipeActivity.this);
				myPager  = (ViewPager) findViewById(R.id.viewImagePagers);
				
				

				myPager.setAdapter(mCustomPagerAdapter);
				
				// Must follow the findViewById calls, because splash dereferences first_swipe.
				splash();
				
				finishActivity();

				myPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
				{

					@Override
					public void onPageSelected(int position)
					{
						if (position == 0)
						{

							vL_amx_button.setVisibility(View.VISIBLE);
							
						}

						else if (position == 1)
						{

							vL_amx_button.setVisibility(View.VISIBLE);
							
						}

						else if (position == 2)
						{

							vL_amx_button.setVisibility(View.VISIBLE);
							
						
						}

						else if (position == 3)
						{
							// Shows the last overlay only the first time page 3 is selected,
							// tracked by the isFirstTime2 preference.
							transparentSwipe();

							vL_amx_button.setVisibility(View.VISIBLE);
							
						}
					}

					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels)
					{


						// position is the page at the left edge of the scroll, so these checks
						// fire while a drag starts from the current page; each hit rebinds the
						// button through finishActivity.
						if (position == 0 && position == myPager.getCurrentItem()) {

						
						vL_amx_button.setVisibility(View.VISIBLE);
						
						finishActivity();
						}

						if (position == 1)
						{
							if (position != myPager.getCurrentItem()) {

								finishActivity();
							} else
							{
								
								vL_amx_button.setVisibility(View.VISIBLE);
								finishActivity();

							}

						}
						
						if (position == 2 && position == myPager.getCurrentItem()) {

							

							vL_amx_button.setVisibility(View.VISIBLE);
							finishActivity();
							}

						
						if (position == 3 && position == myPager.getCurrentItem()) {


							
							vL_amx_button.setVisibility(View.VISIBLE);
							finishActivity();
							}

					}

					@Override
					public void onPageScrollStateChanged(int state)
					{
						int pos = myPager.getCurrentItem();

						// State 0 is ViewPager's idle state. Once scrolling settles, the button is
						// shown again for pages 0 to 2, and any non-idle state falls to the final
						// else and hides it.
						if (state == 0 && pos == 0)
						{
							counter++;
							
							splash();
							vL_amx_button.setVisibility(View.VISIBLE);
							finishActivity();
						} 
						else if (state == 0 && pos == 1)
						{
							counter++;
							vL_amx_button.setVisibility(View.VISIBLE);
							finishActivity();
						}

						else if (state == 0 && pos == 2)
						{
							counter++;
							
							vL_amx_button.setVisibility(View.VISIBLE);
							
							finishActivity();
						}

						else if (state == 0 && pos == 3)
						{
							counter++;
							splash();
							
							// On page 3, the listener is replaced with one doing the same
							// navigation.
							vL_amx_button.setOnClickListener(new View.OnClickListener()
	            		        	{
	            		        	
	            		        		
								public void onClick(View v)
	            		        		{
	            		        			Intent i = new Intent(MainswipeActivity.this,ConnectWatchActivity.class);
	            		        			i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	            		        			i.putExtra("firstTime", "true");
	            		        			startActivity(i);
	            		        			overridePendingTransition(0, 0);
	            		        			finish();
										}
	            		        			});
							
						}

						else if (state == 0 && pos == 4)
						{
							
						} else
						{
							vL_amx_button.setVisibility(View.INVISIBLE);
						}
					}
				});

				first_swipe.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{

						first_swipe.setVisibility(View.GONE);
					}
				});

				last_swipe.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{

						last_swipe.setVisibility(View.GONE);
					}
				});

				// setOnPageChangeListener fills a slot separate from addOnPageChangeListener's
				// list, so this empty listener does not replace the one added above.
				myPager
						.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
						{

							@Override
							public void onPageScrollStateChanged(int arg0)
							{
								
								

							}

							@Override
							public void onPageScrolled(int arg0, float arg1,
									int arg2)
							{
								
								
							}

							@Override
							public void onPageSelected(int arg0)
							{
								
							

							}
						});
			
		} 
		catch (Exception e)
		{
			// Any failure during setup skips the tutorial and starts ConnectWatchActivity; this
			// activity is not finished here.
			Intent i = new Intent(MainswipeActivity.this,ConnectWatchActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			i.putExtra("firstTime", "true");
			startActivity(i);
			overridePendingTransition(0, 0);
		}
		
	}

	/**
	 * Same hand-off as the button: no animation, firstTime passed as the string "true" rather than
	 * a boolean, then finish so that back does not return here.
	 */
	public void checkmothod()
	{
		Intent i = new Intent(MainswipeActivity.this,ConnectWatchActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		i.putExtra("firstTime", "true");
		startActivity(i);
		overridePendingTransition(0, 0);
		finish();
	}
	
	public void splash()
	{
		// isFirstTime defaults to true, so the first call shows the first overlay and stores
		// false, and every later call hides it; commit writes synchronously before the overlay is
		// shown.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();

		isFirstTime2 = preferences.getBoolean("isFirstTime", true);

		if (isFirstTime2)
		{
			editor.putBoolean("isFirstTime", false);
			editor.commit();
			first_swipe.setVisibility(View.VISIBLE);
			
		} else if (!isFirstTime2)
		{
			Log.e("In Splash", "........3......" + isFirstTime2);
			first_swipe.setVisibility(View.GONE);
			

		}
	}

	public void transparentSwipe()
	{
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();

		// Uses its own key, separate from splash's isFirstTime, so each overlay is shown once
		// independently.
		isFirstTime2 = preferences.getBoolean("isFirstTime2", true);

		if (isFirstTime2)
		{
			editor.putBoolean("isFirstTime2", false);
			editor.commit();

			last_swipe.setVisibility(View.VISIBLE);
			
			
		} else if (!isFirstTime2)
		{
			Log.e("screenelse", "first screeen");
			last_swipe.setVisibility(View.GONE);
			
			
		}
	}

	
	public void finishActivity()
	{
		// Each call replaces the button's previous listener; calling finish after startActivity
		// drops this activity from the back stack.
		vL_amx_button.setOnClickListener(new View.OnClickListener()
		{

	  		
			public void onClick(View v)
			{
				Intent intent=new Intent(MainswipeActivity.this,ConnectWatchActivity.class); 
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("firstTime", "true");
      			startActivity(intent);
      			overridePendingTransition(0, 0);
      			finish();
			}
		});

		
	}

	/**
	 * Logs and returns Runtime.maxMemory in bytes; onCreate reaches it twice, once for its log
	 * line and once inside handleOut.
	 */
	public long heapSize()
	{
		final Runtime runtime = Runtime.getRuntime();
		long mem = runtime.maxMemory();
		String res = Long.toString(mem);
		Log.v("onCreate", "maxMemory:" + res);
		return mem;
	}

	public void handleOut()
	{
		// Below this fixed byte threshold, ConnectWatchActivity is started at once.
		if (heapSize() < 26173456)
		{

			Log.v("Uncaught", "Exception:");
			Intent intent = new Intent(MainswipeActivity.this,ConnectWatchActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("firstTime", "true");
			startActivity(intent);
			overridePendingTransition(0, 0);
		}

	}
}
