/*
 * Keeps the SaveLoginClickListener that opened the warning but never reads it; newLoginId and
 * newLoginPassword, already copied into the activity, stay as they are.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

/**
 * Handles Cancel on the login warning. changeLogin is never called on this path.
 */
class SaveLoginCancelListener
        implements DialogInterface.OnClickListener {
    final SaveLoginClickListener parent;

    SaveLoginCancelListener(SaveLoginClickListener saveLoginClickListener) {
        parent = saveLoginClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
