/*
 * Switches the music screen according to the ConnectionState in each message, mirroring the movies
 * handler but without a WIFI_CONNECTED_FAIL_3 case, which only updates connectState. On success it
 * loads the music layout, wires item clicks, shows fileList, then sets up the player views and
 * starts the repeating progress updates.
 */
package com.sylerel.android.air.pen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.sylerel.android.air.tools.ConnectionState;

class MusicHandler extends Handler {
	
	final MusicActivity activity;

	public MusicHandler(MusicActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ConnectionState state = (ConnectionState) msg.obj;

		switch (state) {
		case WIFI_CONNECTING:
			activity.setContentView(R.layout.progressbar);
			activity.statusView = (TextView) this.activity.findViewById(R.id.text);
			activity.statusView.setText(R.string.str_connecting_pls_wait);
			break;
		case WIFI_CONNECTED_FAIL_1:
			activity.setContentView(R.layout.wifi_noconnected);
			activity.statusView = (TextView) this.activity.findViewById(R.id.text);
			activity.statusView.setText(R.string.str_no_wifi);
			break;
		case WIFI_CONNECTED_FAIL_2:
			activity.setContentView(R.layout.wifi_noconnected);
			activity.statusView = (TextView) this.activity.findViewById(R.id.text);
			activity.statusView.setText(R.string.str_not_air);
			break;
		case WIFI_CONNECTE_SUCCESSED:
			activity.setContentView(R.layout.music);
			
			activity.fileListView = (ListView) activity.findViewById(android.R.id.list);
			activity.fileListView
					.setOnItemClickListener(activity.itemClickListener);
			activity.showFileList(activity.fileList);

			// Views and progress updates are set up only after the music layout exists, since
			// setContentView has just replaced the screen.
			activity.initViews();
			activity.scheduleProgressUpdate();
			break;

		default:
			break;
		}

		activity.connectState = state;
	}

}
