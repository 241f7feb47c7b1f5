/*
 * Shows one image in a single-item gallery and resizes the selected item with a two-finger pinch.
 * onCreate reads the path from the IMAGEPATH extra. onResume finds the gallery, gives it a
 * ZoomAdapter for that path and stores the screen size in static fields. onTouch tracks finger
 * spacing: a second finger arms zooming, moves adjust a running scale, and a finger up disarms it.
 */
package com.sylerel.android.air.pen;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Gallery;

import com.sylerel.android.air.tools.MyGallery;

public class ZoomActivity extends ActionBarActivity implements View.OnTouchListener {
    private String imagePath;
    private MyGallery gallery;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * lastDistance is the spacing at the last applied resize, and scale is the cumulative factor,
     * starting at 1.
     */
    float lastDistance = 0.0F;
    float currentDistance = 0.0F;
    boolean zooming = false;
    float scale = 1.0F;
  
    private float getFingerSpacing(MotionEvent event)
    {
        // Reads pointers 0 and 1, so it is called only on a second finger down or on moves while
        // zooming, when two fingers are present.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle("");
        Bundle bundle = getIntent().getExtras();
        imagePath = bundle.getString("IMAGEPATH");
        setContentView(R.layout.gallery);
    }

    // Pinch-to-zoom: resizes the selected gallery item as the finger spacing changes
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // Masking drops the pointer index, so a move, a second finger down and a finger up
        // match whichever pointer acted.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                if (this.zooming) {
                    this.currentDistance = getFingerSpacing(event);
                    // Spacing under 5 pixels is ignored, and the event falls through to return
                    // false.
                    if (!(this.currentDistance < 5.0F)) {
                        float delta = this.currentDistance - this.lastDistance;
                        if (delta != 0.0F) {
                            // Changes of 5 or less are consumed without resizing and without
                            // updating lastDistance, so small moves add up. For example, from
                            // lastDistance 100, spacing 104 does nothing, while 106 applies a
                            // delta of 6.
                            if (Math.abs(delta) > 5.0F) {
                                DisplayMetrics displayMetrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                // A delta of 85.4 gives 0.1, so a scale of 1.0 becomes 1.1.
                                float scaleDelta = delta / 854.0F;
                                Animation scaleAnimation = new ScaleAnimation(this.scale, this.scale + scaleDelta, this.scale, this.scale + scaleDelta, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                                scaleAnimation.setDuration(500L);
                                scaleAnimation.setFillAfter(true);
                                scaleAnimation.setFillEnabled(true);
                                scaleAnimation.setInterpolator(new LinearInterpolator());
                                this.scale += scaleDelta;
                                // Sizes are truncated to int, so at scale 1.1 the item becomes 528
                                // by 939 (from 939.4).
                                this.gallery.getSelectedView().setLayoutParams(new Gallery.LayoutParams((int)(480.0F * this.scale), (int)(this.scale * 854.0F)));
                                this.lastDistance = this.currentDistance;
                            }
                            // Returned for any nonzero delta, whether or not a resize happened.
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records the starting spacing, and zooming is armed only if the fingers are more
                // than 5 pixels apart.
                this.lastDistance = getFingerSpacing(event);
                if (this.lastDistance > 5.0F) {
                    this.zooming = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any one finger stops zooming, while scale is kept for the next pinch.
                this.zooming = false;
                break;
            default:
                break;
        }
        // Unhandled cases return false, so the event stays available to other handlers.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.gallery = ((MyGallery) findViewById(R.id.gallery));
        this.gallery.setVerticalFadingEdgeEnabled(false);
        this.gallery.setHorizontalFadingEdgeEnabled(false);
        this.gallery.setAdapter(new ZoomAdapter(this.imagePath, this));
        // Static fields shared by all instances, refreshed on each resume.
        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
    }
}
