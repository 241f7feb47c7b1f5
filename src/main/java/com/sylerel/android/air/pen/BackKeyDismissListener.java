/*
 * Closes a dialog on the back key and has the worker handler run the activity's refresh.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyDismissListener implements DialogInterface.OnKeyListener {
	final MyPhoneActivity activity;

	BackKeyDismissListener(MyPhoneActivity activity) {
		this.activity = activity;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// A repeat count of zero keeps a held key from posting a refresh again and again;
		// returning false leaves the key to the dialog's own handling too.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			dialog.dismiss();
			activity.workerHandler.post(activity.refreshRunnable);
		}
		return false;
	}
}
