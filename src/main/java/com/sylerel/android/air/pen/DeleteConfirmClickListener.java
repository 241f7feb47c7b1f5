/*
 * Confirm button of a delete dialog: it shows the deleting screen, then queues deleteRunnable on
 * the worker handler.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;
import android.os.Message;

import com.sylerel.android.air.tools.ConnectionState;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
	final MyPhoneActivity activity;

	DeleteConfirmClickListener(MyPhoneActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// The status message goes out before the delete is posted, so the progress screen is
		// already queued when deleting starts.
		Message message = Message.obtain();
		message.obj = ConnectionState.FILE_DELETING;
		activity.messageHandler.sendMessage(message);
		activity.workerHandler.post(activity.deleteRunnable);
	}
}
