/*
 * Moves the folder-selection dialog into the chosen entry. If that entry is a readable directory,
 * it becomes the local path, its contents become the new folderList, and the dialog is shown
 * again; otherwise the click does nothing.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

import java.io.File;

class OpenDirectoryClickListener implements DialogInterface.OnClickListener {
	
	final MySdCardActivity activity;
	
	OpenDirectoryClickListener (MySdCardActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public void onClick(DialogInterface dialog, int position)
    {
    	File selectedFolder;
    	// position indexes folderList, the list the dialog was built from.
    	selectedFolder = new File(activity.folderList.get(position).getPath());
    	
    	if(selectedFolder.canRead() && selectedFolder.isDirectory())
    	{
    		activity.setLocalPath(activity.folderList.get(position).getPath());
    		// folderList is replaced only after the path is read, because position indexes the old
    		// list.
    		activity.folderList = activity.fileBrowser.listFiles(activity.folderList.get(position).getPath(),
    						      activity.localRootPath);
    		activity.showFolderSelectDialog();
    	}
    }
}
