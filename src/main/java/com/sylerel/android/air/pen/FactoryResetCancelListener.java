/*
 * Handles Cancel on the factory-reset warning by doing nothing. No reset is sent and the screen
 * stays as it was.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class FactoryResetCancelListener
        implements DialogInterface.OnClickListener {
    final FactoryResetClickListener parent;

    FactoryResetCancelListener(FactoryResetClickListener factoryResetClickListener) {
        parent = factoryResetClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
