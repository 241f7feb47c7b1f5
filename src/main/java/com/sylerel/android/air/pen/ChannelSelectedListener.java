/*
 * Stores the channel spinner position in apChannel as a decimal string. SettingHandler puts "Auto"
 * at index 0 and channel n at index n, so position 0 gives "0" and position 6 gives "6".
 */
package com.sylerel.android.air.pen;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

public class ChannelSelectedListener
        implements AdapterView.OnItemSelectedListener {
    final SettingActivity activity;

    public ChannelSelectedListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.d("SettingActivity", "position = " + position);
        activity.apChannel = Integer.toString(position);
        Log.d("SettingActivity", "strChannel = " + activity.apChannel);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
