package com.sylerel.android.air.pen;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sylerel.android.air.tools.NetworkChecker;

class ApplyConfirmListener
        implements DialogInterface.OnClickListener {
    final ApplySettingsClickListener parent;

    ApplyConfirmListener(ApplySettingsClickListener applySettingsClickListener) {
        parent = applySettingsClickListener;
    }

    /**
     * Does nothing without a network. If saveSettings() returns true, a reconnect notice is shown
     * and its OK finishes the activity. If it returns false, a failure notice is shown and the
     * screen stays open.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (NetworkChecker.isNetworkAvailable(parent.activity.getApplicationContext())) {
            if (parent.activity.saveSettings()) {
                new AlertDialog.Builder(parent.activity.getParent()).setMessage(R.string.str_pls_reconnect_and_restart_the_app).setPositiveButton(R.string.str_ok, new ApplyRestartFinishListener(this)).show();
                return;
            }
            new AlertDialog.Builder(parent.activity.getParent()).setMessage(R.string.str_fail).setPositiveButton(R.string.str_ok, new ApplyFailOkListener(this)).show();
        }
    }
}
