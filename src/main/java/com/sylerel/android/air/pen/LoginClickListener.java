package com.sylerel.android.air.pen;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class LoginClickListener implements View.OnClickListener
{
    final LoginActivity activity;

    LoginClickListener(LoginActivity loginActivityArg)
    {
        this.activity = loginActivityArg;
    }

    /**
     * Only the exact reply "Login successfully" opens settings. Any other reply over two
     * characters is shown as is; two or fewer, e.g. "OK", shows the generic failure text.
     */
    @Override
    public void onClick(View v) {
        String id = this.activity.idInput.getText().toString();
        String pw = this.activity.passwordInput.getText().toString();
        String strReturn = this.activity.routerClient.login(id, pw);
        if ("Login successfully".equals(strReturn)) {
            SettingActivityGroup localSettingActivity = SettingActivityGroup.instance;
            // Pushed onto the group's history so back returns to the login screen. The id and
            // password go along as LOGIN_ID and LOGIN_PW.
            localSettingActivity.replaceView(localSettingActivity
                    .getLocalActivityManager()
                    .startActivity("SettingActivity", new Intent(this.activity, SettingActivity.class).putExtra("LOGIN_ID", id).putExtra("LOGIN_PW", pw)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());

            return;
        }
        else if (strReturn.length() > 2) {
            Log.d("LoginActivity", "result.length() = " + strReturn.length());
            Toast.makeText(this.activity.getApplicationContext(), strReturn, Toast.LENGTH_SHORT).show();
            return;
        }
        else {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getText(R.string.str_fail).toString(), Toast.LENGTH_SHORT).show();
            return;
        }
    }
}
