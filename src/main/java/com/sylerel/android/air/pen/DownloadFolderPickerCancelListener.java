/*
 * Cancel handler of the photo download folder picker. No download starts, and the image list is
 * left ready for a new selection.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class DownloadFolderPickerCancelListener implements DialogInterface.OnClickListener {

	final PhotosActivity activity;

	DownloadFolderPickerCancelListener(PhotosActivity photosactivity) {
		super();
		activity = photosactivity;
	}

	/**
	 * Turns on selection mode only and leaves shareMode untouched. The redraw shows the
	 * checkboxes.
	 */
	public void onClick(DialogInterface dialog, int which) {
		activity.imageListAdapter.setCheckMode(true);
		activity.imageListAdapter.notifyDataSetChanged();
	}
}
