/*
 * Handles the play button as a toggle: pause while playing, resume a paused track, or load the
 * current track otherwise. It acts only with Wi-Fi and a non-empty playlist, then refreshes the
 * button and progress and registers a CompletionListener so finished tracks advance.
 */
package com.sylerel.android.air.pen;

import android.util.Log;
import android.view.View;

import com.sylerel.android.air.tools.NetworkChecker;

class PlayClickListener implements View.OnClickListener {

    final MusicActivity activity;

    PlayClickListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkChecker.isWifiConnected(activity.getApplicationContext()) && activity.fileList.size() != 0) {
            try {
                // The order matters: isPlaying is checked before isPaused, and only when neither
                // holds is the track loaded from its URL.
                if (activity.mediaPlayer.isPlaying()) {
                    activity.mediaPlayer.pause();
                    // A paused track is resumed by the next click instead
                    // of reloading it.
                    activity.isPaused = true;
                } else if (activity.isPaused) {
                    activity.mediaPlayer.start();
                    activity.isPaused = false;
                } else {
                    Log.d("MusicActivity", "play music");
                    activity.playMusic(activity.fileList
                            .get(activity.currentIndex).getUrl());
                }

                activity.updatePlayButton();
                activity.updateProgress();

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // Registered after every accepted click, even after a caught exception, replacing the
            // earlier listener.
            activity.mediaPlayer
                    .setOnCompletionListener(new CompletionListener(this));
        }
    }

}
