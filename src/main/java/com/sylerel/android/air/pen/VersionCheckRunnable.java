/*
 * Calls getVersion() on whatever thread this is posted to and reports the result to
 * SettingActivity's uiHandler. The message carries only the what code and no obj, so the version
 * text itself is not sent.
 */
package com.sylerel.android.air.pen;

import android.os.Message;

class VersionCheckRunnable
        implements Runnable {
    final SettingActivity activity;

    VersionCheckRunnable(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    /**
     * An empty getVersion() result sends code 3 and anything else sends code 5. Only code 5
     * makes SettingHandler fill the form. A null result would throw.
     */
    @Override
    public void run() {
        Message message = Message.obtain();
        if (activity.netConfig.getVersion().equals("")) {
            message.what = 3;
        } else {
            message.what = 5;
        }
        activity.uiHandler.sendMessage(message);
    }
}
