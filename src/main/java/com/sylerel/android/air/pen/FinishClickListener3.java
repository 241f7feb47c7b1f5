package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class FinishClickListener3 implements DialogInterface.OnClickListener {
	
	final MySdCardActivity activity;
	
	FinishClickListener3 (MySdCardActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public void onClick(DialogInterface dialog, int whichButton) 
    {
    	// Closes this activity.
    	activity.finish();
    }
}
