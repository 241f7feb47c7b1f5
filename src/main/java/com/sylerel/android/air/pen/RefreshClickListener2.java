package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class RefreshClickListener2 implements DialogInterface.OnClickListener {
	
	final MySdCardActivity activity;
	
	RefreshClickListener2 (MySdCardActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    	
		// This click opens the modal create-folder dialog and refreshes nothing.
		activity.showCreateLocalFolderDialog();
    }
}
