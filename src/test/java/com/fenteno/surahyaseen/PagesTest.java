/*
 * Tests the path from the dashboard's first row to the page reader. When all page files are in the
 * app's external image folder, the reader lists them in a mirrored pager with a page label. When
 * pages are missing, the reader offers a download, starts ImageDownloadService, shows a spinner,
 * and fills the pager once every file has arrived. The helpers write one-colour PNG pages and open
 * the reader. They keep the reader's controller in a static field so a test can take the reader
 * through its lifecycle.
 */
package com.fenteno.surahyaseen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenteno.surahyaseen.downloadservice.ImageDownloadService;
import com.fenteno.surahyaseen.ui.imagereading.ImageReadingFragment;
import com.fenteno.surahyaseen.ui.imagereading.SurahImageReadingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A Home row's read icon opens the page images, or offers to download them first. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PagesTest extends AppTest {

    private static File pages() {
        return new File(TestApp.app().getExternalFilesDir(null), "image/yasin");
    }

    private static final int PAGE_COLOR = Color.rgb(20, 160, 90);

    /** A page file: a PNG of one colour. */
    private static void write(File f) throws IOException {
        // The folder may not exist yet, both on the first write of a test and for a download
        // destination.
        f.getParentFile().mkdirs();
        Bitmap page = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        page.eraseColor(PAGE_COLOR);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the centre pixel read back later equals PAGE_COLOR exactly.
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The colour at the centre of what the first page's image view ends on once Glide has loaded (after its fade). */
    private static int shownPageColor(SurahImageReadingActivity reader) {
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // so position 0 finds the first page.
        Fragment page = reader.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
        ImageView image = page.getView().findViewById(R.id.imgRead);
        // Glide decodes off the main thread, so the looper is pumped until the crossfade drawable
        // is set.
        TestApp.waitFor(() -> image.getDrawable() instanceof TransitionDrawable);
        // Layer 1 of the crossfade is the loaded image and layer 0 is what it fades from, so only
        // layer 1 shows the file's pixels.
        Drawable loaded = ((TransitionDrawable) image.getDrawable()).getDrawable(1);
        // The drawable is drawn at the 60x80 size of the written pages, and (30, 40) is its
        // centre.
        Bitmap shown = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        loaded.setBounds(0, 0, 60, 80);
        loaded.draw(new Canvas(shown));
        return shown.getPixel(30, 40);
    }

    private static ActivityController<SurahImageReadingActivity> readerController;

    /** Home -> read icon of "Surah Yasin" -> the page reader. */
    private static SurahImageReadingActivity openReader() {
        Activity dash = TestApp.openDashboard();
        RecyclerView list = dash.findViewById(R.id.recyclerView);
        TestApp.waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TestApp.idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.row_surah_img_read).performClick();
        Intent next = shadowOf(dash).getNextStartedActivity();
        assertEquals(SurahImageReadingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Surah Yasin", next.getStringExtra("surah_name"));
        // The dashboard only records the started intent, so the reader is built from it here.
        readerController = Robolectric.buildActivity(SurahImageReadingActivity.class, next).setup();
        SurahImageReadingActivity reader = readerController.get();
        TestApp.idle();
        return reader;
    }

    private static String pageText(Activity a) {
        return ((TextView) a.findViewById(R.id.tvPageNumber)).getText().toString();
    }

    private static void assertPages(SurahImageReadingActivity reader) {
        ViewPager pager = reader.findViewById(R.id.pager);
        // A 180° turn about the Y axis mirrors the pager horizontally.
        assertEquals(180f, pager.getRotationY(), 0f);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("page 1 of 3", pageText(reader));
        // The label follows the pager's current item, so moving to item 1 must change it to "page
        // 2 of 3".
        pager.setCurrentItem(1);
        TestApp.idle();
        assertEquals("page 2 of 3", pageText(reader));
        // With item 1 current and the ViewPager's default offscreen limit of one, fragments 0, 1
        // and 2 all exist, so each tag lookup finds a page.
        for (int i = 0; i < 3; i++) {
            Fragment page = reader.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            assertTrue(page instanceof ImageReadingFragment);
            assertEquals(new File(pages(), "page" + (i + 1) + ".png").getPath(),
                    page.getArguments().getString("arg_res_id"));
        }
    }

    @Test
    public void readIconShowsStoredPagesMirroredWithPageNumber() throws IOException {
        // The files are written out of order, so the in-order paths that assertPages expects
        // cannot come from creation order.
        for (String n : new String[] {"page3.png", "page1.png", "page2.png"}) write(new File(pages(), n));
        SurahImageReadingActivity reader = openReader();
        assertPages(reader);
        assertEquals(PAGE_COLOR, shownPageColor(reader));
        // After the stop and restart, the label still reads page 2, so the pager's current item
        // survives the round trip.
        readerController.pause().stop().restart().start().resume(); // left for another app and back
        assertEquals("page 2 of 3", pageText(reader));
        assertEquals("Surah Yasin", ((TextView) reader.findViewById(R.id.app_tool_bar_tv_title)).getText().toString());
        // Clicking this toolbar view finishes the reader.
        reader.findViewById(R.id.app_tool_bar_img_like).performClick();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void missingPagesAreDownloadedLastFirstThenShown() throws IOException {
        // With no page files, opening the reader shows the download dialog instead of pages.
        SurahImageReadingActivity reader = openReader();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Download Yasin", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        // The service receives the short name "Yasin", while the reader's own intent carried
        // "Surah Yasin".
        Intent start = shadowOf(reader).getNextStartedService();
        assertEquals(ImageDownloadService.class.getName(), start.getComponent().getClassName());
        assertEquals("Yasin", start.getStringExtra("surah_name"));

        // Robolectric does not run started services, so the service is built from the captured
        // intent and given one start command.
        Robolectric.buildService(ImageDownloadService.class, start).create().startCommand(0, 1);
        ShadowDownloadManager dm = shadowOf((DownloadManager) TestApp.app().getSystemService(DownloadManager.class));
        // The service enqueues one request at a time, from page 3 down to page 1. Before page p,
        // the count is 4 - p, so 1, 2, 3. The shadow numbers requests from 0, so page 3 is id 0,
        // page 2 is id 1 and page 1 is id 2.
        for (int page = 3; page >= 1; page--) {
            assertEquals(4 - page, dm.getRequestCount());
            long id = 3 - page;
            DownloadManager.Request r = dm.getRequest(id);
            assertEquals("http://localhost:18080/image/yasin/page" + page + ".png", shadowOf(r).getUri().toString());
            File dest = new File(shadowOf(r).getDestination().getPath());
            assertEquals(new File(pages(), "page" + page + ".png").getCanonicalPath(), dest.getCanonicalPath());
            // The shadow only records requests and downloads nothing, so the test writes the file
            // itself before sending the completion broadcast.
            write(dest);
            TestApp.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            TestApp.idle();
        }
        // No fourth request follows the last completion, the spinner is gone, and the pager now
        // shows all three pages.
        assertEquals(3, dm.getRequestCount());
        assertFalse(spinner.isShowing());
        assertPages(reader);
    }

    /** The folder counts as complete only with as many files as the name array; Cancel leaves it empty. */
    @Test
    public void incompleteFolderAsksAndCancelLeavesScreenEmpty() throws IOException {
        // Two of three files are not enough, so the reader still asks to download.
        write(new File(pages(), "page1.png"));
        write(new File(pages(), "page2.png"));
        SurahImageReadingActivity reader = openReader();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestApp.idle();
        assertNull(shadowOf(reader).getNextStartedService());
        assertNull(((ViewPager) reader.findViewById(R.id.pager)).getAdapter());
        assertEquals("", pageText(reader));
    }

    @Test
    public void folderNamesOfTheFourSurahs() {
        ImageDownloadService s = new ImageDownloadService();
        assertEquals("yasin", s.toFolderName("Yasin"));
        assertEquals("mulk", s.toFolderName("Mulk"));
        assertEquals("rahman", s.toFolderName("Rahman"));
        assertEquals("kahf", s.toFolderName("Kahf"));
        assertThrows(NullPointerException.class, () -> s.toFolderName("Fatiha"));
    }
}
