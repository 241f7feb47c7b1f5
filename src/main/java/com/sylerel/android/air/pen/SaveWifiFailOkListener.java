package com.sylerel.android.air.pen;

import android.content.DialogInterface;

/**
 * Dismisses the notice after validateWifiInput returned false. The stored login is unchanged.
 */
class SaveWifiFailOkListener
        implements DialogInterface.OnClickListener {
    final SaveWifiConfirmListener parent;

    SaveWifiFailOkListener(SaveWifiConfirmListener saveWifiConfirmListener) {
        parent = saveWifiConfirmListener;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
