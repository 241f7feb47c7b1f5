/*
 * Creates a folder named by the dialog's text field inside the activity's current local path and
 * shows a success or failure toast. It then relists that path under localRootPath and reopens the
 * folder-selection dialog so the new folder appears.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class CreateFolderInCurrentDirListener implements DialogInterface.OnClickListener {
	
	final MySdCardActivity activity;
	
	CreateFolderInCurrentDirListener (MySdCardActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	
	private final View view;
    
    @Override
    public void onClick(DialogInterface dialog, int which) 
    {
    	EditText folderNameEdit;
    	
    	folderNameEdit = (EditText)view.findViewById(R.id.et_creatfolder);
    	
    	// The typed text is appended as it is after "/"; an empty name gives the current path
    	// followed by a bare slash.
    	if(activity.fileBrowser.createDirectory(activity.getLocalPath() + "/"
		     + folderNameEdit.getText().toString()))
		{
			Toast.makeText(activity, R.string.str_success, Toast.LENGTH_LONG).show();
		}
    	else
    	{
			Toast.makeText(activity, R.string.str_fail, Toast.LENGTH_LONG).show();
		}
    	
    	activity.setLocalPath(activity.getLocalPath());
    	
    	activity.folderList = activity.fileBrowser.listFiles(activity.getLocalPath(), activity.localRootPath);
		activity.showFolderSelectDialog();
    }
    
}
