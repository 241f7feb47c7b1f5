/*
 * Rebuilds the folder-selection dialog for the current local path. The path is set again, its
 * entries are relisted under localRootPath, and the dialog is shown anew.
 */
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
    	activity.setLocalPath(activity.getLocalPath());
    	activity.folderList = activity.fileBrowser.listFiles(activity.getLocalPath(), activity.localRootPath);
		activity.showFolderSelectDialog();
    }
}
