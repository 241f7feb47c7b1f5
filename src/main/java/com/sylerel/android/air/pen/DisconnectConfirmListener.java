package com.sylerel.android.air.pen;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sylerel.android.air.tools.NetworkUtils;

class DisconnectConfirmListener
        implements DialogInterface.OnClickListener {
    final DisconnectClickListener parent;

    DisconnectConfirmListener(DisconnectClickListener disconnectClickListener) {
        parent = disconnectClickListener;
    }

    /**
     * Unlike the other confirm paths, disconnect()'s result is not checked. Whenever the network
     * is available, the reconnect notice always follows.
     */
    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (NetworkUtils.isNetworkAvailable(parent.activity.getApplicationContext())) {
            parent.activity.netConfig.disconnect();
            new AlertDialog.Builder(parent.activity.getParent()).setMessage(R.string.str_pls_reconnect_and_restart_the_app).setPositiveButton(R.string.str_ok, new DisconnectFinishListener(this)).show();
        }
    }
}
