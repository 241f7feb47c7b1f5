package com.sylerel.android.air.pen;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class CreateFolderClickListener implements DialogInterface.OnClickListener {
	
	final MySdCardActivity activity;
	
	CreateFolderClickListener (MySdCardActivity activity,
			View view) {
		
		this.activity = activity;
		this.view = view;
	}
	
	private final View view;
    
    @Override
    public void onClick(DialogInterface dialog, int which) 
    {
    	EditText folderNameEdit;
    	
    	folderNameEdit = (EditText)view.findViewById(R.id.et_creatfolder);
    	
    	// The path is the current URL without listUrl, then "/" and the typed name, URL-encoded
    	// as parseEntry encodes names. An empty name is passed on as well.
    	if(activity.makeDirectory(activity.currentUrl.replace(activity.listUrl, "") + "/"
    			+ MySdCardActivity.encodeName(folderNameEdit.getText().toString())))
		{
			Toast.makeText(activity, R.string.str_success, Toast.LENGTH_LONG).show();
		}
    	else
    	{
			Toast.makeText(activity, R.string.str_fail, Toast.LENGTH_LONG).show();
		}
    	
    	// The list refreshes after both success and failure.
    	activity.workerHandler.post(activity.refreshRunnable);
    }
    
}
