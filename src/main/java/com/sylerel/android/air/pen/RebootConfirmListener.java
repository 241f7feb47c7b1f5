/*
 * Second step of the restart flow, run after OK on the warning: it checks the network again, calls
 * netConfig.reboot() and picks the next notice. Both follow-up listeners hold this object and
 * reach the activity through parent.parent.activity.
 */
package com.sylerel.android.air.pen;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sylerel.android.air.tools.NetworkChecker;

class RebootConfirmListener
        implements DialogInterface.OnClickListener {
    final RebootClickListener parent;

    RebootConfirmListener(RebootClickListener rebootClickListener) {
        parent = rebootClickListener;
    }

    /**
     * Does nothing without a network. If reboot() returns true, the reconnect notice is
     * shown and its OK finishes the activity. If it returns false, a failure notice is shown. The
     * call runs on the UI thread.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Checked again because the network can drop while the warning is open.
        if (NetworkChecker.isNetworkAvailable(parent.activity.getApplicationContext())) {
            if (parent.activity.netConfig.reboot()) {
                new AlertDialog.Builder(parent.activity.getParent()).setMessage(R.string.str_pls_reconnect_and_restart_the_app).setPositiveButton(R.string.str_ok, new RebootFinishListener(this)).show();
                return;
            }
            // Reached only when reboot() returned false, since the success branch returns first.
            new AlertDialog.Builder(parent.activity.getParent()).setMessage(R.string.str_fail).setPositiveButton(R.string.str_ok, new RebootFailOkListener(this)).show();
        }
    }
}
