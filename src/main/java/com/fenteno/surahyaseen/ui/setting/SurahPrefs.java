/*
 * Wraps Android SharedPreferences for the app's reading, font and reminder settings behind one
 * shared instance. Every stored setting is read and written through a preferences file whose name
 * is the same string as its key, so each setting lives in its own private file. Keys and defaults
 * are static fields filled by the static block, which creates the instance last, so anything
 * reaching SurahPrefs.instance sees them already set. Readers fall back to the static default when
 * a key is absent, and setters write with commit, which writes synchronously.
 */
package com.fenteno.surahyaseen.ui.setting;

import android.content.Context;
import android.content.SharedPreferences;

public final class SurahPrefs {

    /**
     * Mode passed by the key-based accessors; MODE_PRIVATE limits the files to this app.
     */
    private static final int modePrivate = Context.MODE_PRIVATE;

    /**
     * Opens the named preferences file; callers pass the setting's key as the file name, so the
     * key names both the file and the entry inside it.
     */
    public final SharedPreferences getPreferences(Context context, String key, int mode) {
        SharedPreferences preferences = context.getSharedPreferences(key, mode);
        return preferences;
    }

    /**
     * SurahLoader uses this language when the surah it is building is not the one saved under
     * surah_name.
     */
    public final String getSurahTransLangDefault() {
        return SurahPrefs.surahTransLangDefault;
    }

    /**
     * Returns the same string as the private surahNameKey, so other code can reach the surah-name
     * key without touching the private field.
     */
    public final String getSurahNameKeyCopy() {
        return SurahPrefs.surahNameKeyCopy;
    }

    /**
     * SurahLoader compares this value with each surah's own name to decide whether the saved
     * translation language applies; "Surah Yasin" is returned when nothing is saved.
     */
    public final String getSurahName(Context context) {
        final SharedPreferences preferences = this.getPreferences(context, surahNameKey, modePrivate);
        String value = preferences.getString(surahNameKey, surahNameDefault);
        return value;
    }

    /**
     * commit returns true only when the new value was written to storage, so callers can check the
     * result.
     */
    public final boolean setSurahTrans(Context context, boolean value) {
        SharedPreferences.Editor editor = getEditor(getPreferences(context, surahTransKey, modePrivate));
        return editor.putBoolean(surahTransKey, value).commit();
    }

    public final boolean isSurahTrans(Context context) {
        final SharedPreferences preferences = this.getPreferences(context, surahTransKey, modePrivate);
        return preferences.getBoolean(surahTransKey, surahTransDefault);
    }

    public final boolean setSurahTransli(Context context, boolean value) {
        SharedPreferences.Editor editor = getEditor(getPreferences(context, surahTransliKey, modePrivate));
        return editor.putBoolean(surahTransliKey, value).commit();
    }

    public final boolean isSurahTransli(Context context) {
        final SharedPreferences preferences = this.getPreferences(context, surahTransliKey, modePrivate);
        return preferences.getBoolean(surahTransliKey, surahTransliDefault);
    }

    public final boolean setDailyNoti(Context context, boolean value) {
        SharedPreferences.Editor editor = getEditor(getPreferences(context, dailyNotiKey, modePrivate));
        return editor.putBoolean(dailyNotiKey, value).commit();
    }

    public final boolean isDailyNoti(Context context) {
        final SharedPreferences preferences = this.getPreferences(context, dailyNotiKey, modePrivate);
        return preferences.getBoolean(dailyNotiKey, dailyNotiDefault);
    }

    /**
     * This class has no setter for this key, so it reads "English" unless something else writes
     * the same file and key.
     */
    public final String getSurahTransLang(Context context) {
        final SharedPreferences preferences = this.getPreferences(context, surahTransLangKey, modePrivate);
        String value = preferences.getString(surahTransLangKey, surahTransLangDefault);
        return value;
    }

    /**
     * Returns an asset-relative font path; the default comes from FontConfig.FontPaths.
     */
    public final String getFontStyle(Context context) {
        final SharedPreferences preferences = this.getPreferences(context, fontStyleKey, modePrivate);
        String value = preferences.getString(fontStyleKey, fontStyleDefault);
        return value;
    }

    public final float getFontSize(Context context) {
        final SharedPreferences preferences = this.getPreferences(context, fontSizeKey, modePrivate);
        float value = preferences.getFloat(fontSizeKey, fontSizeDefault);
        return value;
    }

    /**
     * The Float is unboxed for putFloat, so a null argument throws NullPointerException before
     * anything is written.
     */
    public final boolean setFontSize(Context context, Float value) {
        SharedPreferences.Editor editor = getEditor(getPreferences(context, fontSizeKey, modePrivate));
        return editor.putFloat(fontSizeKey, value).commit();
    }

    public final String getReciter(Context context) {
        final SharedPreferences preferences = this.getPreferences(context, reciterKey, modePrivate);
        String value = preferences.getString(reciterKey, reciterDefault);
        return value;
    }

    /**
     * Defaults to true, so a fresh install reports a first launch until setFirstLaunch stores
     * false.
     */
    public final boolean isFirstLaunch(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(firstLaunchKey, Context.MODE_PRIVATE);
        return prefs.getBoolean(firstLaunchKey, true);
    }

    public final void setFirstLaunch(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(firstLaunchKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(firstLaunchKey, value);
        editor.commit();
    }

    /**
     * This flag lives under "daily_notify", apart from isDailyNoti's "surah_daily_noti", which the
     * Settings checkbox writes and the reminder service reads. Both default to true.
     */
    public final boolean isDailyNotify(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(dailyNotifyKey, Context.MODE_PRIVATE);
        return prefs.getBoolean(dailyNotifyKey, true);
    }

    public final String getDailyNotifyText(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(dailyNotifyTextKey, Context.MODE_PRIVATE);
        // Returned unchanged when no reminder text has been saved.
        String defaultText = "9:00AM";
        String savedText = prefs.getString(dailyNotifyTextKey, defaultText);
        return savedText;
    }

    public final void setDailyNotifyText(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences(dailyNotifyTextKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(dailyNotifyTextKey, value);
        editor.commit();
    }

    /**
     * Each call returns a new Editor, and its changes take effect only when commit or apply is
     * called on it.
     */
    public final SharedPreferences.Editor getEditor(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        return editor;
    }

    public static SurahPrefs instance;

    static {
        surahNameKey = "surah_name";
        surahNameDefault = "Surah Yasin";
        surahTransKey = "surah_trans";
        surahTransDefault = true;
        surahTransliKey = "surah_transli";
        surahTransliDefault = true;
        surahTransLangKey = "surah_trans_lang";
        surahTransLangDefault = "English";
        dailyNotiKey = "surah_daily_noti";
        dailyNotiDefault = true;

        fontStyleKey = "surah_font_style";
        // Reading FontConfig.provider initializes FontPaths, whose static block sets the path
        // before getDefaultFontPath returns it here.
        fontStyleDefault = SurahPrefs.FontConfig.provider.getDefaultFontPath();
        fontSizeKey = "font_size";
        fontSizeDefault = 25f;
        reciterKey = "reciter";
        reciterDefault = "Al-Afasy";
        firstLaunchKey = "first_launch";
        dailyNotifyKey = "daily_notify";
        dailyNotifyTextKey = "daily_notify_text";
        surahNameKeyCopy = "surah_name";
        // Created after every assignment above, so the instance is not visible before the keys and
        // defaults exist.
        instance = new SurahPrefs();
    }

    private SurahPrefs() {
    }

    /**
     * These declarations have no initializers, so they keep the values set in the static block; an
     * initializer added here would run after the block and overwrite them.
     */
    private static String surahNameKey;
    private static String surahNameDefault;
    private static String surahTransKey;
    private static boolean surahTransDefault;
    private static String surahTransliKey;
    private static boolean surahTransliDefault;
    private static String surahTransLangKey;
    private static String surahTransLangDefault;
    private static String dailyNotiKey;
    private static boolean dailyNotiDefault;
    private static String fontStyleKey;
    private static String fontStyleDefault;
    private static String fontSizeKey;
    private static float fontSizeDefault;
    private static String reciterKey;
    private static String reciterDefault;
    private static String firstLaunchKey;
    private static String dailyNotifyKey;
    private static String dailyNotifyTextKey;
    private static String surahNameKeyCopy;

    @SuppressWarnings("WeakerAccess")
    public interface FontConfig {

        /**
         * Interface fields are implicitly public static final, so this one FontPaths object is
         * shared by all callers.
         */
        SurahPrefs.FontConfig.FontPaths provider = new SurahPrefs.FontConfig.FontPaths();

        final class FontPaths {
            public final String getDefaultFontPath() {
                return defaultFontPath;
            }

            private final static String saleemFontPath = "fonts/PDMS_Saleem_QuranFont-signed.ttf";
            private final static String voltFontPath = "fonts/me_quran_volt_newmet.ttf";
            private static String defaultFontPath;

            static {
                defaultFontPath = "fonts/noorehira.ttf";
            }
        }
    }
}
