/*
 * Toggles zoom when the user double-taps the gallery's selected image. If the image is zoomed in,
 * it animates back to its minimum scale around the screen centre. Otherwise it zooms in at the tap
 * point. Taps above or below the image's mapped bounds are ignored.
 */
package com.sylerel.android.air.tools;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.sylerel.android.air.pen.ZoomActivity;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener
{

    final MyGallery gallery;

    DoubleTapListener(MyGallery gallery)
    {
        this.gallery = gallery;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event)
    {
        View view = gallery.getSelectedView();
        if(view instanceof DisplayHelper)
        {
            // Records the tapped view in the gallery's selectedImage, the same field that
            // PinchZoomListener sets.
            gallery.selectedImage = (DisplayHelper)view;
            float values[] = new float[9];
            Matrix matrix = gallery.selectedImage.getImageMatrix();
            matrix.getValues(values);
            float scaledWidth = gallery.selectedImage.getScale() * gallery.selectedImage.getImageWidth();
            float scaledHeight = gallery.selectedImage.getScale() * gallery.selectedImage.getImageHeight();
            RectF bounds = new RectF(0.0F, 0.0F, scaledWidth, scaledHeight);
            matrix.mapRect(bounds);
            int x = (int)event.getX();
            int y = (int)event.getY();
            // Only taps within the image's vertical extent are handled
            if(!((float)y < bounds.top) && !((float)y > scaledHeight + bounds.top))
            {
                // Scales are compared in truncated thousandths. Scale 1.0004 against a minimum of
                // 1.0 gives 1000 versus 1000, so the image counts as not zoomed and the else
                // branch zooms in at the tap.
                if((int)(gallery.selectedImage.getScale() * 1000F) > (int)(gallery.selectedImage.getMinScale() * 1000F))
                    gallery.selectedImage.animateZoomTo(gallery.selectedImage.getMinScale(), ZoomActivity.screenWidth / 2, ZoomActivity.screenHeight / 2, 200F);
                else
                    gallery.selectedImage.zoomAt(8F, x, y);
            }
        }
        // Returns true even when no image is selected or the tap misses it, so the double tap is
        // always consumed.
        return true;
    }
}
