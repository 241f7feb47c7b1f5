/*
 * Deletes every file-list entry marked in the adapter's selection, then tells the message handler
 * to rebuild the list.
 */
package com.sylerel.android.air.pen;

import android.os.Message;

import com.sylerel.android.air.tools.ConnectionState;

import java.io.File;

class DeleteSelectedFilesTask implements Runnable {
	final MyPhoneActivity activity;

	DeleteSelectedFilesTask(MyPhoneActivity activity) {
		this.activity = activity;
	}

	public void run() {

		Message message = Message.obtain();
		// An index counts as selected when getSelectedItems() holds a non-null value there.
		// Directories go to deleteRemoteDirectory, and files go to File.delete, whose result is
		// ignored.
		for (int i = 0; i < activity.fileItems.size(); i++) {
			if (FileListCheckBoxAdapter
					.getSelectedItems().get(i) != null) {
				File file = new File(
						activity.fileItems.get(i).getPath());
				if (file.isDirectory()) {
					activity.deleteRemoteDirectory(activity.fileItems
							.get(i).getPath());
				} else {
					file.delete();
				}
			}
		}
		// The success state is sent no matter how the single deletes turned out.
		message.obj = ConnectionState.FILE_DELETE_SUCCESSED;
		activity.messageHandler.sendMessage(message);
	}
}
