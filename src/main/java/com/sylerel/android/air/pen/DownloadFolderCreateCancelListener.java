package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class DownloadFolderCreateCancelListener implements android.content.DialogInterface.OnClickListener {

	final PhotosActivity photOa;

	DownloadFolderCreateCancelListener(PhotosActivity photosactivity) {
		super();
		photOa = photosactivity;
	}

	/**
	 * Does nothing, so the button only closes the dialog.
	 */
	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
