/*
 * Tests the dashboard's Settings and About tabs. Settings shows the values stored in SurahPrefs,
 * writes the checkboxes and the font seek bar back to it, and sizes a sample text from the font
 * value. DailyNotificationService reads the daily-reminder preference: it posts a notification
 * only while that box is ticked, and stops itself either way. About linkifies its web link, and
 * each social button starts a view intent.
 */
package com.fenteno.surahyaseen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenteno.surahyaseen.ui.activity.DashActivity;
import com.fenteno.surahyaseen.ui.setting.DailyNotificationService;
import com.fenteno.surahyaseen.ui.setting.SurahPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

/** Settings, the daily reminder (through the Settings checkbox) and About. */
public class SettingsTest extends AppTest {

    /**
     * The shared preferences object is used to read back what the settings screen stored.
     */
    static final SurahPrefs P = SurahPrefs.instance;

    /**
     * open clicks a bottom-tab id on the dashboard and drains the looper, so the tab's views exist
     * before lookup.
     */
    static Activity open(int tab) {
        Activity dash = TestApp.openDashboard();
        dash.findViewById(tab).performClick();
        TestApp.idle();
        return dash;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The text size comes back in pixels, and dividing by scaledDensity turns it into sp, the unit
     * that getFontSize stores.
     */
    static float sampleSp(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_sample_text)).getTextSize()
                / a.getResources().getDisplayMetrics().scaledDensity;
    }

    @Test
    public void settingsShowPrefsStoreTogglesAndFontSize() {
        Activity s = open(R.id.action_settings);
        assertEquals(P.getSurahName(s), text(s, R.id.tv_surah_name));
        assertEquals(P.getReciter(s), text(s, R.id.tv_reciter_name_value));
        assertEquals(P.getSurahTransLang(s), text(s, R.id.tv_trans_lang_));
        assertEquals("9:00 AM", text(s, R.id.btnNotfyTime));
        int[] boxes = {R.id.chk_transla, R.id.chk_transli, R.id.chk_daily_noti};
        for (int id : boxes) {
            assertTrue(((CheckBox) s.findViewById(id)).isChecked());
            s.findViewById(id).performClick();
        }
        assertFalse(P.isSurahTrans(s) || P.isSurahTransli(s) || P.isDailyNoti(s));
        s.findViewById(R.id.chk_transli).performClick();
        assertTrue(P.isSurahTransli(s));

        ((SeekBar) s.findViewById(R.id.pb_font_size)).setProgress(30);
        // Progress 30 gives 31 sp, both on the sample text and in the stored value.
        assertEquals(31f, sampleSp(s), 0.01);
        assertEquals(31f, P.getFontSize(s), 0);
    }

    @Test
    public void fontSeekBarSnapsToTensAndTopsOutAt45() {
        Activity s = open(R.id.action_settings);
        SeekBar bar = s.findViewById(R.id.pb_font_size);
        // Each case is {requested, snapped, font size}. 14 rounds down to 10 and 15 rounds up to
        // 20. The pairs fit size = 25 + progress / 5: 10 gives 27, 20 gives 29, 100 gives 45.
        int[][] cases = {{14, 10, 27}, {15, 20, 29}, {100, 100, 45}};
        for (int[] c : cases) {
            bar.setProgress(c[0]);
            assertEquals(c[1], bar.getProgress());
            assertEquals(c[2], P.getFontSize(s), 0);
            assertEquals(c[2], sampleSp(s), 0.01);
        }
    }

    @Test
    public void reminderPostedOnlyWhileSettingIsTicked() {
        Activity s = open(R.id.action_settings);
        ShadowNotificationManager nm = shadowOf((NotificationManager) s.getSystemService(Context.NOTIFICATION_SERVICE));
        // The reminder box starts ticked, so this first click turns the reminder off.
        s.findViewById(R.id.chk_daily_noti).performClick();
        // Services are not run by Robolectric, so the service is built and given one start command
        // by hand.
        ServiceController<DailyNotificationService> off = Robolectric.buildService(DailyNotificationService.class, new Intent()).create().startCommand(0, 1);
        assertEquals(0, nm.size());
        assertTrue(shadowOf(off.get()).isStoppedBySelf());

        s.findViewById(R.id.chk_daily_noti).performClick();
        ServiceController<DailyNotificationService> on = Robolectric.buildService(DailyNotificationService.class, new Intent()).create().startCommand(0, 1);
        assertTrue(shadowOf(on.get()).isStoppedBySelf());
        // Ticking the box again makes the next run post exactly one notification with the app name
        // and the learn text.
        Notification n = nm.getAllNotifications().get(0);
        assertEquals(s.getString(R.string.app_name), shadowOf(n).getContentTitle().toString());
        assertEquals(s.getString(R.string.learn_surah), shadowOf(n).getContentText().toString());
        Intent[] opens = shadowOf(n.contentIntent).getSavedIntents();
        // The last intent in the content intent is the one left on screen, and it opens the
        // dashboard.
        assertEquals(DashActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());
    }

    @Test
    public void aboutLinkifiesWebLinkAndSocialButtonsOpenLinks() {
        Activity a = open(R.id.action_help);
        Spanned web = (Spanned) ((TextView) a.findViewById(R.id.textViewWebLink)).getText();
        assertTrue(web.getSpans(0, web.length(), URLSpan.class).length > 0);
        // Each button, clicked in order, starts ACTION_VIEW with the link at the same index.
        int[] buttons = {R.id.imgInsta, R.id.imgFb, R.id.imgGooglePlus};
        String[] links = {"https://twitter.com/example_account",
                "https://www.facebook.com/profile.php?id=100000000000000",
                "https://plus.google.com/100000000000000000000"};
        for (int i = 0; i < 3; i++) {
            a.findViewById(buttons[i]).performClick();
            Intent open = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(links[i], open.getDataString());
        }
    }
}
