/*
 * Touches reach this gallery two ways. The PinchZoomListener set as OnTouchListener sees each
 * event first, and onTouchEvent passes whatever still arrives to the double-tap GestureDetector
 * before normal Gallery handling.
 */
package com.sylerel.android.air.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Gallery whose selected DisplayHelper zooms by pinch (PinchZoomListener) and by double tap
 * (DoubleTapListener); both record the image they act on in selectedImage.
 */
public class MyGallery extends Gallery
{

    /**
     * Package-private so the gesture listeners in this package can set and read it.
     */
    DisplayHelper selectedImage;
    private GestureDetector gestureDetector;

    public MyGallery(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOnTouchListener(new PinchZoomListener(this));
        gestureDetector = new GestureDetector(context, new DoubleTapListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The detector's result is ignored, so a double tap still reaches Gallery's own handling
        // too.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
