package com.sylerel.android.air.pen;

import android.view.View;
import android.widget.CompoundButton;

class SecurityCheckListener
        implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SecurityCheckListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    /**
     * Sets apSecurity to the security mode: WPA-PSK when checked and NONE otherwise. Setting the toggle
     * to its current state fires no further change callback.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.wifiSecurityToggle.setChecked(true);
            activity.wifiPasswordInput.setEnabled(true);
            activity.wifiPasswordInput.setVisibility(View.VISIBLE);
            activity.apSecurity = "WPA-PSK";
            return;
        }
        activity.wifiSecurityToggle.setChecked(false);
        activity.wifiPasswordInput.setEnabled(false);
        activity.wifiPasswordInput.setVisibility(View.GONE);
        activity.apSecurity = "NONE";
    }
}
