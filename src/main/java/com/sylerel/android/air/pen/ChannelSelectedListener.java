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
    public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        Log.d("SettingActivity", "position = " + paramInt);
        activity.apChannel = Integer.toString(paramInt);
        Log.d("SettingActivity", "strChannel = " + activity.apChannel);
    }

    @Override
    public void onNothingSelected(AdapterView<?> paramAdapterView) {
    }
}
