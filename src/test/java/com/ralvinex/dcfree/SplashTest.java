/*
 * Builds Splash, waits until it finishes and has started its next screen, then checks that screen
 * and the row count; a second start must leave the count at 400.
 */
package com.ralvinex.dcfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private Intent start() throws InterruptedException {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Both waits idle the main looper, because Splash may finish and start the next screen
        // from posted work.
        Host.waitFor(() -> splash.isFinishing());
        Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void startLoadsTheShippedPriceListOnceAndOpensCalc() throws Exception {
        // The test runs under the app's own Application, which SQLiteAdapterContent casts to
        // DiamondCalc.
        assertTrue(RuntimeEnvironment.getApplication() instanceof DiamondCalc);
        assertEquals(Calc.class.getName(), start().getComponent().getClassName());
        assertEquals(400, Host.rows(RuntimeEnvironment.getApplication()));
        start();
        assertEquals(400, Host.rows(RuntimeEnvironment.getApplication()));
    }
}
