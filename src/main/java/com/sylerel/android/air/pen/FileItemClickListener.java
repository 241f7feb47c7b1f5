/*
 * Handles taps on the local file list. A readable directory is entered and the list is refreshed
 * on the worker handler, a readable file is opened, and entries that can't be read are ignored.
 */
package com.sylerel.android.air.pen;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FileItemClickListener implements AdapterView.OnItemClickListener {
	final MyPhoneActivity activity;

	FileItemClickListener(MyPhoneActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View v,
			int position, long id) {
		File file = new File(
				activity.fileItems.get(position).getPath());
		if (file.canRead()) {
			if (file.isDirectory()) {
				activity.enterDirectory(activity.fileItems.get(
						position).getPath());
				activity.workerHandler.post(activity.refreshRunnable);
			} else {
				MyPhoneActivity.openLocalFile(activity,
						file);
			}
		}
	}
}
