package com.sylerel.android.air.pen;

import android.os.Message;

import java.util.ArrayList;

class LoadApListRunnable
        implements Runnable {
    final SettingActivity activity;

    LoadApListRunnable(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    /**
     * hotspotNames is filled in the same order as hotspotList, so a spinner position taken from it
     * indexes hotspotList directly. Code 10 then builds the spinner adapter.
     */
    @Override
    public void run() {
        activity.hotspotList = new ArrayList<>();
        activity.hotspotList = activity.netConfig.scanApList();
        activity.hotspotNames = new ArrayList<>();
        for (int i = 0; i < activity.hotspotList.size(); i++) {
            activity.hotspotNames.add(activity.hotspotList.get(i).name);
        }
        Message message = Message.obtain();
        message.what = 10;
        activity.uiHandler.sendMessage(message);
    }
}
