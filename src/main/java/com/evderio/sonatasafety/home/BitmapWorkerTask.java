/*
 * Runs in the background, recording its first integer argument, and on completion sets any
 * produced Bitmap on the ImageView it was given; that view is held weakly.
 */
package com.evderio.sonatasafety.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
    
	/**
	 * Held weakly so a pending task does not keep the view and its activity alive; get() may
	 * return null once the view is collected.
	 */
	private final WeakReference<ImageView> imageViewReference;
    private int data = 0;
    Context mContext;
    public BitmapWorkerTask(ImageView imageView) {
        imageViewReference = new WeakReference<ImageView>(imageView);
    }

    @Override
    protected Bitmap doInBackground(Integer... params) {
        data = params[0];
        return null;
    }
    
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (imageViewReference != null && bitmap != null) {
            final ImageView imageView = imageViewReference.get();
            if (imageView != null) {                
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
