/*
 * Robolectric tests of the surah learn screen and what lies behind it: SurahLearnFragment,
 * MediaPlayService, DownloadDataService, DurationQueue and SurahLoader. Screens and services talk
 * over the EventBus from EventBusHelper, largely through sticky MediaEvent and PauseEvent posts;
 * tests read those sticky events, or register this class so its subscribers append seeks, row
 * values and stops to seen in arrival order. Robolectric only records started services, so helpers
 * build and start them by hand and keep their controllers for cleanup. Time moves only as idle(ms)
 * advances the main looper, which lets tests pin each row change to the millisecond.
 */
package com.fenteno.surahyaseen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fenteno.surahyaseen.downloadservice.DownloadDataService;
import com.fenteno.surahyaseen.event.EventBusHelper;
import com.fenteno.surahyaseen.event.Events;
import com.fenteno.surahyaseen.mediaservice.DurationQueue;
import com.fenteno.surahyaseen.mediaservice.MediaPlayService;
import com.fenteno.surahyaseen.ui.activity.DashActivity;
import com.fenteno.surahyaseen.ui.home.HomeFragment;
import com.fenteno.surahyaseen.ui.setting.SurahPrefs;
import com.fenteno.surahyaseen.ui.surahlearn.SurahLearnFragment;
import com.fenteno.surahyaseen.ui.surahlearn.SurahLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The learn screen, its recitation, download and go-to; then the rules they rest on. */
public class LearnTest extends AppTest {
    private final Application app = TestApp.app();
    private final EventBus bus = EventBusHelper.getBus();
    /**
     * Filled by the subscribers below in delivery order; tests clear it between phases.
     */
    private final List<Object> seen = new ArrayList<>();
    /**
     * Every service controller built here, destroyed in clean().
     */
    private final List<ServiceController<?>> services = new ArrayList<>();
    private DashActivity dash;
    private SurahLearnFragment learn;
    private RecyclerView rcv;
    /**
     * The most recently created MediaPlayer, captured by the create listener set in media().
     */
    private MediaPlayer player;

    @Subscribe
    public void on(Events.SeekEvent e) {
        seen.add(e);
    }

    /**
     * Only the event's end value is kept, compared in tests with the row number reached.
     */
    @Subscribe
    public void on(Events.LearnRow e) {
        seen.add(e.end);
    }

    @Subscribe
    public void on(Events.MediaStopEvent e) {
        // A stop is recorded as -1, which seen cannot tell apart from a row value of -1.
        seen.add(-1);
    }

    /**
     * Runs before each test: registers the raw recitation as 60000 ms long and hooks player
     * creation so player is known.
     */
    @Before
    public void media() {
        // MediaPlayer.create(context, R.raw.yaseen) opens android.resource://<package>/<id> here
        media("android.resource://" + app.getPackageName() + "/" + R.raw.yaseen);
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
    }

    /**
     * Destroys started services first, then unregisters the fragment if still on the bus and this
     * class if a test registered it, and drops sticky events so the next test's getStickyEvent
     * reads start empty, as downloadFailure's null check needs.
     */
    @After
    public void clean() {
        for (ServiceController<?> s : services) s.destroy();
        if (learn != null && bus.isRegistered(learn)) bus.unregister(learn);
        if (bus.isRegistered(this)) bus.unregister(this);
        bus.removeAllStickyEvents();
    }

    @Test
    public void learnScreenListsAyatAsSettingsSayAndBackRestores() throws Exception {
        // Settings are written before the screen opens: no transliteration, font size 35; an
        // existing rahman.mp3 makes play skip the download.
        SurahPrefs.instance.setSurahTransli(app, false);
        SurahPrefs.instance.setFontSize(app, 35f);
        audioFile("rahman.mp3").createNewFile();
        // Home row 2 is Rahman.
        open(2);
        View nav = dash.findViewById(R.id.navigation);
        // Lets 500 ms of posted work run before the bottom navigation is expected hidden.
        idle(500);
        assertEquals(View.GONE, nav.getVisibility());
        assertEquals("Surah Rahman", text(dash.getWindow().getDecorView(), R.id.app_tool_bar_tv_title));
        // Row 0 shows no count; from row 1 on, the count is the ayah number, as "2" on row 2
        // shows.
        assertEquals(5, rcv.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.tvCount).getVisibility());
        assertEquals("2", text(row(2), R.id.tvCount));
        assertEquals("Sample ayah 2 (placeholder)", text(row(2), R.id.tvAyat));
        assertEquals(View.GONE, row(2).findViewById(R.id.tvTransli).getVisibility());
        // Rows read the transliteration setting when bound, so the switch shows only after a
        // rebind and a fresh layout.
        SurahPrefs.instance.setSurahTransli(app, true);
        rcv.getAdapter().notifyDataSetChanged();
        layout(rcv);
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.tvTransli).getVisibility());
        assertEquals("Sample translation of ayah 2 (placeholder)", text(row(2), R.id.tvTransla));
        assertEquals(35f, ((TextView) row(2).findViewById(R.id.tvAyat)).getTextSize(), 0.01);

        // With the file present, play posts a sticky MediaEvent naming it.
        click(R.id.btnPlayy);
        assertEquals("rahman.mp3", bus.getStickyEvent(Events.MediaEvent.class).source());
        // Back returns to HomeFragment, shows the navigation again and leaves a stop as the sticky
        // MediaEvent.
        dash.onBackPressed();
        TestApp.idle();
        assertEquals(View.VISIBLE, nav.getVisibility());
        assertTrue(dash.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
        assertTrue(bus.getStickyEvent(Events.MediaEvent.class).isStop());
    }

    @Test
    public void recitationMarksRowsPausesResumesSeeksAndStops() {
        open(0);
        play();
        // Row 0 is marked as soon as the service runs; row 1 follows 3000 ms later.
        assertEquals(0, marked());
        idle(3000);
        assertEquals(1, marked());
        // A second press pauses: six seconds pass with the mark held on row 1, and resuming moves
        // on to row 2 after another 3000 ms.
        click(R.id.btnPlayy);
        assertTrue(bus.getStickyEvent(Events.PauseEvent.class).isPaused());
        idle(6000);
        assertEquals(1, marked());
        click(R.id.btnPlayy);
        assertFalse(bus.getStickyEvent(Events.PauseEvent.class).isPaused());
        idle(3000);
        assertEquals(2, marked());
        // Tapping row 3 seeks the player to 9000 ms and moves the mark there at once; row 4
        // follows 3000 ms later.
        tap(row(3));
        assertEquals(9000, player.getCurrentPosition());
        assertEquals(3, marked());
        idle(3000);
        assertEquals(4, marked());
        // a stop, even of a paused recitation, clears the marks and the next play starts afresh
        click(R.id.btnPlayy);
        click(R.id.btnStop);
        assertEquals(-1, marked());
        click(R.id.btnPlayy);
        assertEquals(0, marked());
    }

    @Test
    public void missingRecitationIsDownloadedThenPlayed() throws Exception {
        // Home row 1 is Mulk, whose audio file is absent, so play starts DownloadDataService.
        open(1);
        click(R.id.btnPlayy);
        // The request fetches mulk.mp3 from the local server into the audio folder.
        ShadowDownloadManager.ShadowRequest request = download(started(DownloadDataService.class));
        assertEquals("http://localhost:18080/audio/mulk.mp3", request.getUri().toString());
        assertTrue(request.getDestination().getPath().endsWith("/audio/mulk.mp3"));

        // Creating the file and registering its path with ShadowMediaPlayer lets the player
        // started after the successful completion open it.
        File mulk = audioFile("mulk.mp3");
        mulk.createNewFile();
        media(mulk.getAbsolutePath());
        complete(request, DownloadManager.STATUS_SUCCESSFUL);
        Events.MediaEvent start = bus.getStickyEvent(Events.MediaEvent.class);
        assertTrue(start.isStart());
        assertEquals("mulk.mp3", start.source());
        // Runs the player service that the successful download started; it marks row 0.
        runService(started(MediaPlayService.class));
        assertEquals(0, marked());
    }

    @Test
    public void goToMovesListAndRecitation() {
        open(0);
        play();
        bus.register(this);
        LinearLayoutManager lm = (LinearLayoutManager) rcv.getLayoutManager();
        // Row 3 starts off screen, so the later check shows the list scrolled.
        assertTrue(lm.findLastVisibleItemPosition() < 3);
        // An empty entry, 5 and 0 (outside 1 to 4) must post nothing, as the emptiness check
        // before each round shows; only 3 is accepted.
        for (String entry : new String[] {"", "5", "0", "3"}) {
            assertTrue(seen.toString(), seen.isEmpty());
            click(R.id.btnGoTo);
            EditText number = ShadowDialog.getLatestDialog().findViewById(R.id.edt_line_num);
            assertEquals("Value between 1 to 4", number.getHint().toString());
            number.setText(entry);
            // Pressing done on the keyboard submits the dialog's number.
            number.onEditorAction(EditorInfo.IME_ACTION_DONE);
            TestApp.idle();
        }
        // The first recorded event is a seek to row 3 at 9000 ms, after which row 3 is the last
        // visible row and is marked.
        Events.SeekEvent seek = (Events.SeekEvent) seen.get(0);
        assertEquals(3, seek.position());
        assertEquals(9000, seek.seekTime());
        assertEquals(3, lm.findLastVisibleItemPosition());
        assertEquals(3, marked());
    }

    @Test
    public void durationQueueStepsAndEnds() {
        // Trace over 1000, 3000, 6000: two dequeues give 1000 and 3000; peekPrevious reads one
        // behind the front and peekBack two behind, without moving; retreat steps back one and
        // returns that value, so 3000 is dequeued again; past the end dequeue gives -1.
        DurationQueue q = new DurationQueue(3, Arrays.asList("1000", "3000", "6000"));
        assertEquals(1000, q.dequeue());
        assertEquals(3000, q.dequeue());
        assertEquals(1000, q.peekBack());
        assertEquals(3000, q.peekPrevious());
        assertEquals(3000, q.retreat());
        assertEquals(3000, q.dequeue());
        assertEquals(6000, q.dequeue());
        assertEquals(-1, q.dequeue());
        // just past the last item the reads before front still work; further out they give -1
        assertEquals(6000, q.peekPrevious());
        assertEquals(3000, q.peekBack());
        assertEquals(6000, q.retreat());
        // With the front set to 5, two beyond the end, both reads give -1.
        q.setFront(5);
        assertEquals(-1, q.peekPrevious());
        assertEquals(-1, q.dequeue());
    }

    @Test
    public void playerWaitsFromTheAyahStartAfterResumeAndSeek() {
        // Registers this class so the service's row and stop events land in seen.
        bus.register(this);
        // A plain intent: the service is driven by the events posted below.
        runService(new Intent(app, MediaPlayService.class));
        // Each value ends one ayah: ayah 0 runs 0 to 1000, ayah 1 to 3000, ayah 2 to 6000 and ayah
        // 3 to 10000 ms.
        DurationQueue q = new DurationQueue(4, Arrays.asList("1000", "3000", "6000", "10000"));
        Events.MediaEvent play = new Events.MediaEvent(true, q, "yaseen.mp3");
        bus.postSticky(play);
        // By 3500 ms the rows reached are 0 at the start, 1 at 1000 and 2 at 3000.
        idle(3500);
        assertEquals(Arrays.asList(0, 1, 2), seen);
        // Posting the same sticky event again while playing pauses; ten idle seconds then bring no
        // row.
        bus.postSticky(play);
        seen.clear();
        idle(10000);
        assertTrue(seen.isEmpty());
        // resume: ayah 2 again from its start (3000), then 3000 ms to ayah 3
        bus.postSticky(play);
        TestApp.idle();
        assertEquals(3000, player.getCurrentPosition());
        nextRowAfter(3000, 3);
        // seek to ayah 1 (starts at 1000): 2000 ms to ayah 2
        bus.post(new Events.SeekEvent(1, 1000));
        TestApp.idle();
        assertEquals(1000, player.getCurrentPosition());
        nextRowAfter(2000, 2);
        // seek to ayah 0, pause and resume there: 1000 ms from 0 to ayah 1; no wake lock while paused
        bus.post(new Events.SeekEvent(0, 0));
        bus.postSticky(play);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        bus.postSticky(play);
        TestApp.idle();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(0, player.getCurrentPosition());
        nextRowAfter(1000, 1);
        // the last ayah (6000 to 10000) paused and resumed is read to its end
        bus.post(new Events.SeekEvent(3, 6000));
        bus.postSticky(play);
        bus.postSticky(play);
        TestApp.idle();
        assertEquals(6000, player.getCurrentPosition());
        nextRowAfter(4000, -1);
    }

    @Test
    public void loaderUsesChosenLanguageOnlyForSurahNamedInSettings() {
        // Each setting lives in a preference file named after its key; commit writes before the
        // loader reads.
        app.getSharedPreferences("surah_name", 0).edit().putString("surah_name", "Surah Mulk").commit();
        app.getSharedPreferences("surah_trans_lang", 0).edit().putString("surah_trans_lang", "Urdu").commit();
        // Yasin takes the default (English) text, kept under the chosen language's name
        assertEquals("Sample translation of ayah 1 (placeholder)",
                SurahLoader.loadSurahs(0, app).get(0).getTranslations().get("Urdu").get(1));
        // Mulk asks for Urdu, which the data lacks: a list holding one null
        assertEquals(Arrays.asList((Object) null), SurahLoader.loadSurahs(1, app));
    }

    @Test
    public void downloadFailureIsToldAndUrlFollowsTheName() {
        open(1);
        // The download button starts DownloadDataService, which is then run from that intent.
        click(R.id.btnDownload);
        Intent download = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        complete(download(started(DownloadDataService.class)), DownloadManager.STATUS_FAILED);
        // A failed completion shows a toast, starts no playback and unregisters the service's
        // completion receiver.
        assertEquals("The download failed.", ShadowToast.getTextOfLatestToast());
        assertNull(bus.getStickyEvent(Events.MediaEvent.class));
        assertFalse(shadowOf(app).hasReceiverForIntent(download));
        // a name with no URL of its own fetches every URL in turn, the last first
        String[] urls = app.getResources().getStringArray(R.array.media_urls);
        ShadowDownloadManager.ShadowRequest each = download(new Intent(app, DownloadDataService.class).putExtra("surah_name", "Surah Fatiha"));
        // Walks media_urls from the end, checking each request's URL, failing it and picking up
        // the request enqueued next.
        for (int i = urls.length - 1; i >= 0; i--) {
            assertEquals(urls[i], each.getUri().toString());
            complete(each, DownloadManager.STATUS_FAILED);
            each = lastRequest();
        }
        // Once the first URL also fails nothing is left to try and the completion receiver is
        // gone.
        assertFalse(shadowOf(app).hasReceiverForIntent(download));
        // Names map to file names: the "Surah " prefix is dropped, Yasin's file is yaseen, and a
        // bare "rahman" gives rahman too.
        String[][] cases = {{"Surah Yasin", "yaseen"}, {"Surah Kahf", "kahf"}, {"rahman", "rahman"}};
        for (String[] c : cases) {
            Intent start = new Intent(app, DownloadDataService.class).putExtra("surah_name", c[0]);
            assertEquals("http://localhost:18080/audio/" + c[1] + ".mp3", download(start).getUri().toString());
        }
    }

    /** Home list row's audio icon, then the learn screen's list laid out. */
    private void open(int surah) {
        dash = TestApp.openDashboard();
        RecyclerView home = dash.findViewById(R.id.recyclerView);
        TestApp.waitFor(() -> home.getAdapter() != null);
        layout(home);
        // The row's audio icon opens the learn screen in frame_container.
        row(home, surah).findViewById(R.id.row_surah_img_audio).performClick();
        TestApp.idle();
        learn = (SurahLearnFragment) dash.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        rcv = learn.getView().findViewById(R.id.rcv);
        // The learn list may get its adapter later, so this waits for it before laying out.
        TestApp.waitFor(() -> rcv.getAdapter() != null);
        layout(rcv);
    }

    private static void layout(View v) {
        // Measures unspecified and lays out at 480 by 800 so the RecyclerView binds its visible
        // rows, then runs posted work.
        v.measure(0, 0);
        v.layout(0, 0, 480, 800);
        TestApp.idle();
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs everything due in that span;
        // nothing timed happens between calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void media(String source) {
        // 60000 ms long with no preparation delay, longer than any timing these tests use.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private void click(int id) {
        // Clicks in the learn fragment's view, then runs the work the click posted.
        learn.getView().findViewById(id).performClick();
        TestApp.idle();
    }

    private void play() {
        click(R.id.btnPlayy);
        // Robolectric only records startService, so the MediaPlayService the button asked for is
        // built and started here.
        runService(started(MediaPlayService.class));
    }

    /** Runs a started service as Android would. */
    private void runService(Intent intent) {
        // Flags 0, start id 1; the controller is kept so clean() destroys the service.
        services.add(Robolectric.buildService(MediaPlayService.class, intent).create().startCommand(0, 1));
        TestApp.idle();
    }

    private ShadowDownloadManager.ShadowRequest download(Intent intent) {
        // Runs DownloadDataService from the intent and returns the request enqueued last.
        services.add(Robolectric.buildService(DownloadDataService.class, intent).create().startCommand(0, 1));
        return lastRequest();
    }

    private ShadowDownloadManager.ShadowRequest lastRequest() {
        ShadowDownloadManager dm = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // The newest request sits at count minus one; with no requests this lookup fails.
        return shadowOf(dm.getRequest(dm.getRequestCount() - 1));
    }

    private void complete(ShadowDownloadManager.ShadowRequest request, int status) {
        // Does what the download manager would on completion: sets the status, broadcasts
        // ACTION_DOWNLOAD_COMPLETE with the request's id and idles so the receiver runs.
        request.setStatus(status);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId()));
        TestApp.idle();
    }

    /** The next service of that class the app started. */
    private Intent started(Class<?> service) {
        // Consumes recorded service starts in order, skipping those of other services or without a
        // component; skipped ones are gone for later calls.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(service.getName())) return i;
        }
        throw new AssertionError(service.getSimpleName() + " not started");
    }

    private File audioFile(String name) {
        // The app's external files folder plus audio, created if needed; the returned file itself
        // is not created.
        File dir = new File(app.getExternalFilesDir(null), "audio");
        dir.mkdirs();
        return new File(dir, name);
    }

    private View row(int i) {
        return row(rcv, i);
    }

    private static View row(RecyclerView list, int i) {
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The row marked as being read, or -1. */
    private int marked() {
        // Lays out again so rows show their latest binding before colours are read; the first row
        // whose ColorDrawable background is lt_green wins, and a background of another kind
        // throws.
        layout(rcv);
        int green = ContextCompat.getColor(app, R.color.lt_green);
        for (int i = 0; i < rcv.getAdapter().getItemCount(); i++) {
            if (((ColorDrawable) row(i).getBackground()).getColor() == green) return i;
        }
        return -1;
    }

    private void tap(View row) {
        // 10 pixels into the row from its top-left corner, so the touch lands on that row.
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        long t = SystemClock.uptimeMillis();
        rcv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP share one time: a tap with no hold.
        rcv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        TestApp.idle();
    }

    private void nextRowAfter(long ms, int row) {
        // Pins a row change to the millisecond: nothing at ms - 1, exactly that row at ms.
        // Example: nextRowAfter(2000, 2) after a seek to 1000 expects row 2 at 3000 ms of player
        // time.
        seen.clear();
        idle(ms - 1);
        assertTrue(seen.isEmpty());
        idle(1);
        assertEquals(Arrays.asList(row), seen);
    }
}
