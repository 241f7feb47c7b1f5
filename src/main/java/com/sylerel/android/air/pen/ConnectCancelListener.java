package com.sylerel.android.air.pen;

import android.content.DialogInterface;

/**
 * Handles Cancel on the restart warning. reboot() is never called on this path.
 */
class ConnectCancelListener
        implements DialogInterface.OnClickListener {
    final ConnectWarningClickListener parent;

    ConnectCancelListener(ConnectWarningClickListener connectWarningClickListener) {
        parent = connectWarningClickListener;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
