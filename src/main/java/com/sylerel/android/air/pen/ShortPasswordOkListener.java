/*
 * Handles OK on the short-password notice by doing nothing. The dialog closes and the password can
 * be edited and applied again.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class ShortPasswordOkListener
        implements DialogInterface.OnClickListener {
    final ApplySettingsClickListener parent;

    ShortPasswordOkListener(ApplySettingsClickListener applySettingsClickListener) {
        parent = applySettingsClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
