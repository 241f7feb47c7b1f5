/*
 * Counterpart of ShowCreateLocalFolderClickListener for MyPhoneActivity; it ignores the dialog and
 * which arguments, so it acts the same on any button.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

/**
 * Dialog button that only delegates to the activity's showCreateRemoteFolderDialog.
 */
class ShowCreateRemoteFolderClickListener implements DialogInterface.OnClickListener {
	final MyPhoneActivity activity;

	ShowCreateRemoteFolderClickListener(MyPhoneActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.showCreateRemoteFolderDialog();
	}
}
