/*
 * Lets the seek bar move playback: a touch pauses the player and sets isSeeking, changes during
 * the drag update both time labels and seek, and releasing the bar starts the player and clears
 * isSeeking.
 */
package com.sylerel.android.air.pen;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final MusicActivity activity;
	
	SeekBarListener(MusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// isSeeking is true only while a drag has paused playback, so progress set from code does
		// not seek.
		if (activity.isSeeking) {
			// Durations are in milliseconds; 125000 ms gives 2 minutes and 5 seconds.
			int totalMinute = (activity.mediaPlayer.getDuration()) / 60000;
			int totalSecond = ((activity.mediaPlayer.getDuration()) % 60000) / 1000;
			Integer currentMinute = (activity.mediaPlayer.getCurrentPosition()) / 60000;
			Integer currentSecond = ((activity.mediaPlayer.getCurrentPosition()) % 60000) / 1000;

			String currentTime = activity.formatTime(currentMinute, currentSecond);
			String totalTime = activity.formatTime(totalMinute, totalSecond);

			activity.currentTimeView.setText(currentTime);
			activity.totalTimeView.setText(totalTime);
			// The bar's progress is passed to seekTo as milliseconds, so it only lines up if the
			// bar's range matches the track length in milliseconds.
			activity.mediaPlayer.seekTo(activity.seekBar.getProgress());
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar slider) {
		// A paused track seeks on a drag too.
		if (activity.mediaPlayer.isPlaying() || activity.isPaused) {
			activity.mediaPlayer.pause();
			activity.isSeeking = true;
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar slider) {
		// start is called on every release, whatever the player's state when the touch began.
		activity.mediaPlayer.start();
		activity.isSeeking = false;
	}
}
