/*
 * Consumes the search key in a dialog by returning true, so the dialog ignores it. Any other key
 * returns false and is handled as usual.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SearchKeyListener implements DialogInterface.OnKeyListener {
	final MyPhoneActivity activity;

	SearchKeyListener(MyPhoneActivity activity) {
		this.activity = activity;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else {
			return false;
		}
	}
}
