/*
 * Robolectric shadow whose static isSdkSandboxActivityIntent answers false for every context and
 * intent. It is marked isInAndroidSdk = false, so Robolectric does not look for the class in the
 * public SDK.
 */
package com.sylerel.android.air.pen.host;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host has no SDK sandbox: no intent is a sandbox activity's, so LocalActivityManager can start tabs. */
@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
