/*
 * Shows the startup layout and then hands this activity to a new StartUpThread; splashEnabled
 * defaults to true and splashDelayMs to 2000.
 */
package com.sylerel.android.air.pen;

import android.app.Activity;
import android.os.Bundle;

public class StartUpActivity extends Activity {
    boolean splashEnabled = true;
    int splashDelayMs = 2000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startup);
        new StartUpThread(this).start();
    }
}
