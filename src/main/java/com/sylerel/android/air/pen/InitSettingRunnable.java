package com.sylerel.android.air.pen;

import android.os.Message;

/**
 * Sends code 1 to the UI handler, then queues networkCheckTask on the worker handler, in that order.
 */
class InitSettingRunnable
        implements Runnable {
    final SettingActivity activity;

    InitSettingRunnable(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        message.what = 1;
        activity.uiHandler.sendMessage(message);
        activity.workerHandler.post(activity.networkCheckTask);
    }
}
