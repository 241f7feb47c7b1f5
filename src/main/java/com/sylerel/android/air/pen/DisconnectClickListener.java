package com.sylerel.android.air.pen;

import android.view.View;

import com.sylerel.android.air.tools.NetworkChecker;

class DisconnectClickListener
        implements View.OnClickListener {
    final SettingActivity activity;

    DisconnectClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    /**
     * disconnect() runs on the UI thread. The status check follows 3000 ms later on the worker.
     */
    @Override
    public void onClick(View view) {
        if (NetworkChecker.isNetworkAvailable(activity.getApplicationContext())) {
            activity.netConfig.disconnect();
            activity.workerHandler.postDelayed(activity.statusTask, 3000L);
        }
    }
}
