package com.sylerel.android.air.pen;

import android.content.DialogInterface;

import java.io.File;

class OpenDirectoryClickListener implements DialogInterface.OnClickListener {
	
	final MySdCardActivity activity;
	
	OpenDirectoryClickListener (MySdCardActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public void onClick(DialogInterface dialog, int items)
    {
    	File currentSeletedPath;
    	currentSeletedPath = new File(activity.folderList.get(items).getPath());
    	
    	// Unreadable entries and plain files are ignored, and the dialog is not reopened.
    	if(currentSeletedPath.canRead() && currentSeletedPath.isDirectory())
    	{
    		activity.setLocalPath(activity.folderList.get(items).getPath());
    		// folderList is replaced only after the path is read, because items indexes the old
    		// list.
    		activity.folderList = activity.fileBrowser.listFiles(activity.folderList.get(items).getPath(),
    						      activity.localRootPath);
    		activity.showFolderSelectDialog();
    	}
    }
}
