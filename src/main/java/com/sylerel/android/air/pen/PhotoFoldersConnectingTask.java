/*
 * Bridges the activity's two handlers: a ConnectionState goes to uiHandler as the message's obj,
 * and the actual list load, listLoadRunnable, goes back to workerHandler. The task keeps no state
 * beyond its activity.
 */
package com.sylerel.android.air.pen;

import android.os.Message;

import com.sylerel.android.air.tools.ConnectionState;

/**
 * The Runnable executed in thread worker
 *
 */
class PhotoFoldersConnectingTask implements Runnable
{
    final PhotoFoldersActivity activity;

    PhotoFoldersConnectingTask(PhotoFoldersActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // The UI handler gets the connecting screen first; listLoadRunnable is queued on the worker
        // and runs after this task returns.
        Message message = Message.obtain();

        // Only obj is set; what keeps its default of 0.
        message.obj = ConnectionState.WIFI_CONNECTING;
        activity.uiHandler.sendMessage(message);
        activity.workerHandler.post(activity.listLoadRunnable);
    }
}
