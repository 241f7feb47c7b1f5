/*
 * Deletes every checked entry of the activity's remote file list over FTP and stops at the first
 * failure. It then shows a toast with the outcome and posts loadRunnable to reload the listing.
 */
package com.sylerel.android.air.pen;

import android.widget.Toast;

class DeleteSelectedRunnable implements Runnable {
	
	final MySdCardActivity activity;
	
	DeleteSelectedRunnable (MySdCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		
		// Starts true, so when nothing is checked the success toast is shown.
		boolean isSuccess = true;
		
		for (int i = 0; i < activity.fileList.size(); i ++)
		{
			// Checked state is looked up by list position in the adapter's shared map, so it must
			// match the current fileList order.
			if (FTPFileListDeleteAdapter.getCheckedItems().get(i) != null)
			{
					String entryUrl = activity.fileList.get(i).getPath();
					// The part from remoteDirectoryPath onward, still URL-encoded: FtpHelper decodes
					// it, so "a%20b" becomes "a b".
					String remotePath = entryUrl.substring(entryUrl.indexOf(activity.remoteDirectoryPath));
					// A connect is made before each entry and its result is not checked.
					activity.ftpHelper.connectDefault();  
					
					if (activity.fileList.get(i).isDirectory()) {
						
						isSuccess = activity.ftpHelper.removeDirectory(remotePath);  
					}
					else {
						
						isSuccess = activity.ftpHelper.deleteFile(remotePath);
					}
					
					// if error occurs.
					if (isSuccess == false) {
						
						// Entries after the failed one are left alone, and isSuccess stays false
						// for the toast.
						break;
					}
			}
		}
		
		if (isSuccess == true) {
			
			Toast.makeText(activity, R.string.str_success, Toast.LENGTH_LONG).show();
		}
		else {
			
			Toast.makeText(activity, R.string.str_fail, Toast.LENGTH_LONG).show();
		}
		
		activity.workerHandler.post(activity.loadRunnable);
	}

}
