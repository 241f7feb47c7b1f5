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
    public void onClick(View view) {
        if (NetworkChecker.isNetworkAvailable(activity.getApplicationContext())) {
            activity.netConfig.setStaSsid(activity.hotspotSsid);
            activity.netConfig.setStaWpa(activity.hotspotSecurity);
            // hotspotSecurity holds the selected AP's security mode. A password is read and sent only
            // for WPA-PSK or WEP.
            if (("WPA-PSK".equals(activity.hotspotSecurity)) || ("WEP".equals(activity.hotspotSecurity))) {
                activity.hotspotPassword = activity.hotspotPasswordInput.getText().toString();
                activity.netConfig.setStaPassword(activity.hotspotPassword);
            }
            activity.workerHandler.post(activity.connectTask);
            activity.connectionStatusLabel.setText(R.string.str_connecting);
            // connectTask is queued now and statusTask 3000 ms later on the same handler, so the
            // connect runs first. SettingHandler reposts statusTask every 3000 ms until the status
            // reads Connected or Disconnected.
            activity.workerHandler.postDelayed(activity.statusTask, 3000L);
        }
    }
}
