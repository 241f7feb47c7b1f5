/*
 * Holds the SaveLoginConfirmListener that showed the failure notice, reads nothing from it, and
 * leaves the settings screen open for another try.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

/**
 * Dismisses the notice after changeLogin returned false. The stored login is unchanged.
 */
class SaveLoginFailOkListener
        implements DialogInterface.OnClickListener {
    final SaveLoginConfirmListener parent;

    SaveLoginFailOkListener(SaveLoginConfirmListener saveLoginConfirmListener) {
        parent = saveLoginConfirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
