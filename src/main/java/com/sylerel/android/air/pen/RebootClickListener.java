/*
 * First step of the restart flow: the click shows a warning whose OK and Cancel go to
 * RebootConfirmListener and RebootCancelListener.
 */
package com.sylerel.android.air.pen;

import android.app.AlertDialog;
import android.view.View;

/**
 * Asks for confirmation before reboot(), because the Wi-Fi connection will be lost. The
 * network is checked only after the user confirms.
 */
class RebootClickListener
        implements View.OnClickListener {
    final SettingActivity activity;

    RebootClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        // Both button listeners receive this object, so later steps reach SettingActivity through
        // parent.activity; getParent() is the dialog's context here and in every follow-up notice.
        new AlertDialog.Builder(activity.getParent()).setTitle(R.string.str_warning).setMessage(R.string.str_the_wifi_connection_will_be_lose).setPositiveButton(R.string.str_ok, new RebootConfirmListener(this)).setNegativeButton(R.string.str_cancel, new RebootCancelListener(this)).show();
    }
}
