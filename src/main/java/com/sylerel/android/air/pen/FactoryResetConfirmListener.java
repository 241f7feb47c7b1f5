/*
 * Runs the factory reset after the warning is confirmed, but only while a network is available.
 * Otherwise the dialog just closes. On success a reconnect notice follows, and its OK closes the
 * activity. On failure a notice follows, and the screen stays open.
 */
package com.sylerel.android.air.pen;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sylerel.android.air.tools.NetworkChecker;

class FactoryResetConfirmListener
        implements DialogInterface.OnClickListener {
    final FactoryResetClickListener parent;

    FactoryResetConfirmListener(FactoryResetClickListener factoryResetClickListener) {
        parent = factoryResetClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (NetworkChecker.isNetworkAvailable(parent.activity.getApplicationContext())) {
            // factoryReset() is called from this dialog callback, so it runs on the UI thread, and
            // its boolean alone picks which notice appears.
            if (parent.activity.netConfig.factoryReset()) {
                new AlertDialog.Builder(parent.activity.getParent()).setMessage(R.string.str_pls_reconnect_and_restart_the_app).setPositiveButton(R.string.str_ok, new FactoryResetFinishListener(this)).show();
                return;
            }
            new AlertDialog.Builder(parent.activity.getParent()).setMessage(R.string.str_fail).setPositiveButton(R.string.str_ok, new FactoryResetFailOkListener(this)).show();
        }
    }
}
