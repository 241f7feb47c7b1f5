/*
 * Moves the music player on to the next track when one finishes, reaching the activity through the
 * PlayClickListener that registered it. Past the last track the index wraps to 0, and playback
 * restarts only if repeatAll is set; otherwise only the play button is refreshed.
 */
package com.sylerel.android.air.pen;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {

    final PlayClickListener owner;

    CompletionListener(PlayClickListener clickListener) {
        this.owner = clickListener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // reset returns the MediaPlayer to its idle state, so a new source can be loaded into it.
        owner.activity.mediaPlayer.reset();
        owner.activity.currentIndex++;
        if (owner.activity.currentIndex < owner.activity.fileList.size()) {
            owner.activity.playMusic(owner.activity.fileList
                    .get(owner.activity.currentIndex).getUrl());

        } else {
            owner.activity.currentIndex = 0;
            if (owner.activity.repeatAll) {
                owner.activity.playMusic(owner.activity.fileList
                        .get(owner.activity.currentIndex).getUrl());
            }else
                owner.activity.updatePlayButton();
        }
    }
}
