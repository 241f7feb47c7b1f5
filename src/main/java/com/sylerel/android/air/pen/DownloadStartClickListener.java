/*
 * Dialog confirm handler that leaves the whole download start to PhotosActivity; all the state it
 * uses lives in that activity.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class DownloadStartClickListener implements DialogInterface.OnClickListener {

	final PhotosActivity activity;

	DownloadStartClickListener(PhotosActivity photosactivity) {
		super();
		activity = photosactivity;
	}

	/**
	 * Starts downloading the current selection. The button index is ignored.
	 */
	public void onClick(DialogInterface dialog, int which) {
		activity.downloadSelected();
	}
}
