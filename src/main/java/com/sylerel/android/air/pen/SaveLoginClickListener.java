/*
 * First step of the login change on the settings screen: the click copies both inputs into the
 * activity and then, with a network present, asks for confirmation. OK leads to
 * SaveLoginConfirmListener and Cancel to SaveLoginCancelListener, both holding this listener so
 * they reach SettingActivity through parent.activity.
 */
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
     * The loginIdInput text goes into newLoginId and the loginPasswordInput text into
     * newLoginPassword. SaveLoginConfirmListener passes these to changeLogin as the new pair. They are
     * stored even if the network check then fails.
     */
    @Override
    public void onClick(View view) {
        activity.newLoginId = activity.loginIdInput.getText().toString();
        activity.newLoginPassword = activity.loginPasswordInput.getText().toString();
        // With no network no dialog appears, so the click seems to do nothing.
        if (NetworkChecker.isNetworkAvailable(activity.getApplicationContext())) {
            // getParent() is the dialog's context, as in the later notices.
            new AlertDialog.Builder(activity.getParent()).setTitle(R.string.str_warning).setMessage(R.string.str_the_wifi_connection_will_be_lose).setPositiveButton(R.string.str_ok, new SaveLoginConfirmListener(this)).setNegativeButton(R.string.str_cancel, new SaveLoginCancelListener(this)).show();
        }
    }
}
