/*
 * Hosts embedded activities inside one window and keeps a stack of their decor views for back
 * navigation. onCreate stores itself in the static instance, starts PhotoFoldersActivity through
 * the LocalActivityManager and shows its view. replaceView pushes and shows each further view.
 * Back is first offered to the current embedded activity. When that activity declines, goBack pops
 * one view or, at the bottom of the stack, asks whether to leave.
 */
package com.sylerel.android.air.pen;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;

public class PhotosActivityGroup extends ActivityGroup {

    /**
     * Set in onCreate, so it refers to the most recently created group.
     */
    public static PhotosActivityGroup instance;
    /**
     * Views in the order they were shown; the last entry is the one on screen.
     */
    private ArrayList viewHistory; 
	public AlertDialog alertDialog;
    
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState); 
        viewHistory = new ArrayList();
      
        //set the current view of the Activity 
        instance = this; 
        replaceView(getLocalActivityManager().startActivity
        		("PhotoFoldersActivity",new Intent(PhotosActivityGroup.this, PhotoFoldersActivity.class).
        				addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
    }
    
    /**
     * Every view shown must pass through here, or goBack cannot return to the view before it.
     */
    public void replaceView(View v) { 
        //remember the view for back navigation 
        viewHistory.add(v);
        //put the current view into the GUI 
        setContentView(v); 
        }
 
    public void goBack() 
    {
        Log.d("PhotosActivityGroup", "back ");
        Log.d("PhotosActivityGroup", "history.size() = " + viewHistory.size());
        
        // The first view is never removed, so at least one view always remains, and with only one
        // left back opens the leave dialog instead. For example, a history of [folders, photos]
        // pops photos and shows folders again.
        if(viewHistory.size() > 1)
        {
        	 //drop the current view 
            viewHistory.remove(viewHistory.size()-1); 
            
            //the previous view is now the last one in the history 
            View lastView = (View) viewHistory.get(viewHistory.size()-1); 
            
            //show the previous view again 
            setContentView(lastView); 
        }
        else
        {
        	Log.d("PhotosActivityGroup", "finish ");
        	
        	// A new dialog is built on each call and kept in alertDialog. Its OK and Cancel
        	// buttons go to PhotosLeaveClickListener and PhotosLeaveCancelListener.
        	alertDialog = new AlertDialog.Builder(this)
			.setMessage(getResources().getText(R.string.str_leave).toString())
			.setPositiveButton(getResources().getText(R.string.str_ok).toString(), new PhotosLeaveClickListener(this))
			.setNegativeButton(getResources().getText(R.string.str_cancel).toString(), new PhotosLeaveCancelListener(this))
			.create();
			
			if(!alertDialog.isShowing())
			{
				Log.d("PhotosActivityGroup", "!alertDialog.isShowing() ");
				alertDialog.show(); 
			}
        }
        
    }
    
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {   
        
        boolean value;
        Log.d("PhotosActivityGroup", "onKeyDown ");
        switch(keyCode)
        { 
	        case KeyEvent.KEYCODE_BACK:
	        	
	        	// Back is passed to the current embedded activity's dispatchKeyEvent, and the
	        	// group steps back only when that returns false. Either way true is returned, so
	        	// the group itself never finishes on back.
	        	if(this.getLocalActivityManager().getCurrentActivity().dispatchKeyEvent(event))
	        	{
	        		//handled by the current activity
	        	}
	        	else
	        	{
	        		goBack(); 
	        	}
	            value = true;
	            break;
	        	
	        case KeyEvent.KEYCODE_MENU:
	        	// Menu opens the current embedded activity's options menu before the group's own
	        	// default handling runs.
	        	this.getLocalActivityManager().getCurrentActivity().openOptionsMenu();
	        	// falls through to the default handling
	        default: 
	        	
	        	value = super.onKeyDown(keyCode, event);
        }
        return value;
    }
    
}
