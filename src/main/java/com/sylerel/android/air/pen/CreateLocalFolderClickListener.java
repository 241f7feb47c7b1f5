/*
 * Confirm button of a create-folder dialog. It reads the typed name, creates that folder under the
 * activity's local path, toasts the result, and then tells the message handler to rebuild the
 * local list.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sylerel.android.air.tools.ConnectionState;

class CreateLocalFolderClickListener implements DialogInterface.OnClickListener {
	final MyPhoneActivity activity;
	private final View view;

	CreateLocalFolderClickListener(MyPhoneActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	public void onClick(DialogInterface dialog, int which) {

		EditText folderNameEdit = (EditText) view.findViewById(R.id.et_creatfolder);
		String folderName = folderNameEdit.getText().toString();
		// The name is joined raw to localPath with a slash, e.g. "/sdcard/a" and "b" give
		// "/sdcard/a/b".
		if (activity.createLocalFolder(activity.localPath + "/"
				+ folderName)) {
			Toast.makeText(activity, R.string.str_success,
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, R.string.str_fail,
					Toast.LENGTH_LONG).show();
		}

		// FILE_CREATE_SUCCESSED is sent whether or not creation worked, so the list view is
		// rebuilt either way.
		Message message = Message.obtain();
		message.obj = ConnectionState.FILE_CREATE_SUCCESSED;
		activity.messageHandler.sendMessage(message);
	}

}
