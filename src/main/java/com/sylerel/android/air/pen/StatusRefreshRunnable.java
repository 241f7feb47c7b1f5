/*
 * Sends code 9 to uiHandler, the status-refresh case in SettingHandler, which then shows the state
 * or schedules another check.
 */
package com.sylerel.android.air.pen;

import android.os.Message;

class StatusRefreshRunnable
        implements Runnable {
    final SettingActivity activity;

    StatusRefreshRunnable(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        message.what = 9;
        activity.uiHandler.sendMessage(message);
    }
}
