/*
 * Copies the fields of the hotspot picked in the spinner into the activity: name, encryption key,
 * channel and security. ConnectClickListener later reads the SSID and security from there, and the
 * connect task reads the channel.
 */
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
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.d("SettingActivity", "position = " + position);
        // The same position is looked up once per field, so the four values always come from the
        // same hotspot.
        activity.hotspotSsid = activity.hotspotList.get(position).name;
        activity.hotspotEncryptionKey = activity.hotspotList.get(position).encryptionKey;
        activity.hotspotChannel = activity.hotspotList.get(position).getChannel();
        // Only the exact string "on" shows the password area. Any other value, null included,
        // hides it.
        if ("on".equals(activity.hotspotEncryptionKey)) {
            activity.hotspotPasswordLayout.setVisibility(View.VISIBLE);
        } else {
            activity.hotspotPasswordLayout.setVisibility(View.GONE);
        }
        activity.hotspotSecurity = activity.hotspotList.get(position).security;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
