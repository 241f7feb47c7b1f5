/*
 * Dialog click listener with an empty onClick; it only stores the activity passed to it.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class KeepClickListener implements DialogInterface.OnClickListener {
	
	final MySdCardActivity activity;
	
	KeepClickListener (MySdCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
    	
    }
}
