package com.sylerel.android.air.pen;

import android.widget.Toast;

class DeleteSelectedRunnable implements Runnable {
	
	final MySdCardActivity activity;
	
	DeleteSelectedRunnable (MySdCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		
		boolean isSuccess = true;
		
		for (int cnt = 0; cnt < activity.fileList.size(); cnt ++)
		{
			// Only positions present in the checked map are handled, and those positions index
			// fileList.
			if (FTPFileListDeleteAdapter.getCheckedItems().get(cnt) != null)
			{
					String entryUrl = activity.fileList.get(cnt).getPath();
					// The part from remoteDirectoryPath onward, still URL-encoded: FtpHelper decodes
					// it, so "a%20b" becomes "a b".
					String remotePath = entryUrl.substring(entryUrl.indexOf(activity.remoteDirectoryPath));
					activity.ftpHelper.connectDefault();  
					
					if (activity.fileList.get(cnt).isDirectory()) {
						
						isSuccess = activity.ftpHelper.removeDirectory(remotePath);  
					}
					else {
						
						isSuccess = activity.ftpHelper.deleteFile(remotePath);
					}
					
					// if error occurs.
					if (isSuccess == false) {
						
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
		
		// The list reloads after every outcome.
		activity.workerHandler.post(activity.loadRunnable);
	}

}
