/*
 * Handles the login button by sending the typed id and password to the router client. On the
 * success reply it shows the settings screen inside the settings group, passing both credentials
 * on. Any other reply ends in a toast.
 */
package com.sylerel.android.air.pen;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class LoginClickListener implements View.OnClickListener
{
    final LoginActivity activity;

    LoginClickListener(LoginActivity loginActivity)
    {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        String id = this.activity.idInput.getText().toString();
        String pw = this.activity.passwordInput.getText().toString();
        // Runs synchronously on the thread that delivers the click, and the returned string alone
        // picks the branch below.
        String reply = this.activity.routerClient.login(id, pw);
        if ("Login successfully".equals(reply)) {
            SettingActivityGroup group = SettingActivityGroup.instance;
            // Pushing the new screen's decor view through replaceView adds it to the group
            // history, so Back returns to the login view.
            group.replaceView(group
                    .getLocalActivityManager()
                    .startActivity("SettingActivity", new Intent(this.activity, SettingActivity.class).putExtra("LOGIN_ID", id).putExtra("LOGIN_PW", pw)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());

            return;
        }
        else if (reply.length() > 2) {
            // A reply longer than two characters that is not the success text is shown verbatim,
            // for example an error sentence; shorter replies get the generic failure string.
            Log.d("LoginActivity", "result.length() = " + reply.length());
            Toast.makeText(this.activity.getApplicationContext(), reply, Toast.LENGTH_SHORT).show();
            return;
        }
        else {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getText(R.string.str_fail).toString(), Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
