/*
 * Exit handler for MySdCardActivity; it ignores the button index, so any button it is attached to
 * closes the activity.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class LeaveSdCardClickListener implements DialogInterface.OnClickListener {
	
	final MySdCardActivity activity;
	
	LeaveSdCardClickListener (MySdCardActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public void onClick(DialogInterface dialog, int whichButton) 
    {
    	// Closes this activity.
    	activity.finish();
    }
}
