/*
 * Handles OK on the apply-failure notice by taking no action, so the settings screen stays open
 * for another try.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class ApplyFailOkListener
        implements DialogInterface.OnClickListener {
    final ApplyConfirmListener parent;

    ApplyFailOkListener(ApplyConfirmListener applyConfirmListener) {
        parent = applyConfirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
