/*
 * Keeps the RebootClickListener that built the warning, though onClick reads nothing from it; an
 * AlertDialog button closes its dialog anyway.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

/**
 * Handles Cancel on the restart warning. reboot() is never called on this path.
 */
class RebootCancelListener
        implements DialogInterface.OnClickListener {
    final RebootClickListener parent;

    RebootCancelListener(RebootClickListener rebootClickListener) {
        parent = rebootClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
