package com.sylerel.android.air.pen;

import android.content.DialogInterface;

/**
 * Handles Cancel on the login warning. validateWifiInput is never called on this path.
 */
class SaveWifiCancelListener
        implements DialogInterface.OnClickListener {
    final SaveWifiClickListener parent;

    SaveWifiCancelListener(SaveWifiClickListener saveWifiClickListener) {
        parent = saveWifiClickListener;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
