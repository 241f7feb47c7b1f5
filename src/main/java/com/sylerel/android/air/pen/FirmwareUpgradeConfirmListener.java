/*
 * Runs the firmware upgrade after the warning is confirmed. It then shows a notice whose OK button
 * finishes SettingActivity through FirmwareUpgradeFinishListener. If the network check fails
 * nothing happens, and no notice appears.
 */
package com.sylerel.android.air.pen;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sylerel.android.air.tools.NetworkChecker;

class FirmwareUpgradeConfirmListener
        implements DialogInterface.OnClickListener {
    final FirmwareUpgradeClickListener parent;

    FirmwareUpgradeConfirmListener(FirmwareUpgradeClickListener firmwareUpgradeClickListener) {
        parent = firmwareUpgradeClickListener;
    }

    /**
     * Unlike the other confirm paths, upgradeFirmware()'s result is not checked. Whenever the network
     * is available, the reconnect notice always follows.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (NetworkChecker.isNetworkAvailable(parent.activity.getApplicationContext())) {
            parent.activity.netConfig.upgradeFirmware();
            // Built on getParent() like the warning dialog; the notice appears as soon as
            // upgradeFirmware() returns.
            new AlertDialog.Builder(parent.activity.getParent()).setMessage(R.string.str_pls_reconnect_and_restart_the_app).setPositiveButton(R.string.str_ok, new FirmwareUpgradeFinishListener(this)).show();
        }
    }
}
