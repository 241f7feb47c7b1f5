/*
 * Pinch zoom for the gallery's selected image. The image is scaled by the ratio of the current
 * finger spacing to the spacing at the first two-finger move, multiplied by the scale it had at
 * touch-down.
 */
package com.sylerel.android.air.tools;

import android.view.MotionEvent;
import android.view.View;

class PinchZoomListener
    implements View.OnTouchListener
{

    float startDistance;
    float startScale;
    final MyGallery gallery;

    PinchZoomListener(MyGallery gallery)
    {
        this.gallery = gallery;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        View selectedView = gallery.getSelectedView();
        if(selectedView instanceof DisplayHelper)
        {
            gallery.selectedImage = (DisplayHelper)selectedView;
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                // A startDistance of 0 marks the spacing as not yet measured for this gesture.
                startDistance = 0.0F;
                startScale = gallery.selectedImage.getScale();
            }
            // ACTION_MOVE with two fingers
            if(event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2)
            {
                float dx = event.getX(0) - event.getX(1);
                float dy = event.getY(0) - event.getY(1);
                float distance = (float)Math.sqrt(dx * dx + dy * dy);
                System.out.println("value:" + distance);
                if(startDistance == 0.0F)
                {
                    startDistance = distance;
                } else
                {
                    float ratio = distance / startDistance;
                    // Example: a spacing of 100, then 150, with startScale 2 zooms to 3. dx plus
                    // pointer 1's x equals pointer 0's x, so the zoom focus is the first finger.
                    gallery.selectedImage.zoomTo(ratio * startScale, dx + event.getX(1), dy + event.getY(1));
                }
            }
        }
        // Returns false so the gallery still handles the touch itself.
        return false;
    }
}
