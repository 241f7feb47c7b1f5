/*
 * Toggles repeatAll, which CompletionListener reads after the last track, swaps the repeat icon to
 * match, and saves the new mode through saveRepeatMode.
 */
package com.sylerel.android.air.pen;

import android.view.View;

class RepeatClickListener implements View.OnClickListener {
	final MusicActivity activity;

	RepeatClickListener(MusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (activity.repeatAll) {
			activity.repeatAll = false;
			activity.repeatButton.setImageResource(R.drawable.repeat_off);
		} else {
			activity.repeatAll = true;
			activity.repeatButton.setImageResource(R.drawable.repeat_all);
		}
	    activity.saveRepeatMode(activity.repeatAll);
	}
}
