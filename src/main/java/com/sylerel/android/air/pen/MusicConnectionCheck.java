/*
 * Worker-thread connection check for MusicActivity. It follows the same sequence as the movies
 * check, but reports to mainHandler and builds a MusicFileListTask. loading is set to true only on
 * success, alongside the new task.
 */
package com.sylerel.android.air.pen;

import android.os.Message;

import com.sylerel.android.air.tools.ConnectionState;
import com.sylerel.android.air.tools.NetworkChecker;

/**
 * Checks Wi-Fi and the server. On success it starts the file list task. It always reports the
 * result to mainHandler.
 */
class MusicConnectionCheck implements Runnable {

	final MusicActivity activity;

	MusicConnectionCheck(MusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = Message.obtain();

		// Check Wifi Connection
		if (NetworkChecker.isWifiConnected(activity.getApplicationContext())) {
			try {
				// The returned list is ignored; this call only probes the server, and any
				// exception reports WIFI_CONNECTED_FAIL_2.
				activity.routerClient.fetchResponse(activity.listUrl);
				msg.obj = ConnectionState.WIFI_CONNECTE_SUCCESSED;
				// The task is created here but executed only after the result message is sent.
				activity.loadTask = new MusicFileListTask(activity);
				activity.loading = true;
			} catch (Exception e) {
				msg.obj = ConnectionState.WIFI_CONNECTED_FAIL_2;
			}
		} else {
			msg.obj = ConnectionState.WIFI_CONNECTED_FAIL_1;
		}

		// Sent on every path, so the connecting screen is always replaced.
		boolean connected = msg.obj == ConnectionState.WIFI_CONNECTE_SUCCESSED;
		// connected was read from msg beforehand, because after this call the message belongs to
		// the handler.
		activity.mainHandler.sendMessage(msg);
		// The task starts after that message, since it adds its rows to the list that the
		// message's screen holds.
		if (connected)
			activity.loadTask.execute(new String[] { activity.listUrl });
	}

}
