/*
 * Robolectric shadow of Activity whose getParent reads the real activity's mParent field through
 * reflection. This replaces ShadowActivity's own answer, so an activity started inside an
 * ActivityGroup sees that group as its parent.
 */
package com.sylerel.android.air.pen.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** An activity hosted by an ActivityGroup answers its real parent, as on a device. */
@Implements(Activity.class)
public class ShadowHostedActivity extends ShadowActivity {

    @RealObject
    private Activity realActivity;

    @Implementation
    @Override
    protected Activity getParent() {
        return ReflectionHelpers.getField(realActivity, "mParent");
    }
}
