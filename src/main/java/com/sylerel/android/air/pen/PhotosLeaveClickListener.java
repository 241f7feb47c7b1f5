/*
 * Button handler tied to one PhotosActivityGroup; it ignores the dialog and button arguments, so
 * any button it is set on leaves the group.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class PhotosLeaveClickListener implements DialogInterface.OnClickListener {

	final PhotosActivityGroup group;

	PhotosLeaveClickListener(PhotosActivityGroup photosactivitygroup) {
		super();
		group = photosactivitygroup;
	}

	/**
	 * Finishes the whole activity group, not just the dialog.
	 */
	public void onClick(DialogInterface dialog, int which) {
		group.finish();
	}
}
