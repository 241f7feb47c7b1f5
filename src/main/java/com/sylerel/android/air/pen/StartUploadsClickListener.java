/*
 * Dialog button that calls MyPhoneActivity's startUploads and queues refreshRunnable so the
 * listing is redrawn; its arguments are ignored.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class StartUploadsClickListener implements DialogInterface.OnClickListener {
	final MyPhoneActivity activity;

	StartUploadsClickListener(MyPhoneActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The uploads start at once; the refresh runs later on the worker handler.
		activity.startUploads();
		activity.workerHandler.post(activity.refreshRunnable);
	}
}
