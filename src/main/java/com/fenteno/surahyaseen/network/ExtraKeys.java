/*
 * Exposes the two string keys for the ayah number and the surah name, through one instance created
 * in the static initializer.
 */
package com.fenteno.surahyaseen.network;

public final class ExtraKeys
{

    public static  ExtraKeys instance = null;

    private static String ayahNumKey = "ayah_num";
    private static String surahNameKey = "surah_name";

    static {
        new ExtraKeys();
    }

    public final String getAyahNumKey() {
        return ayahNumKey;
    }

    public final String getSurahNameKey() {
        return surahNameKey;
    }

    private ExtraKeys() {
        instance = this;
    }
}
