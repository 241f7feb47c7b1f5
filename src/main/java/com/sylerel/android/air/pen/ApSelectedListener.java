package com.sylerel.android.air.pen;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

public class ApSelectedListener
        implements AdapterView.OnItemSelectedListener {
    final SettingActivity activity;

    public ApSelectedListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        Log.d("SettingActivity", "position = " + paramInt);
        activity.hotspotSsid = ((ExtAPList) activity.hotspotList.get(paramInt)).name;
        activity.hotspotChannel = ((ExtAPList) activity.hotspotList.get(paramInt)).encryptionKey;
        activity.hotspotName = ((ExtAPList) activity.hotspotList.get(paramInt)).getChannel();
        if ("on".equals(activity.hotspotChannel)) {
            activity.hotspotPasswordLayout.setVisibility(0);
        } else {
            activity.hotspotPasswordLayout.setVisibility(8);
        }
        activity.countryCode = ((ExtAPList) activity.hotspotList.get(paramInt)).security;
    }

    @Override
    public void onNothingSelected(AdapterView<?> paramAdapterView) {
    }
}
