package com.sylerel.android.air.pen;

import android.app.AlertDialog;
import android.view.View;

import com.sylerel.android.air.tools.NetworkChecker;

class SaveLoginClickListener
        implements View.OnClickListener {
    final SettingActivity activity;

    SaveLoginClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    /**
     * The loginIdInput text goes into firmwareVersion and the loginPasswordInput text into
     * deviceName. SaveLoginConfirmListener passes these to validateWifiInput as the new pair. They are
     * stored even if the network check then fails.
     */
    @Override
    public void onClick(View paramView) {
        activity.firmwareVersion = activity.loginIdInput.getText().toString();
        activity.deviceName = activity.loginPasswordInput.getText().toString();
        if (NetworkChecker.isNetworkAvailable(activity.getApplicationContext())) {
            new AlertDialog.Builder(activity.getParent()).setTitle(R.string.str_warning).setMessage(R.string.str_the_wifi_connection_will_be_lose).setPositiveButton(R.string.str_ok, new SaveLoginConfirmListener(this)).setNegativeButton(R.string.str_cancel, new SaveLoginCancelListener(this)).show();
        }
    }
}
