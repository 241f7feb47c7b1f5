package com.sylerel.android.air.pen;

import android.content.DialogInterface;

/**
 * Finishes the activity after a successful restart, as the warning said the connection would be
 * lost.
 */
class ConnectFinishListener
        implements DialogInterface.OnClickListener {
    final ConnectConfirmListener parent;

    ConnectFinishListener(ConnectConfirmListener connectConfirmListener) {
        parent = connectConfirmListener;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        parent.parent.activity.finish();
    }
}
