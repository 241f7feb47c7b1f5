/*
 * Navigates the remote folder dialog, but only while the network is up. A "back" entry moves one
 * level up and a directory moves into it, and both reload the list on the worker handler; a plain
 * file does nothing.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

import com.sylerel.android.air.tools.NetworkChecker;

class FileListItemClickListener implements DialogInterface.OnClickListener {
	final MyPhoneActivity activity;

	FileListItemClickListener(MyPhoneActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int position) {
		if (NetworkChecker.isNetworkAvailable(activity.getApplicationContext())) {
			if (activity.remoteFiles.get(position).getName()
					.equals("back")) {
				activity.setCurrentPath(activity.getParentPath());
				// The new parent is the new current path cut at its last slash, e.g. current
				// "/a/b" gives parent "/a".
				activity.setParentPath(activity.getCurrentPath().substring(0,
						activity.getCurrentPath().lastIndexOf("/")));

				activity.workerHandler.post(activity.loadRunnable);
			} else {
				if (activity.remoteFiles.get(position).isDirectory()) {
					activity.setParentPath(activity.getCurrentPath());
					activity.setCurrentPath(activity.remoteFiles.get(
							position).getPath());

					activity.workerHandler.post(activity.loadRunnable);
				}
			}
		}
	}
}
