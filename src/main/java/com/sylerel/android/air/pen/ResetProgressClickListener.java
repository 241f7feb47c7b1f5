package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class ResetProgressClickListener implements DialogInterface.OnClickListener {
	
	final MySdCardActivity activity;
	
	ResetProgressClickListener (MySdCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
    	
    	// Sets every selected entry to 100, the value the download loop treats as a stop signal.
    	// selectedList must have at least as many entries as selectedFlags.
    	for(int i = 0; i < activity.selectedFlags.size(); i++)
        {
        	activity.selectedFlags.set(i, 100);
        	activity.alertAdapter2.setProgress(i, 100);
        	
        	// Update the local file status.
        	activity.localfile.deleteFileInDirectory(activity.getmCurrentPath(), 
        			                      	   activity.selectedList.get(i).getName());
        }
    	
    	activity.tHandler.post(activity.wifiRunnableChecking);
    }
}
