/*
 * Cancel handler of the card's create-folder dialog; it keeps a MySdCardActivity reference but
 * changes nothing in it.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

/**
 * Takes no action on click, so the button only closes the dialog.
 */
class CreateFolderCancelListener implements DialogInterface.OnClickListener {
	
	final MySdCardActivity activity;
	
	CreateFolderCancelListener (MySdCardActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
