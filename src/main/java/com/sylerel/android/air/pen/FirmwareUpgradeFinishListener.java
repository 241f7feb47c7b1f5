/*
 * Reaches SettingActivity through two parent links, first the confirm listener and then the click
 * listener, and ends the firmware flow there.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

/**
 * Finishes the activity once the user acknowledges the notice after the upgrade starts.
 */
class FirmwareUpgradeFinishListener
        implements DialogInterface.OnClickListener {
    final FirmwareUpgradeConfirmListener parent;

    FirmwareUpgradeFinishListener(FirmwareUpgradeConfirmListener firmwareUpgradeConfirmListener) {
        parent = firmwareUpgradeConfirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.parent.activity.finish();
    }
}
