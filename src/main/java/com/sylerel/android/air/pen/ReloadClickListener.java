package com.sylerel.android.air.pen;

import android.content.DialogInterface;

/**
 * Dialog button that only delegates to the activity's reload.
 */
class ReloadClickListener implements DialogInterface.OnClickListener {
	final MyPhoneActivity activity;

	ReloadClickListener(MyPhoneActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.showCreateRemoteFolderDialog();
	}
}
