/*
 * Dialog click listener that takes no action on click; it just holds the activity reference.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class SkipClickListener implements DialogInterface.OnClickListener {
	
	final MySdCardActivity activity;
	
	SkipClickListener (MySdCardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, int whichButton) 
    {
    }
}
