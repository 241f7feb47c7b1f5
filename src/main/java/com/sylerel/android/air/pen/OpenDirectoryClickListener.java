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
    	currentSeletedPath = new File(activity.SelectFolderlist.get(items).getPath());
    	
    	// Unreadable entries and plain files are ignored, and the dialog is not reopened.
    	if(currentSeletedPath.canRead() && currentSeletedPath.isDirectory())
    	{
    		activity.setmCurrentPath(activity.SelectFolderlist.get(items).getPath());
    		// SelectFolderlist is replaced only after the path is read, because items indexes the old
    		// list.
    		activity.SelectFolderlist = activity.localfile.listFiles(activity.SelectFolderlist.get(items).getPath(),
    						      activity.mRootPath);
    		activity.showFolderSelectDialog();
    	}
    }
}
