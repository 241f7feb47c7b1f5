/*
 * Cancel handler of the photo create-folder dialog; it keeps the PhotosActivity reference but does
 * not reopen the folder picker.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class DownloadFolderCreateCancelListener implements DialogInterface.OnClickListener {

	final PhotosActivity activity;

	DownloadFolderCreateCancelListener(PhotosActivity photosactivity) {
		super();
		activity = photosactivity;
	}

	/**
	 * Does nothing, so the button only closes the dialog.
	 */
	public void onClick(DialogInterface dialog, int which) {
	}
}
