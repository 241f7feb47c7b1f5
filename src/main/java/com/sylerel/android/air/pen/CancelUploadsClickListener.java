/*
 * Cancels all uploads when the upload dialog's cancel button is pressed. Each transfer is shown as
 * complete and what was sent to the device is deleted over FTP, then one refresh of the phone list
 * is queued.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class CancelUploadsClickListener implements DialogInterface.OnClickListener {
	final MyPhoneActivity activity;

	CancelUploadsClickListener(MyPhoneActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {

		// transferFiles and progressList are indexed together, so each entry is shown as 100
		// percent before it is deleted.
		for (int i = 0; i < activity.transferFiles.size(); i++) {
			activity.progressList.set(i,
					Integer.valueOf(100));
			activity.progressAdapter.setProgress(i,
					100);

			if (activity.transferFiles.get(i).isDirectory()) {
				activity.deleteRemoteDirectory(activity.transferFiles.get(i)
						.getPath());
			} else {
				// Folders go to deleteRemoteDirectory with the path stored in the entry. Files are
				// addressed under getDestinationPath() with the name passed through
				// MySdCardActivity.encodeName.
				activity.ftpHelper.deleteRemoteFile(activity.getDestinationPath()
						+ "/" + MySdCardActivity.encodeName(activity.transferFiles.get(i).getName()));
			}
		}
		// One refresh is posted after all deletes have run.
		activity.workerHandler.post(activity.refreshRunnable);
	}
}
