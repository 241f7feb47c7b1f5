package com.sylerel.android.air.pen;

/**
 * Sends the connect command, then the selected hotspot's channel as the channel change.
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
        activity.netConfig.setChannelChange(activity.hotspotChannel);
    }
}
