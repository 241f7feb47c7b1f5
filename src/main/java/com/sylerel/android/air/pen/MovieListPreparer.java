/*
 * First step of loading in MoviesActivity. It tells uiHandler that a connection is under way, then
 * queues connectRunnable on workerHandler so the network check runs off the UI thread.
 */
package com.sylerel.android.air.pen;

import android.os.Message;

import com.sylerel.android.air.tools.ConnectionState;

class MovieListPreparer implements Runnable {
    final MoviesActivity activity;

    MovieListPreparer(MoviesActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts the connecting status to the UI first, then queues connectRunnable on the worker thread.
     */
    @Override
    public void run()
    {
        Message uiMessage = Message.obtain();
        uiMessage.obj = ConnectionState.WIFI_CONNECTING;
        this.activity.uiHandler.sendMessage(uiMessage);
        this.activity.workerHandler.post(this.activity.connectRunnable);
    }
}
