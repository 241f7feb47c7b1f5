/*
 * Worker-thread connection check for MoviesActivity. It probes the listing URL, prepares a
 * MovieListTask on success, reports the outcome to uiHandler, and only then starts the task with
 * listUrl. activity.loading is set to true when the task is created, and this class never resets
 * it.
 */
package com.sylerel.android.air.pen;

import android.os.Message;

import com.sylerel.android.air.tools.ConnectionState;
import com.sylerel.android.air.tools.NetworkChecker;

class MoviesConnectionCheck implements Runnable {
    final MoviesActivity activity;

    MoviesConnectionCheck(MoviesActivity activity) {
        this.activity = activity;
    }

    /**
     * Sends exactly one status: FAIL_1 without Wi-Fi, FAIL_2 if fetching listUrl throws, success
     * otherwise. The movie list load starts only after the fetch succeeds.
     */
    @Override
    public void run() {
        Message message = Message.obtain();
        if (NetworkChecker.isWifiConnected(activity.getApplicationContext()))
            try {
                // The response content is discarded; only whether the call throws matters.
                activity.routerClient.fetchResponse(activity.listUrl);
                message.obj = ConnectionState.WIFI_CONNECTE_SUCCESSED;
                activity.loadTask = new MovieListTask(activity);
                activity.loading = true;
            }
            catch (Exception e) {
                message.obj = ConnectionState.WIFI_CONNECTED_FAIL_2;
            }
        else
            message.obj = ConnectionState.WIFI_CONNECTED_FAIL_1;
        // The result is captured before sendMessage, since once sent the message belongs to the
        // handler.
        boolean connected = message.obj == ConnectionState.WIFI_CONNECTE_SUCCESSED;
        activity.uiHandler.sendMessage(message);
        // The task starts after that message, since it adds its rows to the list that the
        // message's screen holds.
        if (connected)
            activity.loadTask.execute(new String[] { activity.listUrl });
    }
}
