/*
 * Application subclass that publishes itself through a static field on start and sets up the
 * analytics tracker before any screen runs. Screen and event hits are both sent through the APP
 * tracker from AnalyticsManager, and only screen views force an immediate dispatch. The nested
 * Companion exposes the shared instance and a single shared interstitial ad, which
 * loadInterstitialAd replaces and keeps reloaded after each close.
 */
package com.fenteno.surahyaseen.application;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.fenteno.surahyaseen.R;
import com.fenteno.surahyaseen.network.AnalyticsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public final class ISLAPP extends MultiDexApplication {

    /**
     * Null until onCreate runs, so code reading it through Companion must run after the
     * application has started.
     */
    public static ISLAPP instance;
    public static InterstitialAd mInterstitialAd;
    public static final Companion Companion = new Companion();
    private final static String TAG = ISLAPP.class.getSimpleName();

    /**
     * Synchronized on the application object, so threads asking for the tracker at once are
     * serialized.
     */
    public final synchronized Tracker getTracker() {
        return AnalyticsManager.Companion.getInstance().getTracker(AnalyticsManager.Target.APP);
    }

    public void trackScreen(final String screenName) {

        final Tracker tracker = getTracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Forces queued hits out right away instead of waiting for the next scheduled dispatch.
        GoogleAnalytics.getInstance(this).dispatchLocalHits();
    }

    public void trackEvent(final String category, final String action, final String label) {

        final Tracker tracker = getTracker();
        // Build and send an Event.
        tracker.send(new HitBuilders.EventBuilder().
                setCategory(category).setAction(action).
                setLabel(label).build());

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is published before analytics starts, so anything that reaches ISLAPP
        // through Companion during setup finds it set.
        Companion.setInstance(this);
        AnalyticsManager.Companion.initialize(this);
        // Asks for the APP tracker once at start so it is created before the first screen or event
        // hit.
        AnalyticsManager.Companion.getInstance().getTracker(AnalyticsManager.Target.APP);

    }

    /**
     * Companion
     */
    public static final class Companion {
        private Companion() {
        }

        public final ISLAPP getInstance() {
            return instance;
        }

        public final InterstitialAd getInterstitialAd() {
            return mInterstitialAd;
        }

        public final void setInstance(ISLAPP l) {
            instance = l;
        }


        public final void setInterstitialAd(InterstitialAd interstitialAd) {
            mInterstitialAd = interstitialAd;
        }


        public static void loadInterstitialAd(Context context) {
            // Each call makes a new ad and replaces the shared one, dropping any ad loaded
            // earlier.
            ISLAPP.Companion.setInterstitialAd(new InterstitialAd(context));
            // Insert the Ad Unit ID
            InterstitialAd interstitialAd = ISLAPP.Companion.getInterstitialAd();
            if (interstitialAd != null) {
                interstitialAd.setAdUnitId(context.getString(R.string.pb_interestial));
            }
            // Build the ad request
            final AdRequest.Builder adRequest = new AdRequest.Builder();
            // Request for Ads
            if (interstitialAd != null) {
                interstitialAd.loadAd(adRequest.build());
            }

            // Prepare an Interstitial Ad Listener
            if (interstitialAd != null) {
                // After the user closes an ad, a new one is requested with the same builder, so an
                // ad can be ready for the next show.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Load ads into Interstitial Ads
                        InterstitialAd interstitialAd = ISLAPP.Companion.getInterstitialAd();
                        if (interstitialAd != null) {
                            interstitialAd.loadAd(adRequest.build());
                        }
                    }
                });
            }


        }
    }
}
