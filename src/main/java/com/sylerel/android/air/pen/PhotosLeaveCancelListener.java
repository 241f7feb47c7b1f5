/*
 * Button handler that closes PhotosActivityGroup's stored alertDialog and leaves the group
 * running; PhotosLeaveClickListener is the one that finishes the group.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class PhotosLeaveCancelListener implements DialogInterface.OnClickListener {

	final PhotosActivityGroup group;

	PhotosLeaveCancelListener(PhotosActivityGroup photosactivitygroup) {
		super();
		group = photosactivitygroup;
	}

	/**
	 * Dismisses the group's stored alertDialog. The dialog argument is not used.
	 */
	public void onClick(DialogInterface dialog, int which) {
		group.alertDialog.dismiss();
	}
}
