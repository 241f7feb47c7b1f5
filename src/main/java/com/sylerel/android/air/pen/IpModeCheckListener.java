package com.sylerel.android.air.pen;

import android.widget.RadioGroup;

/**
 * Keeps wanMode and the static-address inputs in step with the DHCP/static radio choice.
 */
class IpModeCheckListener
        implements RadioGroup.OnCheckedChangeListener {
    final SettingActivity activity;

    IpModeCheckListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Visibility 8 is GONE and 0 is VISIBLE, so DHCP hides the three inputs and labels and
        // static shows them. Any other id changes nothing.
        if (checkedId == R.id.rbDHCP) {
            activity.wanMode = "DHCP";
            activity.wanIpInput.setVisibility(8);
            activity.subnetMaskInput.setVisibility(8);
            activity.gatewayIpInput.setVisibility(8);
            activity.wanIpLabel.setVisibility(8);
            activity.subnetMaskLabel.setVisibility(8);
            activity.gatewayIpLabel.setVisibility(8);
        } else if (checkedId == R.id.rbStatic) {
            activity.wanMode = "STATIC";
            activity.wanIpInput.setVisibility(0);
            activity.subnetMaskInput.setVisibility(0);
            activity.gatewayIpInput.setVisibility(0);
            activity.wanIpLabel.setVisibility(0);
            activity.subnetMaskLabel.setVisibility(0);
            activity.gatewayIpLabel.setVisibility(0);
        }
    }
}
