/*
 * Supplies ViewPager pages, one for each entry in the image array, each page showing that drawable
 * as the background of an inflated item layout. instantiateItem returns the inflated view itself,
 * which is why isViewFromObject compares by identity and destroyItem removes that same object. The
 * two static-style helpers compute a power-of-two sample size and decode a scaled bitmap in two
 * passes.
 */
package com.evderio.sonatasafety.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evderio.sonatasafety.R;

public class ViewpagerAdapter extends PagerAdapter {
int[] imageArray;
String[] logo_text1;
Context mContext;
public Activity activity;
 LayoutInflater inflater;
 public ViewpagerAdapter(Activity a,int[] images,String[] names) {
  imageArray = images;
  logo_text1 = names;
  activity = a;

  mContext = a;
 }
 @Override
 public int getCount() {
  // The page count comes from the images only; the names array is stored but its length is not
  // checked against it.
  return imageArray.length;
 }
 @Override
 public boolean isViewFromObject(View view, Object object) {
  return view == ((View) object);
 }
 
 @Override
 public Object instantiateItem(ViewGroup container, int position) {
  Runtime.getRuntime().maxMemory();
  
  inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  View itemView = inflater.inflate(R.layout.instruction_screen_custom_item, container,
   false);
  ImageView imageView = (ImageView)itemView.findViewById(R.id.app_logo_big);
  imageView.setBackgroundResource(imageArray[position]);

  // The finally block logs memory figures even if addView throws.
  try {
   ((ViewPager) container).addView(itemView,0);
  }finally {
      Log.e("Memory", "Relaese..." + Runtime.getRuntime().totalMemory() + "...." + Runtime.getRuntime().freeMemory());
   }
  return itemView;
 }

 @Override
 public void destroyItem(View container, int position, Object object) {
  ((ViewPager) container).removeView((View) object);
}
 
 
 @Override
 public Parcelable saveState() {
  // Returning null means no adapter state is saved or restored.
  return null;
 }

 /**
  * Doubles the sample size while both halved dimensions still exceed the request. Example: a
  * 2000x1000 image with a 500x250 request halves to 1000x500; 1000>500 and 500>250 gives 2, then
  * 500>500 fails, so the result is 2. An image already within the request returns 1.
  */
 public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
  // Raw height and width of image
  final int height = options.outHeight;
  final int width = options.outWidth;
  int inSampleSize = 1;
  if (height > reqHeight || width > reqWidth) {

   // Calculate ratios of height and width to requested height and width
   final int halfHeight = height / 2;
   final int halfWidth = width / 2;

   // Calculate the largest inSampleSize value that is a power of 2 and keeps both
   // height and width larger than the requested height and width.
   while ((halfHeight / inSampleSize) > reqHeight
           && (halfWidth / inSampleSize) > reqWidth) {
    inSampleSize *= 2;
   }
  }
  return inSampleSize;
 }

 public Bitmap decodeSampledBitmapFromResource(int resId, int reqWidth, int reqHeight) {

  // First decode with inJustDecodeBounds=true to check dimensions
  final BitmapFactory.Options options = new BitmapFactory.Options();
  // The first decode only fills outWidth and outHeight, allocating no pixels, so the sample size
  // can be chosen before the real decode.
  options.inJustDecodeBounds = true;
  BitmapFactory.decodeResource(mContext.getResources(), resId, options);

  // Calculate inSampleSize
  options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

  options.inJustDecodeBounds = false;

  // Decode bitmap with inSampleSize set
  return BitmapFactory.decodeResource(mContext.getResources(), resId, options);
 }
}
