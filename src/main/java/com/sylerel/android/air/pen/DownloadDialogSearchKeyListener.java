/*
 * Key listener for the photo download dialog that blocks only the SEARCH key. It reads no activity
 * state, so the result is the same whatever PhotosActivity is doing.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DownloadDialogSearchKeyListener implements DialogInterface.OnKeyListener
{
    final PhotosActivity activity;

    DownloadDialogSearchKeyListener(PhotosActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Returning true consumes the search key so the dialog's default key handling never gets
        // it; all other keys go on as usual.
        if (keyCode == KeyEvent.KEYCODE_SEARCH)
            return true;

        return false;
    }
}
