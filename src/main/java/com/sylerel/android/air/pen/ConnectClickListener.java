package com.sylerel.android.air.pen;

import android.view.View;

import com.sylerel.android.air.tools.NetworkChecker;

class ConnectClickListener
        implements View.OnClickListener {
    final SettingActivity activity;

    ConnectClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View paramView) {
        if (NetworkChecker.isNetworkAvailable(activity.getApplicationContext())) {
            activity.netConfig.setStaSsid(activity.hotspotSsid);
            activity.netConfig.setStaWpa(activity.countryCode);
            // countryCode holds the selected AP's security mode. A password is read and sent only
            // for WPA-PSK or WEP.
            if (("WPA-PSK".equals(activity.countryCode)) || ("WEP".equals(activity.countryCode))) {
                activity.hotspotPassword = activity.hotspotPasswordInput.getText().toString();
                activity.netConfig.setStaPassword(activity.hotspotPassword);
            }
            activity.workerHandler.post(activity.saveTask);
            activity.concurrentStatusLabel.setText(R.string.str_connecting);
            // saveTask is queued now and connectTask 3000 ms later on the same handler, so the
            // save runs first. SettingHandler reposts connectTask every 3000 ms until the status
            // reads Connected or Disconnected.
            activity.workerHandler.postDelayed(activity.connectTask, 3000L);
        }
    }
}
