package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class PhotosLeaveClickListener implements android.content.DialogInterface.OnClickListener {

	final PhotosActivityGroup photOa;

	PhotosLeaveClickListener(PhotosActivityGroup photosactivitygroup) {
		super();
		photOa = photosactivitygroup;
	}

	/**
	 * Finishes the whole activity group, not just the dialog.
	 */
	public void onClick(DialogInterface dialoginterface, int i) {
		photOa.finish();
	}
}
