package com.sylerel.android.air.pen;

import android.content.DialogInterface;

/**
 * Dismisses the notice after reboot() returned false. Nothing else changes.
 */
class ConnectFailOkListener
        implements DialogInterface.OnClickListener {
    final ConnectConfirmListener parent;

    ConnectFailOkListener(ConnectConfirmListener connectConfirmListener) {
        parent = connectConfirmListener;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
