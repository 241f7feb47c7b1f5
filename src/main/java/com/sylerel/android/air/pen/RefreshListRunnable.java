/*
 * Each run posts one fresh Message to MyPhoneActivity's messageHandler and does no work itself.
 */
package com.sylerel.android.air.pen;

import android.os.Message;

import com.sylerel.android.air.tools.ConnectionState;

/**
 * Runnable that reports a finished delete, making the handler rebuild the file list screen; it
 * serves as the activity's refresh.
 */
class RefreshListRunnable implements Runnable {
	final MyPhoneActivity activity;

	RefreshListRunnable(MyPhoneActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Message message = Message.obtain();
		// The same obj as a real delete, so messageHandler cannot tell a refresh from a delete.
		message.obj = ConnectionState.FILE_DELETE_SUCCESSED;
		activity.messageHandler.sendMessage(message);
	}
}
