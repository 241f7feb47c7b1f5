/*
 * Holds the RebootConfirmListener that showed the failure notice but reads nothing from it, and
 * leaves the settings screen open so the restart can be tried again.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

/**
 * Dismisses the notice after reboot() returned false. Nothing else changes.
 */
class RebootFailOkListener
        implements DialogInterface.OnClickListener {
    final RebootConfirmListener parent;

    RebootFailOkListener(RebootConfirmListener rebootConfirmListener) {
        parent = rebootConfirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
