package com.fenteno.surahyaseen.navigation;

import android.content.Context;
import android.content.Intent;

import com.fenteno.surahyaseen.ui.imagereading.SurahImageReadingActivity;

/**
 * Builds the intents that open the app's other screens.
 */
public final class ActivityNavigator {

    /** The screen that shows a surah's pages. */
    public static final Class<?> learnDestination = SurahImageReadingActivity.class;

    private ActivityNavigator() {
    }

    public static Intent createIntent(Context context, Class<?> destination) {
        return new Intent(context, destination);
    }
}
