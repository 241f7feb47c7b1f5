/*
 * Dismisses the dialog on a BACK key event with no repeats and returns false, leaving the key
 * unconsumed so other handling still sees it.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissOnBackKeyListener implements DialogInterface.OnKeyListener {
	
	final MySdCardActivity activity;
	
	DismissOnBackKeyListener (MySdCardActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    	
        if(keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            dialog.dismiss();
        }
        return false;
    }
}
