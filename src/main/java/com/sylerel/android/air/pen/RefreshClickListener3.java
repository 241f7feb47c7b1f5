package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class RefreshClickListener3 implements android.content.DialogInterface.OnClickListener {

	final PhotosActivity photOa;

	RefreshClickListener3(PhotosActivity photosactivity) {
		super();
		photOa = photosactivity;
	}

	/**
	 * Starts downloading the current selection. The button index is ignored.
	 */
	public void onClick(DialogInterface dialoginterface, int i) {
		photOa.downloadSelected();
	}
}
