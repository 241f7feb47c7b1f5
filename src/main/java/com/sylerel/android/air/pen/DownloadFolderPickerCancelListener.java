package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class DownloadFolderPickerCancelListener implements android.content.DialogInterface.OnClickListener {

	final PhotosActivity photOa;

	DownloadFolderPickerCancelListener(PhotosActivity photosactivity) {
		super();
		photOa = photosactivity;
	}

	/**
	 * Turns on selection mode only and leaves shareMode untouched. The redraw shows the
	 * checkboxes.
	 */
	public void onClick(DialogInterface dialoginterface, int i) {
		photOa.imageListAdapter.setCheckMode(Boolean.valueOf(true));
		photOa.imageListAdapter.notifyDataSetChanged();
	}
}
