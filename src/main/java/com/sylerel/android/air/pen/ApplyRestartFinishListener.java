/*
 * Handles OK on the reconnect notice after a successful save by closing the settings activity.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class ApplyRestartFinishListener
        implements DialogInterface.OnClickListener {
    final ApplyConfirmListener parent;

    ApplyRestartFinishListener(ApplyConfirmListener applyConfirmListener) {
        parent = applyConfirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reaches the activity through the confirm listener and then the apply click listener.
        parent.parent.activity.finish();
    }
}
