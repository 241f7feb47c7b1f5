package com.sylerel.android.air.pen.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the real TabHost run, so that each tab starts its activity. */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {

    /** Lets the real TabSpec run. */
    @Implements(TabHost.TabSpec.class)
    public static class ShadowRealTabSpec {
    }
}
