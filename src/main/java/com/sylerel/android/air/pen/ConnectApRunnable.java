package com.sylerel.android.air.pen;

/**
 * Saves the AP settings before connecting to hotspotName, which is the selected entry's address.
 */
class ConnectApRunnable
        implements Runnable {
    final SettingActivity activity;

    ConnectApRunnable(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void run() {
        activity.netConfig.connect();
        activity.netConfig.setChannelChange(activity.hotspotName);
    }
}
