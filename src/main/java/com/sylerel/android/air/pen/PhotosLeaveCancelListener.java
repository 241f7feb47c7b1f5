package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class PhotosLeaveCancelListener implements DialogInterface.OnClickListener {

	final PhotosActivityGroup group;

	PhotosLeaveCancelListener(PhotosActivityGroup photosactivitygroup) {
		super();
		group = photosactivitygroup;
	}

	/**
	 * Dismisses the group's stored alertDialog. The dialoginterface argument is not used.
	 */
	public void onClick(DialogInterface dialoginterface, int i) {
		group.alertDialog.dismiss();
	}
}
