/*
 * Asks for confirmation before a factory reset with a warning dialog. OK goes to
 * FactoryResetConfirmListener and Cancel goes to FactoryResetCancelListener.
 */
package com.sylerel.android.air.pen;

import android.app.AlertDialog;
import android.view.View;

class FactoryResetClickListener
        implements View.OnClickListener {
    final SettingActivity activity;

    FactoryResetClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        // There is no network check at this step; the check happens only once OK is pressed.
        new AlertDialog.Builder(activity.getParent()).setTitle(R.string.str_warning).setMessage(R.string.str_the_wifi_connection_will_be_lose_and_factory_reset).setPositiveButton(R.string.str_ok, new FactoryResetConfirmListener(this)).setNegativeButton(R.string.str_cancel, new FactoryResetCancelListener(this)).show();
    }
}
