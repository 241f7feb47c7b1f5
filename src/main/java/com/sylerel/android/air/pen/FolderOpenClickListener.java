package com.sylerel.android.air.pen;

import android.content.DialogInterface;

import java.io.File;

class FolderOpenClickListener implements DialogInterface.OnClickListener {

	final PhotosActivity activity;

	FolderOpenClickListener(PhotosActivity photosactivity) {
		super();
		activity = photosactivity;
	}

	/**
	 * which is the row index in folderList. Unreadable paths and plain files are ignored, and the
	 * picker stays as it was.
	 */
	public void onClick(DialogInterface dialog, int which) {
		File file = new File(((FileProperties) activity.folderList.get(which)).getPath());
		if (file.canRead() && file.isDirectory()) {
			activity.loadFolderList(((FileProperties) activity.folderList.get(which)).getPath());
			// Reopens the picker so it lists the newly loaded folder.
			activity.showFolderPicker();
		}
	}
}
