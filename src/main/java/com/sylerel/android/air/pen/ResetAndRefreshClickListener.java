package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class ResetAndRefreshClickListener implements DialogInterface.OnClickListener {
	final MyPhoneActivity activity;

	ResetAndRefreshClickListener(MyPhoneActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Reset runs at once; the refresh runs later on the UI handler.
		activity.startUploads();
		activity.workerHandler.post(activity.refreshRunnable);
	}
}
