/*
 * Dialog button listener that finishes the activity it holds, so clicking it closes that screen.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
	final MyPhoneActivity activity;

	ExitClickListener(MyPhoneActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
