package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class DownloadFolderCreatePromptListener implements android.content.DialogInterface.OnClickListener {

	final PhotosActivity photOa;

	DownloadFolderCreatePromptListener(PhotosActivity photosactivity) {
		super();
		photOa = photosactivity;
	}

	/**
	 * Opens the create-folder dialog. The button index is ignored.
	 */
	public void onClick(DialogInterface dialoginterface, int i) {
		photOa.showCreateFolderDialog();
	}
}
