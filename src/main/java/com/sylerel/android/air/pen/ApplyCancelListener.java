/*
 * Handles Cancel on the apply warning by doing nothing. The dialog closes and no settings are
 * saved.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class ApplyCancelListener
        implements DialogInterface.OnClickListener {
    final ApplySettingsClickListener parent;

    ApplyCancelListener(ApplySettingsClickListener applySettingsClickListener) {
        parent = applySettingsClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
