/*
 * Exit handler for MusicActivity; finish() is called directly, with no other cleanup in this
 * class.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

/**
 * Closes MusicActivity whichever dialog button was pressed.
 */
class LeaveMusicClickListener implements
		DialogInterface.OnClickListener {

	final MusicActivity activity;

	LeaveMusicClickListener(MusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
