/*
 * Dismisses a dialog when the BACK key is seen with no repeats, and returns false so the key is
 * not reported as consumed.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CloseOnBackKeyListener implements DialogInterface.OnKeyListener {
	
	final MySdCardActivity activity;
	
	CloseOnBackKeyListener (MySdCardActivity activity) {
		this.activity = activity;
	}
	
	/*
     * Dismiss the dialog when the BACK key is pressed.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    	
        // The action is not checked, so both the down and the up event of a single press pass this
        // test.
        if(keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            dialog.dismiss();
        }
        return false;
    }
}
