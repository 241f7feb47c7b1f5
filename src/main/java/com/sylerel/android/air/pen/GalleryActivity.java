/*
 * Shows a swipeable gallery of the FileProperties list passed in the intent, opened at the given
 * position, and lets two fingers resize the selected item. The intent must carry "POSITION" and
 * "FILEPROPERTIES" extras, and the list goes to InternetGalleryAdapter together with the display
 * and the gallery. onTouch keeps pinch state in fields across events: the last finger distance,
 * whether a pinch is active, and the running scale.
 */
package com.sylerel.android.air.pen;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Gallery;

import com.sylerel.android.air.tools.MyGallery;

import java.util.ArrayList;
import java.util.HashMap;

public class GalleryActivity extends ActionBarActivity implements View.OnTouchListener{
	
	private int position ;
	private MyGallery gallery;
	ArrayList fileList = null;
	/**
	 * Static, so the screen size read in onCreate can be read without an instance.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static HashMap cache = new HashMap();
	
	float lastDistance = 0;
	float currentDistance = 0;
    boolean zooming = false;
    float scale = 1.0f;
	
	/**
	 * Reads pointer indexes 0 and 1, so it needs at least two fingers down; it returns the
	 * straight-line pixel distance between them.
	 */
	private float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gallery);
		getSupportActionBar().setTitle("");

		
		fileList = new ArrayList();

		Bundle extras = this.getIntent().getExtras();
		position = extras.getInt("POSITION");
		fileList = extras.getParcelableArrayList("FILEPROPERTIES");
		
		screenWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		screenHeight = getWindow().getWindowManager().getDefaultDisplay()
				.getHeight();
		
		Display display = getWindow().getWindowManager().getDefaultDisplay();
	
		gallery = (MyGallery) findViewById(R.id.gallery);
		    
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setAdapter(new InternetGalleryAdapter(this, fileList, display, gallery));
		gallery.setSelection(position);		
		gallery.setOnItemClickListener(new GalleryItemClickListener(this));
		// Two-finger resizing goes through onTouch; it takes the place of MyGallery's pinch
		// listener, which only zooms DisplayHelper items and these items are not.
		gallery.setOnTouchListener(this);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		Log.i("", "touched---------------");
	    switch (event.getAction() & MotionEvent.ACTION_MASK) {
	    
	      case MotionEvent.ACTION_DOWN:  

	       break;

	     case MotionEvent.ACTION_POINTER_DOWN:  
	    	 lastDistance = distance(event);
	    	 // A pinch starts only when the second finger lands more than 5 px from the first.
	    	 if(lastDistance > 5.0f){     
	    		 zooming = true;	    	 
	         }
	         
	      break;

	      case MotionEvent.ACTION_MOVE:

	        if (zooming){
	        	currentDistance = distance(event);
	        	if(currentDistance < 5)
	        		return false;
	        	// Moves of 5 px or less return true without updating lastDistance, so they add up
	        	// against the old distance until the gap passes 5 px.
	        	float delta = currentDistance - lastDistance;
	        	if(delta != 0){
	        		if (Math.abs(delta) > 5){
	        			// The change is divided by 854 and applied to a 480 by 854 base. Spreading
	        			// the fingers 85.4 px gives a scaleDelta of 0.1, so a scale of 1.0 becomes
	        			// 1.1 and the item is resized to 528 by 939.
	        			float scaleDelta = delta / (float)854;
	        			Animation anim = new ScaleAnimation(scale, scale + scaleDelta, scale, scale + scaleDelta, 
	        		  			  Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
	        			anim.setDuration(500);
	        			anim.setFillAfter(true);
	        			anim.setFillEnabled(true);
		        		anim.setInterpolator(new LinearInterpolator());
	        			scale += scaleDelta;
	        			gallery.getSelectedView().setLayoutParams(new Gallery.LayoutParams((int)(480 * scale), (int)(scale * 854)));
	        			lastDistance = currentDistance;
	        		}
	        		return true;
	        	}
	        }

	     break;

	   case MotionEvent.ACTION_POINTER_UP:

	     // Lifting either finger ends the pinch, but scale is kept, so the next pinch continues
	     // from the current size.
	     zooming = false;

	   break;

	   case MotionEvent.ACTION_UP:

	   break;

	 }

	    // Returning false lets the gallery's own touch handling still run for taps and swipes.
	    return false;
}
}
