/*
 * Button handler that hands off from PhotosActivity's picker to the create-folder dialog, whose
 * confirm handler reopens the picker.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class DownloadFolderCreatePromptListener implements DialogInterface.OnClickListener {

	final PhotosActivity activity;

	DownloadFolderCreatePromptListener(PhotosActivity photosactivity) {
		super();
		activity = photosactivity;
	}

	/**
	 * Opens the create-folder dialog. The button index is ignored.
	 */
	public void onClick(DialogInterface dialog, int which) {
		activity.showCreateFolderDialog();
	}
}
