/*
 * Each test drives the real activities through TestApp, calling its idle after clicks and before
 * any assertion. shown reads the fragment currently in the frame container, and tap presses a
 * dialog button. Together they check the permission flow, bottom navigation, the rate-us counter,
 * the first-run alarm, screen tracking, the interstitial and the analytics singleton's rules.
 */
package com.fenteno.surahyaseen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.fenteno.surahyaseen.application.ISLAPP;
import com.fenteno.surahyaseen.network.AnalyticsManager;
import com.fenteno.surahyaseen.network.AppSettings;
import com.fenteno.surahyaseen.network.PermissionPrefs;
import com.fenteno.surahyaseen.ui.about.AboutFragment;
import com.fenteno.surahyaseen.ui.activity.DashActivity;
import com.fenteno.surahyaseen.ui.activity.MainActivity;
import com.fenteno.surahyaseen.ui.activity.SplahActivity;
import com.fenteno.surahyaseen.ui.home.HomeFragment;
import com.fenteno.surahyaseen.ui.moreapp.MoreAppFragment;
import com.fenteno.surahyaseen.ui.setting.DailyNotificationService;
import com.fenteno.surahyaseen.ui.setting.SettingFragment;
import com.fenteno.surahyaseen.ui.setting.SurahPrefs;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The dashboard reached from the launcher (permission, navigation, rate-us, first-run reminder, tracking
 * and ads), MainActivity, and the rules they rest on. */
public class DashboardTest extends AppTest {

    /**
     * When the container holds no fragment, this throws a NullPointerException instead of failing
     * an assertion.
     */
    private static Class<?> shown(Activity a) {
        TestApp.idle();
        return ((DashActivity) a).getSupportFragmentManager().findFragmentById(R.id.frame_container).getClass();
    }

    private static void tap(AlertDialog d, int which) {
        d.getButton(which).performClick();
        TestApp.idle();
    }

    @Test
    public void withoutPermissionAsksThenRestartsThroughSplash() {
        DashActivity dash = (DashActivity) TestApp.launch();
        // Without the permission, the dashboard shows no fragment, only a snackbar asking for it.
        assertNull(dash.getSupportFragmentManager().findFragmentById(R.id.frame_container));
        assertEquals("Please allow storage permission",
                ((TextView) dash.findViewById(R.id.snackbar_text)).getText().toString());
        dash.findViewById(R.id.snackbar_action).performClick();
        PermissionsRequest allow = shadowOf(dash).getLastRequestedPermission();
        assertEquals(100, allow.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, allow.requestedPermissions);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("PERMISSIONS REQUIRED"));
        assertFalse(PermissionPrefs.instance.isPermissionGranted(dash));
        tap(dialog, AlertDialog.BUTTON_POSITIVE);
        // A different request object proves the positive button asked again, with the same request
        // code 100.
        assertNotSame(allow, shadowOf(dash).getLastRequestedPermission());
        assertEquals(100, shadowOf(dash).getLastRequestedPermission().requestCode);
        assertTrue(PermissionPrefs.instance.isPermissionGranted(dash));

        // -1 is PackageManager.PERMISSION_DENIED; a denial finishes the dashboard and restarts
        // from the splash screen.
        dash.onRequestPermissionsResult(100, allow.requestedPermissions, new int[]{-1});
        assertTrue(dash.isFinishing());
        assertEquals(SplahActivity.class.getName(),
                shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        // With the flag set the dashboard opens, still without the grant.
        assertEquals(HomeFragment.class, shown(TestApp.launch()));
    }

    @Test
    public void bottomNavigationSwapsFragmentsAndBannerLoads() {
        DashActivity dash = TestApp.openDashboard();
        AdView banner = dash.findViewById(R.id.adView);
        // The banner starts loading with the configured unit id as soon as the dashboard is set
        // up.
        assertTrue(banner.isLoading());
        assertEquals(dash.getString(R.string.banner_ad_unit_id), banner.getAdUnitId());
        assertEquals(HomeFragment.class, shown(dash));
        int[] items = {R.id.action_more_app, R.id.action_settings, R.id.action_help, R.id.action_home};
        Class<?>[] fragments = {MoreAppFragment.class, SettingFragment.class, AboutFragment.class, HomeFragment.class};
        // items and fragments are parallel arrays, and ending on home checks the way back as well.
        for (int i = 0; i < items.length; i++) {
            dash.findViewById(items[i]).performClick();
            assertEquals(fragments[i], shown(dash));
        }
    }

    @Test
    public void rateDialogComesOnThirdSetupAndRateNowOpensStore() {
        Context app = TestApp.app();
        // A fresh counter is -2 and climbs by one per setup: -2 -> -1 -> 0, no dialog so far.
        TestApp.openDashboard();
        assertEquals(-1, AppSettings.instance.getRateCounter(app));
        TestApp.openDashboard();
        assertEquals(0, AppSettings.instance.getRateCounter(app));
        assertNull(ShadowDialog.getLatestDialog());

        // The third setup takes the counter from 0 to 1, and that is when the dialog appears.
        DashActivity dash = TestApp.openDashboard();
        assertEquals(1, AppSettings.instance.getRateCounter(app));
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate Now", rate.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        tap(rate, AlertDialog.BUTTON_POSITIVE);
        assertFalse(rate.isShowing());
        assertFalse(AppSettings.instance.shouldRateUs(app));
        // Robolectric records the started store intent without opening anything.
        Intent store = shadowOf(dash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.fenteno.surahyaseen",
                store.getDataString());

        // Turned off: no dialog and the counter stays.
        TestApp.openDashboard();
        assertSame(rate, ShadowDialog.getLatestDialog());
        assertEquals(1, AppSettings.instance.getRateCounter(app));
    }

    @Test
    public void rateDialogLaterResetsCounterAndMissingStoreAppToasts() {
        Context app = TestApp.app();
        // Starting at 0 makes this single setup the one that shows the dialog.
        AppSettings.instance.setRateCounter(app, 0);
        TestApp.openDashboard();
        tap((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
        // Later sends the counter back to its fresh value of -2 and leaves rating on, so the
        // three-setup wait starts over.
        assertEquals(-2, AppSettings.instance.getRateCounter(app));
        assertTrue(AppSettings.instance.shouldRateUs(app));

        AppSettings.instance.setRateCounter(app, 0);
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that nothing resolves, which drives the dashboard's toast path; rating is still switched
        // off afterwards.
        shadowOf(TestApp.app()).checkActivities(true);
        TestApp.openDashboard();
        tap((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("You don't have any app that can open this link", ShadowToast.getTextOfLatestToast());
        assertFalse(AppSettings.instance.shouldRateUs(app));
    }

    @Test
    public void firstRunSchedulesDailyReminderAtNineOnce() {
        long now = System.currentTimeMillis();
        DashActivity dash = TestApp.openDashboard();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) dash.getSystemService(Context.ALARM_SERVICE));
        // getNextScheduledAlarm removes the alarm it returns, so the later peek sees only alarms
        // added after this point.
        ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(DailyNotificationService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(alarm.operation).isServiceIntent());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // The trigger must lie within a day of now, so a run at 10:30 passes only with the next
        // day's 9:00, and a run at 8:00 only with the same day's.
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY + 1);
        assertEquals("9:00 AM", SurahPrefs.instance.getDailyNotifyText(dash));
        assertFalse(SurahPrefs.instance.isFirstLaunch(dash));

        // The first-launch flag is now false, so this second setup schedules nothing.
        TestApp.openDashboard();
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void trackerTakesScreensAndInterstitialShowsOnlyWhenLoaded() {
        // Cleared so that the ad checked below is the one this launch created.
        ISLAPP.mInterstitialAd = null;
        DashActivity dash = TestApp.openDashboard();
        assertSame(AnalyticsManager.Companion.getInstance().getTracker(AnalyticsManager.Target.APP),
                ISLAPP.instance.getTracker());
        // &cd is the screen-name field the tracker sends, and it matches the shown fragment's
        // simple class name.
        assertEquals("HomeFragment", ISLAPP.instance.getTracker().get("&cd"));

        InterstitialAd ad = ISLAPP.mInterstitialAd;
        assertEquals(dash.getString(R.string.pb_interestial), ad.getAdUnitId());
        assertTrue(ad.isLoading());
        // The ad is still loading and not loaded, so the screen switch below must start no
        // activity.
        assertFalse(ad.isLoaded());
        dash.findViewById(R.id.action_settings).performClick();
        assertEquals(SettingFragment.class, shown(dash));
        assertEquals("SettingFragment", ISLAPP.instance.getTracker().get("&cd"));
        assertNull(shadowOf(dash).getNextStartedActivity());
    }

    @Test
    public void mainActivityHostsHomeAndBackFinishes() {
        Activity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(TestApp.app(), MainActivity.class)).setup().get();
        TestApp.idle();
        assertTrue(((MainActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.frame_container) instanceof HomeFragment);
        // MainActivity, built directly rather than from the launcher, finishes on back while home
        // is showing.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void analyticsManagerInitializesOnceAndOnlyBeforeUse() {
        // The application has already set up the manager when it was created, so this returns an
        // instance and a further initialize throws.
        AnalyticsManager first = AnalyticsManager.Companion.getInstance();
        IllegalStateException extra = assertThrows(IllegalStateException.class,
                () -> AnalyticsManager.Companion.initialize(TestApp.app()));
        assertEquals("Extra call to initialize analytics trackers", extra.getMessage());
        assertSame(first, AnalyticsManager.Companion.getInstance());

        // After clearing, getInstance throws until initialize runs again; AppTest's @After clears
        // it once more.
        AnalyticsManager.setInstance(null);
        IllegalStateException early = assertThrows(IllegalStateException.class,
                AnalyticsManager.Companion::getInstance);
        assertEquals("Call initialize() before getInstance()", early.getMessage());
    }
}
