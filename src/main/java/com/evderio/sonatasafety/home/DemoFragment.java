/*
 * Shows one instruction image per pager page, chosen from a fixed four-drawable array by the
 * page_position argument. It also holds bitmap helpers that pick a power-of-two sampling factor
 * and then decode a resource downscaled by it, reading resources through mContext.
 */
package com.evderio.sonatasafety.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evderio.sonatasafety.R;

public class DemoFragment extends Fragment
{
	public Context mContext;
	private int[] imageArra={R.drawable.new1,R.drawable.new2,R.drawable.new3,R.drawable.new4};
	public DemoFragment() 
	{
	}


	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.instruction_screen_custom_item, container, false);		

		ImageView img_logo_big = (ImageView) view.findViewById(R.id.app_logo_big);
		int[] imageArr=this.imageArra;
		Bundle args = getArguments();
		// Arguments must have been set, as CustomPagerAdapter does, and page_position must lie in
		// 0..3, or this throws.
		img_logo_big.setBackgroundDrawable(getResources().getDrawable(imageArr[args.getInt("page_position")]));	

		return view;
	}

	public static int calculateInSampleSize(
			BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Example: a 2000x1000 image with 300x300 requested gives halves 1000 and 500; at factor 1
		// both exceed 300, so it becomes 2; then 500/2 = 250 is not above 300, so 2 is returned.
		if (height > reqHeight || width > reqWidth)
		{

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth)
			{
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	public Bitmap decodeSampledBitmapFromResource(int res, int reqWidth,
			int reqHeight)
	{

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this fills only outWidth and outHeight and returns no
		// bitmap, so the size is known before any pixels are allocated.
		BitmapFactory.decodeResource(mContext.getResources(), res, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(mContext.getResources(), res,
				options);
	}

}
