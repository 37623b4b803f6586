/*
 * Robolectric tests of the More apps tab against an HTTP server on localhost port 18080, where the
 * app's requests go here. Most tests launch StubServer.java as a separate java process serving a
 * data folder; one runs an in-process HttpServer that holds its answers on a latch. Analytics runs
 * in dry-run mode and hits are checked in the GAv4 log tag. The other cases cut the network, leave
 * the port closed or serve no apps.json, and expect the progress dialog to close each time.
 */
package com.fenteno.surahyaseen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenteno.surahyaseen.dialog.LoadingDialog;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** The More apps tab lists the served apps; offline, unreachable or answered badly it hides its progress. */
public class MoreAppsTest extends AppTest {

    /**
     * The server process of the current test, or null; tearDown destroys it and waits so the port
     * is free for the next test.
     */
    private Process stub;

    @After
    public void tearDown() throws InterruptedException {
        if (stub != null) stub.destroy();
        if (stub != null) stub.waitFor();
    }

    private static boolean portOpen() {
        // True once a connection succeeds; any failure counts as closed.
        try (Socket s = new Socket("localhost", 18080)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void startStub(String... dataDir) throws Exception {
        // Runs the server's source file with the java launcher; the data folder defaults to
        // stubs/data, and the call returns once the port accepts connections.
        stub = new ProcessBuilder(Arrays.asList("java", "stubs/StubServer.java", "18080", dataDir.length > 0 ? dataDir[0] : "stubs/data")).start();
        TestApp.waitFor(MoreAppsTest::portOpen);
    }

    /** Taps the More apps tab; returns the progress dialog it showed. */
    private static LoadingDialog openMoreApps(Activity dash) {
        dash.findViewById(R.id.action_more_app).performClick();
        TestApp.idle();
        LoadingDialog shown = null;
        // Keeps the last LoadingDialog shown, or null if none was.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof LoadingDialog) shown = (LoadingDialog) d;
        return shown;
    }

    /** Waits for an analytics hit (logged by the tracker's dry run) holding all the parts. */
    private static void hit(String... parts) {
        // Polls until one GAv4 log message contains every part.
        TestApp.waitFor(() -> ShadowLog.getLogsForTag("GAv4").stream()
                .anyMatch(l -> Arrays.stream(parts).allMatch(l.msg::contains)));
    }

    @Test
    public void listsServedAppsAndDownloadTracksAndOpensLink() throws Exception {
        startStub();
        Activity dash = TestApp.openDashboard();
        // Dry run: hits are logged, not sent.
        GoogleAnalytics.getInstance(dash).setDryRun(true);
        LoadingDialog progress = openMoreApps(dash);
        // The progress dialog's content is a ProgressBar.
        assertTrue(((ViewGroup) progress.findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar);
        RecyclerView rcv = dash.findViewById(R.id.rcv);
        TestApp.waitFor(() -> rcv.getAdapter() != null);
        // Once the list has its adapter the dialog is gone and a screen view was logged.
        assertFalse(progress.isShowing());
        hit("cd=MoreAppFragment", "t=screenview");
        rcv.measure(0, 0);
        rcv.layout(0, 0, 480, 800);
        TestApp.idle();
        String[][] apps = {{"Sample App One", "A sample entry served by the stub server.", "one", "Android"},
                {"Sample App Two", "Another sample entry.", "two", "iOS"}};
        assertEquals(2, rcv.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            View row = rcv.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(apps[i][0], ((TextView) row.findViewById(R.id.tvName)).getText().toString());
            assertEquals(apps[i][1], ((TextView) row.findViewById(R.id.tvInfo)).getText().toString());
            // Each row's download button opens the app's page on the local server and logs an
            // Install event whose category is the app name and whose label is its platform.
            row.findViewById(R.id.btnDownload).performClick();
            Intent open = shadowOf(dash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("http://localhost:18080/apps/" + apps[i][2], open.getDataString());
            hit("t=event", "ea=Install", "ec=" + apps[i][0], "el=" + apps[i][3]);
        }
    }

    /** Turned while the list is on its way: the turned screen lists the apps, the gone one's answer is dropped. */
    @Test
    public void turnedBeforeTheAnswerListsOnTheNewScreen() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        AtomicInteger answered = new AtomicInteger();
        HttpServer held = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
        // Every request blocks until the gate opens, so the answer arrives only after the turn.
        held.createContext("/", ex -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] body = Files.readAllBytes(Paths.get("stubs/data/apps.json"));
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
            answered.incrementAndGet();
        });
        // A cached pool lets both screens' requests wait at the gate at once rather than queueing
        // behind each other.
        held.setExecutor(Executors.newCachedThreadPool());
        held.start();
        try {
            openMoreApps(TestApp.openDashboard());
            // Recreates the open dashboard while the first request waits at the gate.
            Activity turned = TestApp.opened.recreate().get();
            gate.countDown();
            RecyclerView rcv = turned.findViewById(R.id.rcv);
            // Two answers: one for the first screen and one for the recreated one.
            TestApp.waitFor(() -> answered.get() == 2 && rcv.getAdapter() != null);
            // Gives the answers' callbacks time to be posted before idle runs them; the new screen
            // must still list two apps.
            Thread.sleep(300);
            TestApp.idle();
            assertEquals(2, rcv.getAdapter().getItemCount());
        } finally {
            held.stop(0);
        }
    }

    @Test
    public void offlineUnreachableOrBadAnswerHideProgress() throws Exception {
        Activity dash = TestApp.openDashboard();
        ConnectivityManager cm = (ConnectivityManager) dash.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // No active network: no dialog stays up and the toast says so.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(openMoreApps(dash).isShowing());
        assertEquals("No internet access.", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Nothing listens on the port yet, so the request fails and the dialog must close.
        assertFalse(portOpen());
        LoadingDialog unreachable = openMoreApps(dash);
        TestApp.waitFor(() -> !unreachable.isShowing());

        startStub(Files.createTempDirectory("noapps").toString()); // apps.json missing: 404
        LoadingDialog notFound = openMoreApps(dash);
        TestApp.waitFor(() -> !notFound.isShowing());
        // A 404 sets no adapter.
        assertNull(((RecyclerView) dash.findViewById(R.id.rcv)).getAdapter());
    }
}
