/*
 * Dialog button that starts MySdCardActivity's downloads. Setting mode to 0 also means later file
 * taps in SdCardItemClickListener open files again.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class StartDownloadsClickListener implements DialogInterface.OnClickListener {
	
	final MySdCardActivity activity;
	
	StartDownloadsClickListener (MySdCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
    	
		// mode returns to 0 before the downloads restart.
		activity.mode = 0;
		activity.startDownloads();
    }
}
