/*
 * Keeps a stack of embedded activity views for the settings tab. It starts with the login screen,
 * and replaceView pushes each new view onto the history and shows it. Back pops one view, or asks
 * for confirmation to leave when only one remains. The static instance lets embedded activities
 * reach the group.
 */
package com.sylerel.android.air.pen;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;

public class SettingActivityGroup extends ActivityGroup {
    /**
     * Set in onCreate and null before that; SettingActivity and LoginClickListener depend on it.
     */
    public static SettingActivityGroup instance;
    private ArrayList<View> history;

    public void replaceView(View view) {
        this.history.add(view);
        setContentView(view);
    }

    public void goBack()
    {
        Log.d("SettingActivityGroup", "back ");
        Log.d("SettingActivityGroup", "history.size() = " + this.history.size());
        // For example, with history [login, settings], Back removes settings and shows login
        // again. With only [login] left, the leave dialog appears instead.
        if (history.size() > 1) {
            history.remove(history.size() - 1);
            this.setContentView(history.get(history.size() - 1));
        }
        else {
            new AlertDialog.Builder(this)
                    .setMessage(getResources().getText(R.string.str_leave).toString())
                    .setPositiveButton(getResources().getText(R.string.str_ok).toString(), new SettingFinishListener(this))
                    .setNegativeButton(getResources().getText(R.string.str_cancel).toString(), new SettingDismissListener(this))
                    .show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.history = new ArrayList<>();
        // Assigned before the login activity starts, so that activity can already use instance.
        instance = this;
        View loginView = getLocalActivityManager().startActivity("LoginActivity", new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
        replaceView(loginView);
    }

    /**
     * Back walks the history; every key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("SettingActivityGroup", "onKeyDown ");
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                break;
            default:
                break;
        }
        return true;
    }
}
