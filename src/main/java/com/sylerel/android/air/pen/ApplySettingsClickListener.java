package com.sylerel.android.air.pen;

import android.app.AlertDialog;
import android.view.View;

import com.sylerel.android.air.tools.NetworkChecker;

class ApplySettingsClickListener
        implements View.OnClickListener {
    final SettingActivity activity;

    ApplySettingsClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    /**
     * The SSID input goes into apSsid and the password input into apPassword, the same
     * pairing SettingHandler uses. The values are copied before the network check, so they
     * are kept even when nothing further happens.
     */
    @Override
    public void onClick(View view) {
        activity.apSsid = activity.wifiSsidInput.getText().toString();
        activity.apPassword = activity.wifiPasswordInput.getText().toString();
        activity.staticIp = activity.wanIpInput.getText().toString();
        activity.staticSubnetMask = activity.subnetMaskInput.getText().toString();
        activity.staticGateway = activity.gatewayIpInput.getText().toString();
        if (NetworkChecker.isNetworkAvailable(activity.getApplicationContext())) {
            // A WPA-PSK password of 7 characters or fewer
            // stops with a message and no dialog to apply.
            if ("WPA-PSK".equals(activity.apSecurity) && (activity.apPassword.length() < 8)) {
                new AlertDialog.Builder(activity.getParent()).setMessage(R.string.str_password_must_be_longer_8_characters).setPositiveButton(R.string.str_ok, new ShortPasswordOkListener(this)).show();
                return;
            }
            // Dialogs use getParent() as their context, so this activity must be hosted inside a
            // parent activity.
            new AlertDialog.Builder(activity.getParent()).setTitle(R.string.str_warning).setMessage(R.string.str_the_wifi_connection_will_be_lose).setPositiveButton(R.string.str_ok, new ApplyConfirmListener(this)).setNegativeButton(R.string.str_cancel, new ApplyCancelListener(this)).show();
        }
    }
}
