package com.fenteno.surahyaseen.application;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.fenteno.surahyaseen.R;
import com.fenteno.surahyaseen.network.AnalyticsManager;
import com.google.android.gms.ads.g;
import com.google.android.gms.analytics.c_2;

/**
 * The application stores itself and the shared interstitial ad in static fields and sends screen
 * views and events through the app tracker.
 */
public final class ISLAPP extends MultiDexApplication {

    /**
     * Set in onCreate through the Companion. It is null until the application has been created.
     */
    public static ISLAPP instance;
    public static g mInterstitialAd;
    public static final Companion Companion = new Companion();
    private final static String TAG = ISLAPP.class.getSimpleName();

    /**
     * Synchronized on the application instance. The tracker comes from AnalyticsManager for the
     * APP target.
     */
    public final synchronized com.google.android.gms.analytics.g getTracker() {
        return AnalyticsManager.Companion.getInstance().getTracker(AnalyticsManager.Target.APP);
    }

    public void trackScreen(final String screenName) {

        final com.google.android.gms.analytics.g tracker = getTracker();
        tracker.a(screenName);
        tracker.a(new com.google.android.gms.analytics.d.d_2().a());

        c_2.a(this).f();
    }

    public void trackEvent(final String category, final String action, final String label) {

        final com.google.android.gms.analytics.g tracker = getTracker();
        // Build and send an Event.
        tracker.a(new com.google.android.gms.analytics.d.a_2().
                a(category).b(action).
                c(label).a());

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Companion.setInstance(this);
        // AnalyticsManager has to be initialized before getInstance is used. The tracker is
        // fetched once here at start-up.
        AnalyticsManager.Companion.initialize(this);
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

        public final g getInterstitialAd() {
            return mInterstitialAd;
        }

        public final void setInstance(ISLAPP l) {
            instance = l;
        }


        public final void setInterstitialAd(g interstitialAd) {
            mInterstitialAd = interstitialAd;
        }


        /**
         * Each call replaces the stored ad with a new one built from the given context, and the
         * earlier one is dropped.
         */
        public final void loadInterstitialAd(Context context) {
            ISLAPP.Companion.setInterstitialAd(new g(context));
            // Insert the Ad Unit ID
            g interstitialAd = ISLAPP.Companion.getInterstitialAd();
            // Each step reads the static field again instead of keeping one reference, which is
            // why every step has its own null check.
            if (interstitialAd != null) {
                interstitialAd.a(context.getString(R.string.pb_interestial));
            }
            // Build the ad request
            final com.google.android.gms.ads.c_2.a_2 adRequest = new com.google.android.gms.ads.c_2.a_2();
            // Request for Ads
            g interstitialAd1 = ISLAPP.Companion.getInterstitialAd();
            if (interstitialAd1 != null) {
                interstitialAd1.a(adRequest.a());
            }

            // Prepare an Interstitial Ad Listener
            g interstitialAd2 = ISLAPP.Companion.getInterstitialAd();
            if (interstitialAd2 != null) {
                // The callback loads again with a request from the same builder, into whichever ad
                // the field holds at that moment.
                interstitialAd2.a(new com.google.android.gms.ads.a_2() {
                    @Override
                    public void a() {
                        super.a();
                        // Load ads into Interstitial Ads
                        g interstitialAd = ISLAPP.Companion.getInterstitialAd();
                        if (interstitialAd != null) {
                            interstitialAd.a(adRequest.a());
                        }
                    }
                });
            }


        }
    }
}
