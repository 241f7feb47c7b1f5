/*
 * Checks the launch path under Robolectric. The splash screen must start TabHostActivity and
 * finish itself. The tab screen, built from that same intent, must then hold six tabs, with the
 * first one selected and MySdCardActivity as the activity it hosts.
 */
package com.sylerel.android.air.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void splashOpensTheTabScreenWithSixTabsAndTheCardTabFirst() throws Exception {
        StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still gets it.
        Device.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TabHostActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        TabHostActivity tabs = Robolectric.buildActivity(TabHostActivity.class, next).setup().get();
        // Runs any tasks posted to the main looper during setup before the tabs and the current
        // activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, TabHostActivity.tabHost.getTabWidget().getTabCount());
        assertEquals(0, TabHostActivity.tabHost.getCurrentTab());
        assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof MySdCardActivity);
    }
}
