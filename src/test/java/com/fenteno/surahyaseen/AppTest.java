package com.fenteno.surahyaseen;

import com.fenteno.surahyaseen.network.AnalyticsManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's tests. Robolectric creates the application anew for every test in one JVM,
 * while AnalyticsManager's instance is static and ISLAPP.onCreate may initialize it only once, so
 * it is cleared before each class and after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void forgetTrackers() {
        AnalyticsManager.setInstance(null);
    }

    @After
    public void forgetTrackersAfterTest() {
        AnalyticsManager.setInstance(null);
    }
}
