/*
 * Tells the UI thread that a connection is under way, then queues loadRunnable on the worker
 * handler.
 */
package com.sylerel.android.air.pen;

import android.os.Message;

import com.sylerel.android.air.tools.ConnectionState;

class WifiConnectingRunnable implements Runnable {
	
	final MySdCardActivity activity;
	
	WifiConnectingRunnable (MySdCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
        Message message = Message.obtain();
        
        /*
         * Inform the users this program is connecting to airpen.
         */
        message.obj = ConnectionState.WIFI_CONNECTING;
        activity.mainHandler.sendMessage(message);
        
        // loadRunnable is posted rather than called here, so the WIFI_CONNECTING message goes out
        // first and the loading runs on the worker looper.
        activity.workerHandler.post(activity.loadRunnable);
    }
}
