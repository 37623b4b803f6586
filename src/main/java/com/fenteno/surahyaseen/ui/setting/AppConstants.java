package com.fenteno.surahyaseen.ui.setting;

/**
 * Extra keys shared by the screens.
 */
public final class AppConstants {
    /** The surah's title; the same key as SurahPrefs' surah name and ExtraKeys'. */
    public static final String BUNDLE_EXTRA_SURAH_NAME = "surah_name";

    private AppConstants() {
    }
}
