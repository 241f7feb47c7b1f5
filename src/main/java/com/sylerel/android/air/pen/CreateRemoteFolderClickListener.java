/*
 * Confirm button of a create-folder dialog for the remote side. It creates the folder under the
 * current remote path, toasts the result, then shows the connecting screen and reloads the remote
 * list on the worker handler.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sylerel.android.air.tools.ConnectionState;

class CreateRemoteFolderClickListener implements
		DialogInterface.OnClickListener {
	final MyPhoneActivity activity;
	private final View view;

	CreateRemoteFolderClickListener(MyPhoneActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	public void onClick(DialogInterface dialog, int which) {
		EditText folderNameEdit = (EditText) view.findViewById(R.id.et_creatfolder);
		String folderName = folderNameEdit.getText().toString();

		// The typed name is URL-encoded as parseEntry encodes names, under the current remote path.
		if (activity.createRemoteFolder(activity.getCurrentPath()
				+ "/" + MySdCardActivity.encodeName(folderName))) {
			Toast.makeText(activity, R.string.str_success,
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, R.string.str_fail,
					Toast.LENGTH_LONG).show();
		}

		// Sent whether or not creation worked. WIFI_CONNECTING swaps in the progress layout while
		// loadRunnable reloads the list, and the loaded state later replaces that screen.
		Message message = Message.obtain();
		message.obj = ConnectionState.WIFI_CONNECTING;
		activity.messageHandler.sendMessage(message);
		activity.workerHandler.post(activity.loadRunnable);
	}

}
