package com.sylerel.android.air.pen;

import android.os.Message;

import com.sylerel.android.air.tools.NetworkChecker;

class NetworkCheckRunnable
        implements Runnable {
    final SettingActivity activity;

    NetworkCheckRunnable(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    /**
     * startVersionCheck() only queues the version check on the executor, and only when the network is up. The
     * UI then gets code 1 at once, or code 2 when there is no network.
     */
    @Override
    public void run() {
        Message message = Message.obtain();
        if (NetworkChecker.isNetworkAvailable(activity.getApplicationContext())) {
            activity.startVersionCheck();
            message.what = 1;
        } else {
            message.what = 2;
        }
        activity.uiHandler.sendMessage(message);
    }
}
