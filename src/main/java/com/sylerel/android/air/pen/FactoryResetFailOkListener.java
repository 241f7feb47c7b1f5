/*
 * Handles OK on the factory-reset failure notice by taking no action, so the screen stays open and
 * the reset can be tried again.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class FactoryResetFailOkListener
        implements DialogInterface.OnClickListener {
    final FactoryResetConfirmListener parent;

    FactoryResetFailOkListener(FactoryResetConfirmListener factoryResetConfirmListener) {
        parent = factoryResetConfirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
