package com.sylerel.android.air.pen;

import android.os.Message;

import com.sylerel.android.air.tools.ConnectionState;

/**
 * The Runnable executed in thread worker
 *
 */
class PhotosConnectingTask implements Runnable
{
    final PhotosActivity activity;

    PhotosConnectingTask(PhotosActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // The connecting screen is requested first; listLoadRunnable is queued on the worker and runs
        // after this task returns.
        Message message = Message.obtain();

        message.obj = ConnectionState.WIFI_CONNECTING;
        activity.uiHandler.sendMessage(message);
        activity.workerHandler.post(activity.listLoadRunnable);
    }
}
