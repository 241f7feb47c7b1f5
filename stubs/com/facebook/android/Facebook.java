// Stand-in for the Facebook SDK's Facebook session (a sign-in service, not rebuilt here):
// authorize signs in at once and tells the listener so.
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Facebook {

    public Facebook(String appId) {
    }

    /**
     * Gives onComplete an empty Bundle at once; the SDK first shows sign-in.
     */
    public void authorize(Activity activity, String[] permissions, DialogListener listener) {
        Bundle values = new Bundle();
        listener.onComplete(values);
    }

    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    /** Stand-in for the Facebook SDK's sign-in dialog listener. */
    public static interface DialogListener {

        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }
}
