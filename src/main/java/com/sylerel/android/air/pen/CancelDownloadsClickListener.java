/*
 * Cancels every download from the card when the dialog's cancel button is pressed. Each progress
 * slot is forced to 100 and each local copy is deleted from the activity's local path, then one
 * list refresh is queued on the worker thread.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class CancelDownloadsClickListener implements DialogInterface.OnClickListener {
	
	final MySdCardActivity activity;
	
	CancelDownloadsClickListener (MySdCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
    	
    	// Sets every selected entry to 100, the value the download loop treats as a stop signal.
    	// selectedFiles must have at least as many entries as progressList.
    	for(int i = 0; i < activity.progressList.size(); i++)
        {
        	activity.progressList.set(i, 100);
        	activity.progressAdapter.setProgress(i, 100);
        	
        	// Update the local file status.
        	activity.fileBrowser.deleteFileInDirectory(activity.getLocalPath(), 
        			                      	   activity.selectedFiles.get(i).getName());
        }
    	
    	// Posted once after the loop, so the list is rebuilt only after every local copy is gone.
    	activity.workerHandler.post(activity.refreshRunnable);
    }
}
