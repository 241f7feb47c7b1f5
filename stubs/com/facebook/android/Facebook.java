// Stand-in for the Facebook SDK's Facebook session (a sign-in service, not rebuilt here):
// authorize signs in at once and tells the listener so.
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.a.g;

public class Facebook {

    public Facebook(String appId) {
    }

    public void authorize(Activity activity, String[] permissions, g listener) {
        Bundle values = new Bundle();
        listener.a(values);
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }
}
