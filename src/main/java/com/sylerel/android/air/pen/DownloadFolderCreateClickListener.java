/*
 * Confirms the photo create-folder dialog. It reads the name from the inflated dialog view and
 * asks PhotosActivity to create the directory under its current path. It then reports the outcome
 * and rebuilds and reopens the folder picker.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class DownloadFolderCreateClickListener implements DialogInterface.OnClickListener {

	/**
	 * The inflated create-folder layout; it must contain R.id.et_creatfolder, otherwise
	 * findViewById returns null.
	 */
	private final View dialogView;
	final PhotosActivity activity;

	DownloadFolderCreateClickListener(PhotosActivity photosactivity, View view) {
		super();
		activity = photosactivity;
		dialogView = view;
	}

	/**
	 * Creates a folder inside the current path, named by the text field as typed, and reports the
	 * result in a long toast.
	 */
	public void onClick(DialogInterface dialog, int which) {
		EditText folderNameInput = (EditText) dialogView.findViewById(R.id.et_creatfolder);
		// For current path /a and input x this creates /a/x, while an empty input gives /a/.
		boolean created = activity.createDirectory(activity.getCurrentPath() + "/" + folderNameInput.getText().toString());
		if (created)
			Toast.makeText(activity, R.string.str_success, Toast.LENGTH_LONG).show();
		else
			Toast.makeText(activity, R.string.str_fail, Toast.LENGTH_LONG).show();
		// The picker reopens at the folder that holds the new directory.
		activity.loadFolderList(activity.getCurrentPath());
		activity.showFolderPicker();
	}
}
