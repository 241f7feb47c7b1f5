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
        activity.hotspotEncryptionKey = ((ExtAPList) activity.hotspotList.get(paramInt)).encryptionKey;
        activity.hotspotChannel = ((ExtAPList) activity.hotspotList.get(paramInt)).getChannel();
        if ("on".equals(activity.hotspotEncryptionKey)) {
            activity.hotspotPasswordLayout.setVisibility(0);
        } else {
            activity.hotspotPasswordLayout.setVisibility(8);
        }
        activity.hotspotSecurity = ((ExtAPList) activity.hotspotList.get(paramInt)).security;
    }

    @Override
    public void onNothingSelected(AdapterView<?> paramAdapterView) {
    }
}
