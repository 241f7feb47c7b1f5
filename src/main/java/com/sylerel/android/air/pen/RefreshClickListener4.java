package com.sylerel.android.air.pen;

import android.view.View;

import com.sylerel.android.air.tools.NetworkUtils;

class RefreshClickListener
        implements View.OnClickListener {
    final SettingActivity activity;

    RefreshClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    /**
     * Refresh only queues disconnectTask on the worker, the same task SettingHandler queues after
     * loading settings.
     */
    @Override
    public void onClick(View paramView) {
        if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            activity.workerHandler.post(activity.disconnectTask);
        }
    }
}
