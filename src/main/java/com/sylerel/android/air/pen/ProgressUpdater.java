/*
 * Refreshes the music progress display and reposts itself on progressHandler, so once posted it
 * keeps running until it is removed from that handler.
 */
package com.sylerel.android.air.pen;

class ProgressUpdater implements Runnable {

    final MusicActivity activity;

    ProgressUpdater(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateProgress();
        // repeat every half second
        activity.progressHandler.postDelayed(this, 500);
    }

}
