/*
 * Dialog button for MyPhoneActivity that calls showFolderSelectDialog whatever dialog or button
 * index it receives.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class ShowFolderSelectClickListener implements DialogInterface.OnClickListener {
	final MyPhoneActivity activity;

	ShowFolderSelectClickListener(MyPhoneActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any button on this dialog returns to the file list.
	 */
	public void onClick(DialogInterface dialog, int which) {
		activity.showFolderSelectDialog();
	}
}
