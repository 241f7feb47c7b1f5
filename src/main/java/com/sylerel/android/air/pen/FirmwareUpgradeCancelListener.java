/*
 * Negative-button handler of the firmware warning built by FirmwareUpgradeClickListener; it keeps
 * the parent link but leaves SettingActivity untouched.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

/**
 * Handles Cancel on the upgrade warning. upgradeFirmware() is never called on this path.
 */
class FirmwareUpgradeCancelListener
        implements DialogInterface.OnClickListener {
    final FirmwareUpgradeClickListener parent;

    FirmwareUpgradeCancelListener(FirmwareUpgradeClickListener firmwareUpgradeClickListener) {
        parent = firmwareUpgradeClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
