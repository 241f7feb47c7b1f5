package com.sylerel.android.air.pen;

import android.content.DialogInterface;

/**
 * Finishes the activity after the login change succeeds and the notice is acknowledged.
 */
class SaveWifiFinishListener
        implements DialogInterface.OnClickListener {
    final SaveWifiConfirmListener parent;

    SaveWifiFinishListener(SaveWifiConfirmListener saveWifiConfirmListener) {
        parent = saveWifiConfirmListener;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        parent.parent.activity.finish();
    }
}
