/*
 * Reads and writes the rate-us prompt flag and counter. Each value is stored in its own private
 * SharedPreferences file, named after the value's key. The static initializer creates the single
 * instance, and the private constructor publishes it in the public instance field.
 */
package com.fenteno.surahyaseen.network;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppSettings
{

    public static  AppSettings instance = null;


    private static final String transLangKey = "trans_lang";
    private static final String reciterKey = "reciter";
    private static final String reciterFileKey = "reciter_file";
    private static final String englishLabel = "English";
    private static final String alafsayValue = "alafsay";
    private static final String yaseenFileName = "yaseen.mp3";
    private static String rateUsKey = "rate_us";
    private static String rateCounterKey = "rate_counter";

    static {
        new AppSettings();
    }

    public final void setRateCounter(Context context, int counter) {
        String key = rateCounterKey;
        SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
        // commit writes synchronously and blocks the calling thread until the value is saved.
        editor.putInt(rateCounterKey, counter);
        editor.commit();
    }

    public final void setRateUs(Context context, boolean enable) {
        String key = rateUsKey;
        SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
        editor.putBoolean(rateUsKey, enable);
        editor.commit();
    }

    public final boolean shouldRateUs(Context context) {
        String key = rateUsKey;
        // Defaults to true, so the prompt stays enabled until setRateUs stores false.
        return context.getSharedPreferences(key, Context.MODE_PRIVATE).getBoolean(rateUsKey, true);
    }

    public final int getRateCounter(Context context) {
        String key = rateCounterKey;
        // Returns -2 when no counter has been stored yet.
        return context.getSharedPreferences(key, Context.MODE_PRIVATE).getInt(rateCounterKey, -2);
    }

    private AppSettings() {
        instance = this;
    }
}
