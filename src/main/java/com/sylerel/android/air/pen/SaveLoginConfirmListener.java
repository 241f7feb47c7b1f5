/*
 * Second step of the login change, run after OK: it checks the network again, calls changeLogin
 * and shows either the reconnect notice or the failure notice. Its listeners hold this object,
 * which is how SaveLoginFinishListener reaches the activity.
 */
package com.sylerel.android.air.pen;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sylerel.android.air.tools.NetworkChecker;

class SaveLoginConfirmListener
        implements DialogInterface.OnClickListener {
    final SaveLoginClickListener parent;

    SaveLoginConfirmListener(SaveLoginClickListener saveLoginClickListener) {
        parent = saveLoginClickListener;
    }

    /**
     * changeLogin takes the new pair first and the current loginId/loginPassword second. On
     * failure the current pair stays unchanged, so a retry sends the same old values again.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No network means no call and no notice at all.
        if (NetworkChecker.isNetworkAvailable(parent.activity.getApplicationContext())) {
            if (parent.activity.changeLogin(parent.activity.newLoginId, parent.activity.newLoginPassword, parent.activity.loginId, parent.activity.loginPassword)) {
                // the new credentials become the current ones
                parent.activity.loginId = parent.activity.newLoginId;
                parent.activity.loginPassword = parent.activity.newLoginPassword;
                // Shown only after loginId and loginPassword are updated, so the activity already
                // holds the new pair when the notice appears.
                new AlertDialog.Builder(parent.activity.getParent()).setMessage(R.string.str_pls_reconnect_and_restart_the_app).setPositiveButton(R.string.str_ok, new SaveLoginFinishListener(this)).show();
                return;
            }
            // Reached only when changeLogin returned false; newLoginId and newLoginPassword keep
            // the values that were just sent.
            new AlertDialog.Builder(parent.activity.getParent()).setMessage(R.string.str_fail).setPositiveButton(R.string.str_ok, new SaveLoginFailOkListener(this)).show();
        }
    }
}
