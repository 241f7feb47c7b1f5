/*
 * Handles OK on the reconnect notice after a successful factory reset by closing the settings
 * activity.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class FactoryResetFinishListener
        implements DialogInterface.OnClickListener {
    final FactoryResetConfirmListener parent;

    FactoryResetFinishListener(FactoryResetConfirmListener factoryResetConfirmListener) {
        parent = factoryResetConfirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Walks back through the confirm listener and the click listener to reach the activity.
        parent.parent.activity.finish();
    }
}
