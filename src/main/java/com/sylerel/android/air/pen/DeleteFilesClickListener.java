package com.sylerel.android.air.pen;

import android.content.DialogInterface;
import android.os.Message;

import com.sylerel.android.air.tools.ConnectionState;

class DeleteFilesClickListener implements DialogInterface.OnClickListener {
	
	final MySdCardActivity activity;
	
	DeleteFilesClickListener (MySdCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
    	
		// mode is reset to 0 before the status message is sent and the delete job is
		// queued.
		activity.mode = 0;
		
		/*
    	 * Change background process from "list" to "delete".
    	 */
		Message message = Message.obtain();
        message.obj = ConnectionState.SERVER_FILE_DELETING;
        activity.mainHandler.sendMessage(message);
        
        // deleteRunnable runs on the worker thread, not the UI thread.
        activity.workerHandler.post(activity.deleteRunnable);
    }
}
