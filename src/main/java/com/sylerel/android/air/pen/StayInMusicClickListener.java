/*
 * Holds the MusicActivity it was made for without reading it; the user stays on that screen.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

/**
 * Takes no action; an AlertDialog button closes its dialog anyway.
 */
class StayInMusicClickListener implements DialogInterface.OnClickListener {
	
	final MusicActivity activity;

	StayInMusicClickListener(MusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
