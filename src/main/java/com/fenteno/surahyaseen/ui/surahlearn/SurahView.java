package com.fenteno.surahyaseen.ui.surahlearn;

import com.fenteno.surahyaseen.model.SurahInfo2;

import java.util.List;

/**
 * showSurahs can receive an empty list, or a list holding a null element.
 */
public interface SurahView {
    void showError();

    void showSurahs(List<SurahInfo2> surahs);
}
