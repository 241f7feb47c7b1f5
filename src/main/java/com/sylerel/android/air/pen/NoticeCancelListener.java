/*
 * Dialog button listener whose onClick is empty, so a click does only what the dialog does itself.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class NoticeCancelListener implements DialogInterface.OnClickListener {
	final MyPhoneActivity activity;

	NoticeCancelListener(MyPhoneActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
