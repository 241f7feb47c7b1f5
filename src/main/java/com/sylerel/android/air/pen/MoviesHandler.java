/*
 * Switches the movies screen on the looper's thread according to the ConnectionState carried in
 * each message's obj. Every failure state and the connecting state load a layout with a status
 * text; success loads the movie list, wires item clicks and shows activity.files. After each
 * message the state is stored in wifiState, which MovieListTask reads before showing its toast.
 */
package com.sylerel.android.air.pen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.sylerel.android.air.tools.ConnectionState;

class MoviesHandler extends Handler {

	final MoviesActivity activity;

	public MoviesHandler(MoviesActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;

	}

	@Override
	public void handleMessage(Message msg) {
		ConnectionState state = (ConnectionState) msg.obj;

		switch (state) {
		case WIFI_CONNECTING:
			// setContentView replaces the previous views, so statusView has to be looked up again
			// in each case.
			activity.setContentView(R.layout.progressbar);
			activity.statusView = (TextView) activity.findViewById(R.id.text);
			activity.statusView.setText(R.string.str_connecting_pls_wait);
			break;
		case WIFI_CONNECTED_FAIL_1:
			activity.setContentView(R.layout.wifi_noconnected);
			activity.statusView = (TextView) activity.findViewById(R.id.text);
			activity.statusView.setText(R.string.str_no_wifi);
			break;
		case WIFI_CONNECTED_FAIL_2:
			activity.setContentView(R.layout.wifi_noconnected);
			activity.statusView = (TextView) activity.findViewById(R.id.text);
			activity.statusView.setText(R.string.str_not_air);
			break;
		case WIFI_CONNECTED_FAIL_3:
			activity.setContentView(R.layout.wifi_noconnected);
			activity.statusView = (TextView) activity.findViewById(R.id.text);
			activity.statusView.setText(R.string.str_no_storage);
			break;
		case WIFI_CONNECTE_SUCCESSED:
			activity.setContentView(R.layout.movies);
			activity.fileListView = (ListView) activity.findViewById(android.R.id.list);
			activity.fileListView
					.setOnItemClickListener(activity.itemClickListener);

			// Shows the files already gathered, so items reach the list both here and through
			// MovieListTask's progress updates.
			activity.showFileList(activity.files);
			break;
		default:
			break;
		}

		// Stored even for states the switch ignores.
		activity.wifiState = state;
	}

}
