/*
 * Contract for a screen that shows a list of surahs; extends TextCallback.
 */
package com.fenteno.surahyaseen.ui.home;

import com.fenteno.surahyaseen.callback.TextCallback;
import com.fenteno.surahyaseen.model.SurahInfo;

import java.util.List;

public interface SurahListView extends TextCallback {
    void showSurahs(List<SurahInfo> surahs);
}
