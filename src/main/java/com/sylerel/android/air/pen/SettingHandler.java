/*
 * Dispatches the settings screen's messages by code. Code 5 loads the stored access point and WAN
 * settings from netConfig into the activity's fields and widgets, builds the channel spinner,
 * shows the connection state and queues an AP scan. Code 9 polls the connection state. Code 10
 * fills the hotspot spinner once the scan results are in. Because it changes views, it must be
 * built with the main looper, and the netConfig getters run on that thread too.
 */
package com.sylerel.android.air.pen;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;

class SettingHandler
        extends Handler {
    final SettingActivity activity;

    public SettingHandler(SettingActivity settingActivity, Looper looper) {
        super(looper);
        activity = settingActivity;
    }

    // 5: settings loaded, 9: refresh connection status, 10: access point list loaded
    @Override
    public void handleMessage(Message msg) {
        // Codes 1 and 2, which the init and network-check tasks send, fall through to default and
        // do nothing here.
        switch (msg.what) {
            case 5: {
                // The AP fields: getApSsid into apSsid, getChannel into apChannel, getApWpa into
                // apSecurity and getApPassword into apPassword.
                // ApplySettingsClickListener reads the inputs back the same way.
                activity.apSsid = activity.netConfig.getApSsid();
                activity.apChannel = activity.netConfig.getChannel();
                activity.apSecurity = activity.netConfig.getApWpa();
                activity.apPassword = activity.netConfig.getApPassword();
                // The WAN values seed the static-address inputs even when DHCP is selected, so
                // switching to static shows the stored addresses.
                activity.wanMode = activity.netConfig.getWanDhcp();
                activity.staticIp = activity.netConfig.getWanIp();
                activity.staticSubnetMask = activity.netConfig.getWanNetmask();
                activity.staticGateway = activity.netConfig.getWanGateway();
                // getApWpa() and getWanDhcp() must not return null. Anything other than NONE
                // counts as secured, and anything other than STATIC counts as DHCP.
                if (activity.apSecurity.equals("NONE")) {
                    activity.wifiSecurityToggle.setChecked(false);
                    activity.wifiPasswordInput.setEnabled(false);
                    activity.wifiPasswordInput.setVisibility(View.GONE);
                } else {
                    activity.wifiSecurityToggle.setChecked(true);
                    activity.wifiPasswordInput.setEnabled(true);
                    activity.wifiPasswordInput.setVisibility(View.VISIBLE);
                }
                // The visibility set in each branch matches what IpModeCheckListener sets for the
                // same radio choice.
                if (activity.wanMode.equals("STATIC")) {
                    activity.wanModeGroup.check(R.id.rbStatic);
                    activity.wanIpInput.setVisibility(View.VISIBLE);
                    activity.subnetMaskInput.setVisibility(View.VISIBLE);
                    activity.gatewayIpInput.setVisibility(View.VISIBLE);
                    activity.wanIpLabel.setVisibility(View.VISIBLE);
                    activity.subnetMaskLabel.setVisibility(View.VISIBLE);
                    activity.gatewayIpLabel.setVisibility(View.VISIBLE);
                } else {
                    activity.wanModeGroup.check(R.id.rbDHCP);
                    activity.wanIpInput.setVisibility(View.GONE);
                    activity.subnetMaskInput.setVisibility(View.GONE);
                    activity.gatewayIpInput.setVisibility(View.GONE);
                    activity.wanIpLabel.setVisibility(View.GONE);
                    activity.subnetMaskLabel.setVisibility(View.GONE);
                    activity.gatewayIpLabel.setVisibility(View.GONE);
                }
                // The password text is filled even when its input is hidden, so turning security
                // on later shows the stored password.
                activity.wifiPasswordInput.setText(activity.apPassword);
                activity.wifiSsidInput.setText(activity.apSsid);
                activity.wanIpInput.setText(activity.staticIp);
                activity.subnetMaskInput.setText(activity.staticSubnetMask);
                activity.gatewayIpInput.setText(activity.staticGateway);
                // There are 12 entries: index 0 is "Auto" and indexes 1 to 11 are channels. For i
                // = 6, "Channel 6" becomes the localized channel word followed by 6.
                String[] channelNames = new String[12];
                channelNames[0] = "Auto";
                for (int i = 1; i < 12; i++) {
                    channelNames[i] = ("Channel " + i);
                    channelNames[i] = channelNames[i].replace("Channel", activity.getResources().getText(R.string.str_channel).toString());
                }
                // listAdapter is reassigned again in case 10, so it holds whichever spinner
                // adapter was built last.
                activity.listAdapter = new ArrayAdapter<>(activity.getApplicationContext(), android.R.layout.simple_spinner_item, channelNames);
                activity.listAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity.wifiChannelSpinner.setAdapter(activity.listAdapter);
                // apChannel must parse as an int, or NumberFormatException is thrown. It should be
                // 0 to 11 to match an entry.
                if (activity.apChannel != null) {
                    // The channel number is used directly as the index, so "6" selects channel 6
                    // and "0" selects Auto.
                    activity.wifiChannelSpinner.setSelection(Integer.parseInt(activity.apChannel), true);
                }
                // ChannelSelectedListener maps positions back to apChannel, which is the inverse
                // of the selection above.
                activity.wifiChannelSpinner.setOnItemSelectedListener(new ChannelSelectedListener(activity));
                if ("Connected".equals(activity.netConfig.getConnState())) {
                    activity.connectionStatusLabel.setText(R.string.str_connected);
                } else {
                    activity.connectionStatusLabel.setText(R.string.str_disconnected);
                }
                // Queues apListTask, just as the scan button does.
                activity.workerHandler.post(activity.apListTask);
                break;
            }
            case 9: {
                // Each poll reads the state fresh from netConfig. Only the exact strings Connected
                // and Disconnected end the polling.
                String connState = activity.netConfig.getConnState();
                if ("Connected".equals(connState)) {
                    activity.connectionStatusLabel.setText(R.string.str_connected);
                    break;
                }
                if ("Disconnected".equals(connState)) {
                    activity.connectionStatusLabel.setText(R.string.str_disconnected);
                    break;
                }
                // status not settled yet, ask again later
                activity.workerHandler.postDelayed(activity.statusTask, 3000L);
                break;
            }
            case 10:
                // hotspotNames must be filled before code 10 is sent, and its order must match
                // hotspotList for ApSelectedListener's lookups to line up.
                activity.listAdapter = new ArrayAdapter<>(activity.getApplicationContext(), android.R.layout.simple_spinner_item, activity.hotspotNames);
                activity.listAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity.hotspotSpinner.setAdapter(activity.listAdapter);
                // A new listener is attached on every load, so the latest list replaces the
                // previous selection handling.
                activity.hotspotSpinner.setOnItemSelectedListener(new ApSelectedListener(activity));
                break;
            default:
                break;
        }
    }
}
