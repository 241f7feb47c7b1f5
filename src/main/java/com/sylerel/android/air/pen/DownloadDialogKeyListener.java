/*
 * Key listener for the card's download dialog; it stores the activity but decides from the key
 * code alone.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DownloadDialogKeyListener implements DialogInterface.OnKeyListener {
	
	final MySdCardActivity activity;
	
	DownloadDialogKeyListener (MySdCardActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        // SEARCH is consumed so it has no effect on the dialog, and every other key passes
        // through.
        return keyCode==KeyEvent.KEYCODE_SEARCH;
    }
}
