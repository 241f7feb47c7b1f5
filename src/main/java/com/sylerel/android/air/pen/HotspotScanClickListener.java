/*
 * Button handler in SettingActivity that starts a hotspot list scan on the worker thread, and does
 * nothing when no network is available.
 */
package com.sylerel.android.air.pen;

import android.view.View;

import com.sylerel.android.air.tools.NetworkChecker;

class HotspotScanClickListener
        implements View.OnClickListener {
    final SettingActivity activity;

    HotspotScanClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    /**
     * Scanning only queues apListTask on the worker, the same task SettingHandler queues after
     * loading settings.
     */
    @Override
    public void onClick(View view) {
        // This uses isNetworkAvailable, not the isWifiConnected check of the movie and music
        // screens.
        if (NetworkChecker.isNetworkAvailable(activity.getApplicationContext())) {
            activity.workerHandler.post(activity.apListTask);
        }
    }
}
