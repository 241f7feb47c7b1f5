/*
 * Dialog button that hands off to MySdCardActivity.showCreateLocalFolderDialog; the dialog and
 * button arguments are ignored.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class ShowCreateLocalFolderClickListener implements DialogInterface.OnClickListener {
	
	final MySdCardActivity activity;
	
	ShowCreateLocalFolderClickListener (MySdCardActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    	
		// This click opens the modal create-folder dialog and refreshes nothing.
		activity.showCreateLocalFolderDialog();
    }
}
