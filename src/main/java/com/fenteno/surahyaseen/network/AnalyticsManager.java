/*
 * Holds one process-wide manager that lazily creates and caches Google Analytics trackers per
 * target. Companion.initialize must run exactly once, before any Companion.getInstance call; a
 * second initialize, or getInstance before initialize, throws IllegalStateException. Both methods
 * are synchronized on the single Companion object. getTracker builds the APP tracker from the
 * R.xml.app_tracker configuration on its first request and returns the cached tracker on every
 * later request.
 */
package com.fenteno.surahyaseen.network;

import android.content.Context;

import com.fenteno.surahyaseen.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public final class AnalyticsManager
{
    public enum Target {
        APP,
    }

    public static final Companion Companion = new Companion();

    private static AnalyticsManager instance;
    public static final AnalyticsManager getInstanceOrNull() {
        return instance;
    }
    public static final void setInstance(AnalyticsManager manager) {
        instance = manager;
    }

    private final Context context;
    private final HashMap<Target, Tracker> trackers;

    public static final class Companion
    {
        private final void setInstance(AnalyticsManager value) {
            AnalyticsManager.setInstance(value);
        }

        private final  AnalyticsManager peekInstance() {
            return AnalyticsManager.getInstanceOrNull();
        }

        public final synchronized  AnalyticsManager getInstance() {
            if(Companion.peekInstance() == null) {
                throw new IllegalStateException("Call initialize() before getInstance()");
            }

            return Companion.peekInstance();
        }

        public final synchronized void initialize(Context context) {
            if(Companion.peekInstance() != null) {
                throw new IllegalStateException("Extra call to initialize analytics trackers");
            }
            this.setInstance(new AnalyticsManager(context));
        }

        private Companion() {
        }
    }

    /**
     * Synchronized so that two threads asking for the same target cannot both create a tracker;
     * the containsKey check limits creation to the first request.
     */
    public final synchronized Tracker getTracker(Target target) {
        if(!this.trackers.containsKey(target)) {
            Tracker tracker;
            switch(target) {
                case APP:
                    tracker = GoogleAnalytics.getInstance(this.context).newTracker(R.xml.app_tracker);
                    this.trackers.put(target, tracker);
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + target);
            }
        }

        return this.trackers.get(target);
    }

    private AnalyticsManager(Context context) {
        this.trackers = new HashMap();
        // Keeps the application context so that the long-lived singleton does not hold on to the
        // Activity or other short-lived context passed in.
        this.context = context.getApplicationContext();
    }
}
