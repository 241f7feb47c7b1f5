/*
 * Final button of the restart flow, reached only from RebootConfirmListener's success branch.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

/**
 * Finishes the activity after a successful restart, as the warning said the connection would be
 * lost.
 */
class RebootFinishListener
        implements DialogInterface.OnClickListener {
    final RebootConfirmListener parent;

    RebootFinishListener(RebootConfirmListener rebootConfirmListener) {
        parent = rebootConfirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Two hops up the chain: RebootConfirmListener's parent is the RebootClickListener that
        // owns the SettingActivity.
        parent.parent.activity.finish();
    }
}
