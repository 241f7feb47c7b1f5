package com.sylerel.android.air.pen;

import android.os.Message;

import com.sylerel.android.air.tools.ConnectionState;

import java.util.ArrayList;

class PlaylistPreparer implements Runnable {

    final MusicActivity activity;

    PlaylistPreparer(MusicActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts a fresh load: a new empty list, the connecting screen, then connectRunnable on the
     * worker handler.
     */
    @Override
    public void run() {
        // clean fileList
        activity.fileList = new ArrayList<FileProperties>();
        Message msg = Message.obtain();
        msg.obj = ConnectionState.WIFI_CONNECTING;
        activity.mainHandler.sendMessage(msg);
        activity.workerHandler.post(activity.connectRunnable);
    }

}
