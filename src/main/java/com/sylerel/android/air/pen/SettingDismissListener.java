/*
 * Dialog click handler whose onClick does nothing, whichever button is pressed.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class SettingDismissListener implements DialogInterface.OnClickListener{
	final SettingActivityGroup activity;
	SettingDismissListener(SettingActivityGroup settingActivityGroup)
	{
		activity=settingActivityGroup;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		
	}

}
