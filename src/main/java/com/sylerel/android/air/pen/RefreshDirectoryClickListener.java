package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class RefreshDirectoryClickListener implements DialogInterface.OnClickListener {
	
	final MySdCardActivity activity;
	
	RefreshDirectoryClickListener (MySdCardActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public void onClick(DialogInterface dialog, int whichButton) 
    {
    	activity.setmCurrentPath(activity.getmCurrentPath());
    	// Re-reads the current local folder and reopens the selection dialog to show any changes.
    	activity.SelectFolderlist = activity.localfile.listFiles(activity.getmCurrentPath(), activity.mRootPath);
		activity.showFolderSelectDialog();
    }
}
