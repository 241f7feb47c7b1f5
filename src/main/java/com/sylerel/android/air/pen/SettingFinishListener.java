/*
 * Dialog click handler that finishes the settings activity group, whatever the button index.
 */
package com.sylerel.android.air.pen;

import android.content.DialogInterface;

class SettingFinishListener implements DialogInterface.OnClickListener{
	
	final SettingActivityGroup activity;
	
	SettingFinishListener(SettingActivityGroup settingActivityGroup)
	{
		activity=settingActivityGroup;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
