/*
 * Dialog button listener that posts the activity's refresh runnable to the worker handler, so the
 * reload runs on that handler's thread.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class RefreshClickListener implements DialogInterface.OnClickListener {
	final MyPhoneActivity activity;

	RefreshClickListener(MyPhoneActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.workerHandler.post(activity.refreshRunnable);
	}
}
