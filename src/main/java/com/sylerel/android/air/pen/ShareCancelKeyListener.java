package com.sylerel.android.air.pen;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ShareCancelKeyListener implements DialogInterface.OnKeyListener {

	final PhotosActivity activity;

	ShareCancelKeyListener(PhotosActivity photosactivity) {
		super();
		activity = photosactivity;
	}

	/**
	 * Only the Back key cancels sharing. Other keys return false so the dialog handles
	 * them as usual.
	 */
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Resets the share state so the next share counts finished files from zero, then
			// leaves selection mode.
			activity.shareMode = false;
			activity.downloadedCount = 0;
			activity.progressDialog.dismiss();
			activity.imageListAdapter.setCheckMode(false);
			activity.imageListAdapter.notifyDataSetChanged();
			return true;
		} else {
			return false;
		}
	}
}
