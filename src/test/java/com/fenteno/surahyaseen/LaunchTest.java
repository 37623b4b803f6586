/*
 * Checks that the package's launch intent targets SplahActivity and that the splash waits exactly
 * 2000 ms of main-looper time before starting DashActivity and finishing.
 */
package com.fenteno.surahyaseen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenteno.surahyaseen.ui.activity.DashActivity;
import com.fenteno.surahyaseen.ui.activity.SplahActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The launcher's splash opens the dashboard after 2000 ms and finishes. */
public class LaunchTest extends AppTest {

    @Test
    public void splashOpensDashboardAfterTwoSeconds() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplahActivity.class.getName(), launch.getComponent().getClassName());
        SplahActivity splash = Robolectric.buildActivity(SplahActivity.class, launch).setup().get();

        // At 1999 ms nothing has started and the splash is still open, so the delay is not shorter
        // than 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // One more millisecond reaches 2000: the dashboard intent is recorded and the splash is
        // finishing, which pins the delay to the millisecond.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
