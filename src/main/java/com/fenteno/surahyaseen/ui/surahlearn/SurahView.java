/*
 * Callbacks that SurahPresenter invokes on the main thread with loaded surahs or a failure.
 */
package com.fenteno.surahyaseen.ui.surahlearn;

import com.fenteno.surahyaseen.model.SurahContent;

import java.util.List;

public interface SurahView {
    void showError();

    void showSurahs(List<SurahContent> surahs);
}
