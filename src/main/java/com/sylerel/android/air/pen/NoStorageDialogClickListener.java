/*
 * OK button of the no-storage warning: it reaches the activity through the message handler and
 * queues its refresh on the worker handler.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class NoStorageDialogClickListener implements DialogInterface.OnClickListener {
	final MyPhoneHandler handler;

	NoStorageDialogClickListener(MyPhoneHandler handler) {
		this.handler = handler;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		handler.activity.workerHandler.post(handler.activity.refreshRunnable);
	}
}
