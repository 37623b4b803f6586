/*
 * Robolectric tests of the dashboard's home screen and the screens it leads to, driven through
 * TestApp's openDashboard, idle and waitFor. Each test opens the dashboard, clicks views or
 * dispatches touch events, then checks the started intents the activity shadow recorded, or the
 * latest toast. Clicking with checkActivities(true) makes intents that resolve to nothing fail,
 * which is how the no-app toasts are reached; each such test turns it off again. One test swaps
 * RxJava's io scheduler for a TestScheduler and restores it in finally, so the swap stays inside
 * that test.
 */
package com.fenteno.surahyaseen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenteno.surahyaseen.ui.DividerItemDecoration;
import com.fenteno.surahyaseen.ui.ItemClickListener;
import com.fenteno.surahyaseen.ui.RecyclerTouchListener;
import com.fenteno.surahyaseen.ui.activity.RewardActivity;
import com.fenteno.surahyaseen.ui.base.TabPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The Home list, toolbar share/rate on every tab, Home links and Rewards; list helpers' rules. */
public class HomeTest extends AppTest {

    /**
     * Waits until the list has an adapter, then measures it, lays it out at 480 by 800 pixels and
     * idles, because a RecyclerView creates no children until a layout pass; without it
     * findViewHolderForAdapterPosition returns null. Only rows that fit in the 800 pixels get
     * holders.
     */
    static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        TestApp.waitFor(() -> rv.getAdapter() != null);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        TestApp.idle();
        return rv;
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the view
     * lacks it.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void homeListsFourSurahs() {
        Activity dash = TestApp.openDashboard();
        RecyclerView rv = list(dash.findViewById(R.id.frame_container), R.id.recyclerView);
        String[] names = dash.getResources().getStringArray(R.array.surah_list);
        String[] verses = dash.getResources().getStringArray(R.array.surah_verse);
        // The names and verses arrays must hold at least four entries, one per row.
        assertEquals(4, rv.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], text(row, R.id.row_surah_info_tv_title));
            // The verse label is the array entry with a "Verse " prefix.
            assertEquals("Verse " + verses[i], text(row, R.id.row_surah_info_tv_verse));
        }
        // Child 0 is the row at adapter position 0, so this pins the first surah_verse entry to
        // 83.
        assertEquals("Verse 83", text(rv.getChildAt(0), R.id.row_surah_info_tv_verse));
    }

    @Test
    public void shareAndRateWorkOnEveryTabAfterSwitching() {
        Activity dash = TestApp.openDashboard();
        // offline: More apps shows its error instead of fetching (MoreAppsTest covers its list)
        shadowOf((ConnectivityManager) dash.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // tabs and marks pair by index: marks[i] is a view found on that tab's screen; the run
        // ends back on home to check the buttons still work after switching.
        int[] tabs = {R.id.action_home, R.id.action_more_app, R.id.action_settings, R.id.action_help, R.id.action_home};
        int[] marks = {R.id.recyclerView, R.id.rcv, R.id.pb_font_size, R.id.textViewWebLink, R.id.recyclerView};
        for (int i = 0; i < tabs.length; i++) {
            // Step 0 is the home tab the dashboard opens on, so it is not clicked.
            if (i > 0) {
                dash.findViewById(tabs[i]).performClick();
                TestApp.idle();
            }
            assertNotNull(dash.findViewById(marks[i]));
            // The gift button shares: a chooser whose wrapped intent is a plain-text SEND.
            dash.findViewById(R.id.app_tool_bar_img_gift).performClick();
            Intent chooser = shadowOf(dash).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());

            dash.findViewById(R.id.app_tool_bar_img_like).performClick();
            assertEquals("http://play.google.com/store/apps/details?id=" + dash.getPackageName(),
                    shadowOf(dash).getNextStartedActivity().getDataString());
            // With checkActivities on, Robolectric refuses an intent no activity resolves, so the
            // same click shows the no-app toast instead of starting anything.
            shadowOf(TestApp.app()).checkActivities(true);
            dash.findViewById(R.id.app_tool_bar_img_like).performClick();
            shadowOf(TestApp.app()).checkActivities(false);
            assertEquals("You don't have any app that can open this link", ShadowToast.getTextOfLatestToast());
            // The toast text is the same on every tab, so clearing it keeps one tab's toast from
            // passing the next tab's check.
            ShadowToast.reset();
        }
    }

    @Test
    public void homeLinksOpenRewardsStoreAndChannel() {
        Activity dash = TestApp.openDashboard();
        // The reward button starts RewardActivity by explicit component.
        dash.findViewById(R.id.btn_reward).performClick();
        assertEquals(RewardActivity.class.getName(),
                shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
        dash.findViewById(R.id.btn_islamic_dua).performClick();
        Intent store = shadowOf(dash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://store.example/apps/details?id=example.islamicdua", store.getDataString());
        // The same click with resolution checked: the store link resolves to nothing, so a toast
        // replaces the start.
        shadowOf(TestApp.app()).checkActivities(true);
        dash.findViewById(R.id.btn_islamic_dua).performClick();
        assertEquals("You don't have any app that can open this link", ShadowToast.getTextOfLatestToast());
        // Checking goes off again before the channel button so its view intent is recorded.
        shadowOf(TestApp.app()).checkActivities(false);
        dash.findViewById(R.id.btn_yotube_channel).performClick();
        assertEquals("https://video.example/channel/example-channel",
                shadowOf(dash).getNextStartedActivity().getDataString());
    }

    @Test
    public void rewardsTabsListTheirArraysAndTitle() {
        Activity dash = TestApp.openDashboard();
        dash.findViewById(R.id.btn_reward).performClick();
        // Builds the rewards screen from the intent the dashboard started, so any extras it
        // carries reach the activity.
        RewardActivity rewards = Robolectric.buildActivity(RewardActivity.class,
                shadowOf(dash).getNextStartedActivity()).setup().get();
        TabLayout tabs = rewards.findViewById(R.id.tabLayout);
        TabPagerAdapter pages = (TabPagerAdapter) ((ViewPager) rewards.findViewById(R.id.pager)).getAdapter();
        String[] names = {"Yasin", "Mulk", "Rahman", "Kahf"};
        int[] arrays = {R.array.yasin_rewards, R.array.mulk_reward, R.array.rahman_rewards, R.array.kahf_rewrds};
        assertEquals(4, tabs.getTabCount());
        // Walks the tabs from last to first, so every select changes the tab away from tab 0,
        // where a TabLayout starts, and the walk ends back on tab 0.
        for (int t = 3; t >= 0; t--) {
            assertEquals(names[t], tabs.getTabAt(t).getText().toString());
            tabs.getTabAt(t).select();
            TestApp.idle();
            // Selecting a tab sets the toolbar title to the tab name plus " Rewards", e.g. "Kahf
            // Rewards" for tab 3.
            assertEquals(names[t] + " Rewards", text(rewards.getWindow().getDecorView(), R.id.app_tool_bar_tv_title));
            // pages.getItem(t) must return the fragment already attached, since its view is read
            // here.
            RecyclerView rv = list(pages.getItem(t).getView(), R.id.rcv);
            String[] items = rewards.getResources().getStringArray(arrays[t]);
            assertEquals(items.length, rv.getAdapter().getItemCount());
            // Each rewards array needs at least three entries and three rows on screen; rows 0 and
            // 1 show the preface label and row 2 hides it.
            for (int i = 0; i < 3; i++) {
                View row = rv.findViewHolderForAdapterPosition(i).itemView;
                assertEquals(i < 2 ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_prface).getVisibility());
                assertEquals(items[i], text(row, R.id.tv_benefits));
            }
            assertEquals("Preface", text(rv.getChildAt(0), R.id.tv_prface));
        }
        // On the rewards screen the like button finishes the activity.
        rewards.findViewById(R.id.app_tool_bar_img_like).performClick();
        assertTrue(rewards.isFinishing());
    }

    @Test
    public void rewardsLeftBeforeTheirListsAreSetUp() {
        Activity dash = TestApp.openDashboard();
        // A TestScheduler replaces RxJava's io scheduler, so the rewards load waits until
        // triggerActions runs it.
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(s -> io);
        try {
            dash.findViewById(R.id.btn_reward).performClick();
            ActivityController<RewardActivity> rewards = Robolectric.buildActivity(RewardActivity.class,
                    shadowOf(dash).getNextStartedActivity()).setup();
            io.triggerActions(); // the loaded rewards arrive and post their list setup
            // The screen is left and destroyed before the posted list setups run; the test passes
            // if none of them throws.
            rewards.get().findViewById(R.id.app_tool_bar_img_like).performClick();
            rewards.pause().stop().destroy();
            TestApp.idle(); // the posted setups find no view and leave it
        } finally {
            // Restored in finally so a failure does not leave later tests on the test scheduler.
            RxJavaHooks.setOnIOScheduler(null);
        }
    }

    @Test
    public void dividerAcceptsOnlyHorizontalOrVertical() {
        // 1 and 0 are accepted as the two orientations; 2 and -1 throw IllegalArgumentException.
        DividerItemDecoration divider = new DividerItemDecoration(TestApp.app(), 1);
        divider.setOrientation(0);
        assertThrows(IllegalArgumentException.class, () -> divider.setOrientation(2));
        assertThrows(IllegalArgumentException.class, () -> divider.setOrientation(-1));
    }

    @Test
    public void touchListenerReportsTapAndLongPressPositions() {
        Activity dash = TestApp.openDashboard();
        RecyclerView rv = list(dash.findViewById(R.id.frame_container), R.id.recyclerView);
        // seen[0] holds the last tapped position and seen[1] the last long-pressed one; -1 means
        // none yet.
        int[] seen = {-1, -1};
        rv.addOnItemTouchListener(new RecyclerTouchListener(dash, rv, new ItemClickListener() {
            public void onItemClick(View view, int position) { seen[0] = position; }
            public void onItemLongClick(View view, int position) { seen[1] = position; }
        }));
        View row = rv.getChildAt(2);
        // Touches at the row's vertical middle, 5 pixels from the left, so the point lies inside
        // row 2.
        float y = (row.getTop() + row.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        // DOWN and UP 50 ms apart at the same spot make a tap: position 2 reported, no long press.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, y, 0));
        assertArrayEquals(new int[] {2, -1}, seen);

        // Runs a second of main-looper time so the next gesture begins well after the tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        row = rv.getChildAt(1);
        y = (row.getTop() + row.getBottom()) / 2f;
        t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        // DOWN with no UP while a second passes on the main looper gives a long press on row 1;
        // the tap slot keeps 2.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertArrayEquals(new int[] {2, 1}, seen);
    }
}
