package com.sylerel.android.air.pen;

import android.content.DialogInterface;

/**
 * Handles Cancel on the upgrade warning. isFirmwareUpgrading() is never called on this path.
 */
class DisconnectCancelListener
        implements DialogInterface.OnClickListener {
    final DisconnectClickListener parent;

    DisconnectCancelListener(DisconnectClickListener disconnectClickListener) {
        parent = disconnectClickListener;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
