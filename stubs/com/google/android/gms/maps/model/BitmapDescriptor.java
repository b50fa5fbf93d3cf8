/* Stand-in for Google Maps' BitmapDescriptor (the Maps SDK needs the Play services APK): a marker
   image, from a bitmap or a drawable resource. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** Shows the image (how the stand-in GoogleMap draws a marker). */
    public void applyTo(ImageView view) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(resourceId);
        }
    }
}
