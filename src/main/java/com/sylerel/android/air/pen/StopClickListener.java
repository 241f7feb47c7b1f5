/*
 * Stops playback and rewinds the display to the start when Wi-Fi is up; otherwise it swaps the
 * screen for the no-Wi-Fi status.
 */
package com.sylerel.android.air.pen;

import android.view.View;
import android.widget.TextView;

import com.sylerel.android.air.tools.NetworkChecker;

class StopClickListener implements View.OnClickListener {

	final MusicActivity activity;

	StopClickListener(MusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (NetworkChecker.isWifiConnected(activity.getApplicationContext())) {
			// Acts while playing or while paused.
			if (activity.mediaPlayer.isPlaying() || activity.isPaused) {
				activity.mediaPlayer.pause();
				activity.mediaPlayer.seekTo(0);
				// Clearing isPaused makes the next play click in PlayClickListener load the track
				// again instead of resuming the stopped player.
				activity.isPaused = false;
				activity.mediaPlayer.stop();
				// After seekTo(0) the position should be 0, so the bar returns to its start along
				// with the time label.
				activity.seekBar.setProgress(activity.mediaPlayer
						.getCurrentPosition());
				activity.currentTimeView.setText("00:00");
			}
			activity.updatePlayButton();
		} else {
			activity.setContentView(R.layout.wifi_noconnected);
			activity.statusView = (TextView) activity.findViewById(R.id.text);
			activity.statusView.setText(R.string.str_no_wifi);
		}
	}

}
