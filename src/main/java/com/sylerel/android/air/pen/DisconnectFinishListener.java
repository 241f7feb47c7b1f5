package com.sylerel.android.air.pen;

import android.content.DialogInterface;

/**
 * Finishes the activity once the user acknowledges the notice after the upgrade starts.
 */
class DisconnectFinishListener
        implements DialogInterface.OnClickListener {
    final DisconnectConfirmListener parent;

    DisconnectFinishListener(DisconnectConfirmListener disconnectConfirmListener) {
        parent = disconnectConfirmListener;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        parent.parent.activity.finish();
    }
}
