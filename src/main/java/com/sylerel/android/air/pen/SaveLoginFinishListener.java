/*
 * Final button of a successful login change.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

/**
 * Finishes the activity after the login change succeeds and the notice is acknowledged.
 */
class SaveLoginFinishListener
        implements DialogInterface.OnClickListener {
    final SaveLoginConfirmListener parent;

    SaveLoginFinishListener(SaveLoginConfirmListener saveLoginConfirmListener) {
        parent = saveLoginConfirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // parent.parent is the SaveLoginClickListener, whose activity field is the SettingActivity
        // to close.
        parent.parent.activity.finish();
    }
}
