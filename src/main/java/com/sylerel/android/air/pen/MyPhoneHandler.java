/*
 * Applies connection and file-operation states to the phone screen on the looper it is built with.
 * Each message carries a ConnectionState in obj. Progress states swap in the progress layout, and
 * failure states show warning dialogs whose OK button queues a refresh. Delete and create
 * completion rebuilds the local list view, and progress messages update one item and close the
 * upload dialog once all are done.
 */
package com.sylerel.android.air.pen;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sylerel.android.air.tools.ConnectionState;

class MyPhoneHandler extends Handler {
	final MyPhoneActivity activity;

	public MyPhoneHandler(MyPhoneActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	private void updateProgress(int index, int value) {
		activity.progressAdapter.setProgress(index, value);
	}

	@Override
	public void handleMessage(Message message) {
		// An obj that isn't a ConnectionState throws ClassCastException, and a null obj throws
		// NullPointerException at the switch.
		ConnectionState state = (ConnectionState) message.obj;
		switch (state) {
		case WIFI_CONNECTING:
			activity.setContentView(R.layout.progressbar);
			activity.statusView = (TextView) activity.findViewById(R.id.text);
			activity.statusView.setText(R.string.str_connecting_pls_wait);
			break;
		// No network (FAIL_1) and FAIL_2 show the same not-Air warning.
		case WIFI_CONNECTED_FAIL_1:
		case WIFI_CONNECTED_FAIL_2:
			new AlertDialog.Builder(activity)
					.setTitle(R.string.str_warning)
					.setMessage(R.string.str_not_air)
					.setPositiveButton(R.string.str_ok,
							new NotAirDialogClickListener(this)).show();
			break;
		case WIFI_CONNECTED_FAIL_3:
			new AlertDialog.Builder(activity)
					.setTitle(R.string.str_warning)
					.setMessage(R.string.str_no_storage)
					.setPositiveButton(R.string.str_ok,
							new NoStorageDialogClickListener(this)).show();
			break;
		case WIFI_CONNECTE_SUCCESSED:
			activity.showFolderSelectDialog();
			break;
		case FILE_DELETING:
			activity.setContentView(R.layout.progressbar);
			activity.statusView = (TextView) activity.findViewById(R.id.text);
			activity.statusView.setText(R.string.str_deleting);
			break;
		case FILE_DELETE_SUCCESSED:
		case FILE_CREATE_SUCCESSED:
			// Setting the layout replaces the views, so statusView and listView are looked up
			// again and the item listener is attached again before use.
			activity.setContentView(R.layout.myphone);

			activity.statusView = (TextView) activity.findViewById(R.id.mPath);
			activity.listView = (ListView) activity.findViewById(android.R.id.list);
			activity.listView.setOnItemClickListener(activity.itemClickListener);

			// At the root the label shows "/". Deeper down it shows the path relative to rootPath
			// with a trailing slash, e.g. rootPath "/sdcard" and local "/sdcard/music" show
			// "/music/".
			if (activity.getLocalPath().equals(activity.rootPath)) {
				activity.statusView.setText(activity.getLocalPath().replace(
						activity.rootPath, "/"));
			} else {
				activity.statusView.setText(activity.getLocalPath().replace(
						activity.rootPath, "")
						+ "/");
			}
			// enterDirectory runs before the adapter is built from fileItems.
			activity.enterDirectory(activity.getLocalPath());

			MyPhoneActivity.setFileListAdapter(activity, activity.fileItems);
			break;
		case UPDATE_PROGRESSBAR:
			// arg1 is the item index and arg2 its new progress value.
			updateProgress(message.arg1, message.arg2);
			break;
		case UPDATE_DIALOG_PROGRESS:
			// Returns early while any item's value is not exactly 100, so the dialog closes only
			// after every upload has reached 100.
			for (int i = 0; i < activity.progressList.size(); i++) {
				if (activity.progressList.get(i).intValue() != 100) {
					return;
				}
			}

			activity.uploadDialog.dismiss();
			Toast.makeText(
					activity.getApplicationContext(),
					activity.getResources()
							.getText(R.string.str_the_upload_is_completed)
							.toString(), Toast.LENGTH_LONG).show();
			// A refresh is queued after the toast so the list picks up the uploaded files.
			activity.workerHandler.post(activity.refreshRunnable);
			break;
		default:
			break;
		}
	}
}
