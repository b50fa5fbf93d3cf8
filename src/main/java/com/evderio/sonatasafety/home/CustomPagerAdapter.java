/*
 * Feeds a ViewPager four pages, each a fresh DemoFragment told its index through the page_position
 * argument.
 */
package com.evderio.sonatasafety.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class CustomPagerAdapter extends FragmentStatePagerAdapter
{  
	public Context mContext;  
	public CustomPagerAdapter(FragmentManager fm, Context context)
	{
		super(fm);
		mContext = context;
	}  
	
	@SuppressWarnings("deprecation")
	@Override
	public Fragment getItem(int position)
	{
		DemoFragment fragment = new DemoFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("page_position", position);
		fragment.setArguments(bundle);
		return fragment;
	}     

	@Override
	public int getCount()
	{
		// Must not exceed the length of DemoFragment's image array, which the fragment indexes by
		// page_position.
		return 4;
	}
}
