/*
 * A plain data holder for one loaded surah. Each field starts as null, and each getter hands back
 * whatever reference its setter stored.
 */
package com.fenteno.surahyaseen.model;

import java.util.List;
import java.util.Map;

/**
 * A surah as the learn screen reads it: the ayat with their transliteration, the translations by
 * language, and each reciter's audio file and cumulative ayah end times (ms).
 */
public final class SurahContent {
    private List<String> ayat;
    /**
     * Keyed by language; the learn screen takes the list for the saved translation language and
     * gets null when no key matches.
     */
    private Map<String, List<String>> translations;
    private List<String> transliteration;
    /**
     * Maps a reciter to an audio file name; the learn screen reads the selected reciter's entry
     * with !!, so a missing reciter throws there.
     */
    private Map<String, String> reciterFiles;
    /**
     * The times are kept as text, and entry i is where ayah i ends, so the learn screen seeks ayah
     * i to entry i−1 parsed as an integer.
     */
    private Map<String, List<String>> reciterAyat;
    private String surahName;

    public List<String> getAyat() {
        return ayat;
    }

    public void setAyat(List<String> ayat) {
        this.ayat = ayat;
    }

    public Map<String, List<String>> getTranslations() {
        return translations;
    }

    public void setTranslations(Map<String, List<String>> translations) {
        this.translations = translations;
    }

    public List<String> getTransliteration() {
        return transliteration;
    }

    public void setTransliteration(List<String> transliteration) {
        this.transliteration = transliteration;
    }

    public Map<String, String> getReciterFiles() {
        return reciterFiles;
    }

    public void setReciterFiles(Map<String, String> reciterFiles) {
        this.reciterFiles = reciterFiles;
    }

    public Map<String, List<String>> getReciterAyat() {
        return reciterAyat;
    }

    public void setReciterAyat(Map<String, List<String>> reciterAyat) {
        this.reciterAyat = reciterAyat;
    }

    public String getSurahName() {
        return surahName;
    }

    public void setSurahName(String surahName) {
        this.surahName = surahName;
    }
}
