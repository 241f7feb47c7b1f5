/*
 * Click handler attached to the photo download progress dialog; it changes no download or progress
 * state.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class DownloadProgressItemClickListener implements DialogInterface.OnClickListener
{
    final PhotosActivity activity;

    DownloadProgressItemClickListener(PhotosActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Does nothing beyond the dialog's default dismiss when the button is pressed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }
}
