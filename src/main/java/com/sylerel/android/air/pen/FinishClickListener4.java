package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class FinishClickListener4 implements android.content.DialogInterface.OnClickListener {

	final PhotosActivityGroup photOa;

	FinishClickListener4(PhotosActivityGroup photosactivitygroup) {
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
