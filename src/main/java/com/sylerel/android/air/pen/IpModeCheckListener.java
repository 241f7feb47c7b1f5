package com.sylerel.android.air.pen;

import android.view.View;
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
        // DHCP hides the three inputs and labels and static shows them. Any other id changes nothing.
        if (checkedId == R.id.rbDHCP) {
            activity.wanMode = "DHCP";
            activity.wanIpInput.setVisibility(View.GONE);
            activity.subnetMaskInput.setVisibility(View.GONE);
            activity.gatewayIpInput.setVisibility(View.GONE);
            activity.wanIpLabel.setVisibility(View.GONE);
            activity.subnetMaskLabel.setVisibility(View.GONE);
            activity.gatewayIpLabel.setVisibility(View.GONE);
        } else if (checkedId == R.id.rbStatic) {
            activity.wanMode = "STATIC";
            activity.wanIpInput.setVisibility(View.VISIBLE);
            activity.subnetMaskInput.setVisibility(View.VISIBLE);
            activity.gatewayIpInput.setVisibility(View.VISIBLE);
            activity.wanIpLabel.setVisibility(View.VISIBLE);
            activity.subnetMaskLabel.setVisibility(View.VISIBLE);
            activity.gatewayIpLabel.setVisibility(View.VISIBLE);
        }
    }
}
