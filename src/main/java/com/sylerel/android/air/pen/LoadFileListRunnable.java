/*
 * Loads the remote list off the UI thread and reports a state to the message handler. The state is
 * FAIL_1 with no network, FAIL_3 when the top-level listing is empty, and otherwise whatever
 * loading the current path returns.
 */
package com.sylerel.android.air.pen;

import android.os.Message;

import com.sylerel.android.air.tools.ConnectionState;
import com.sylerel.android.air.tools.NetworkChecker;

class LoadFileListRunnable implements Runnable {
	final MyPhoneActivity activity;

	LoadFileListRunnable(MyPhoneActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Message message = Message.obtain();
		if (NetworkChecker.isNetworkAvailable(activity.getApplicationContext())) {
			activity.loadRemoteList(activity.remoteDirectoryPath);
			// A single top-level entry is taken as the storage root. Browsing starts inside it
			// only while the current path is still the top-level directory path.
			if (activity.remoteFiles.size() > 0) {
				if (activity.remoteFiles.size() == 1) {
					activity.remoteRootPath = activity.remoteFiles
							.get(0).getPath();
					if (activity.remoteDirectoryPath.equals(activity
							.getCurrentPath())) {
						activity.setCurrentPath(activity.remoteRootPath);
					}
				}
				activity.setCurrentPath(activity.getCurrentPath());
				message.obj = activity.loadRemoteList(activity.getCurrentPath());
			} else {
				message.obj = ConnectionState.WIFI_CONNECTED_FAIL_3;
			}
		} else {
			message.obj = ConnectionState.WIFI_CONNECTED_FAIL_1;
		}
		activity.messageHandler.sendMessage(message);
	}
}
