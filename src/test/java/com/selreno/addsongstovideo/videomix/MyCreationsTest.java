/*
 * Drives the My Creations screen under Robolectric against real files written into the app's
 * folder on external storage. It checks the screen's list, play, share and delete actions and how
 * MediaUtils.listVideos filters files. setUp calls Device.setUp and creates the folder. open then
 * adds two 2048-byte videos and reaches the screen through the home button. list forces a fixed
 * 480x800 layout so RecyclerView rows exist before tap looks up a row's view by id, and open or
 * openEmpty must run before list or tap because both read the screen field.
 */
package com.selreno.addsongstovideo.videomix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selreno.addsongstovideo.videomix.activity.MycreationActivity;
import com.selreno.addsongstovideo.videomix.activity.StartActivity;
import com.selreno.addsongstovideo.videomix.util.MediaUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {
    /**
     * Folder named by MediaUtils.folderName under external storage; the screen lists it, and the
     * delete test checks it is emptied.
     */
    File dir;
    /**
     * Set by openEmpty; it stays null until a test opens the screen.
     */
    MycreationActivity screen;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        // Must use MediaUtils.folderName, because listVideos and the provider URIs asserted below
        // are built from that same name.
        dir = new File(Environment.getExternalStorageDirectory(), MediaUtils.folderName);
        dir.mkdirs();
    }

    private File file(String name, int bytes) throws Exception {
        // Writes a zero-filled file of the given size, replacing any existing one; size matters
        // because listVideos takes only files over 1024 bytes, so the 2048-byte files made in open
        // qualify.
        return Files.write(new File(dir, name).toPath(), new byte[bytes]).toFile();
    }

    /** Opens My Creations as home's My Creation button does and lays out its list. */
    private void open() throws Exception {
        file("Mix_1.mp4", 2048);
        file("Trim_2.mp4", 2048);
        openEmpty();
    }

    private void openEmpty() {
        // Reaching the screen through home's button tests the intent StartActivity really sends,
        // not one built by hand.
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        home.findViewById(R.id.ivMyCreation).performClick();
        // The intent captured from home is handed on, so the screen starts with whatever extras
        // home put in it.
        screen = Robolectric.buildActivity(MycreationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Runs work posted during setup, such as filling the list, before any assertion reads the
        // screen.
        ShadowLooper.idleMainLooper();
    }

    private RecyclerView list() {
        RecyclerView list = screen.findViewById(R.id.rv_mycreation);
        // A RecyclerView creates child views only on layout, so without this measure and layout
        // getChildCount would stay 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private void tap(int row, int id) {
        // Layout runs again on each call, so after a delete the rows reflect the adapter's current
        // state; row is a child index among laid-out views.
        list().getChildAt(row).findViewById(id).performClick();
    }

    @Test
    public void listsVideosWithTitlesAndBackCloses() throws Exception {
        open();
        RecyclerView list = list();
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            // Expected titles follow listVideos' order rather than fixed names, so the test holds
            // whatever order the folder listing gives: a name starting "Mix_" expects "Mix Video",
            // anything else "Trim Video".
            String name = new File(MediaUtils.listVideos(MediaUtils.folderName).get(i)).getName();
            String title = ((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString();
            assertEquals(name.startsWith("Mix_") ? "Mix Video" : "Trim Video", title);
        }
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thumbnailPlaysVideo() throws Exception {
        open();
        // Row 1 is compared with videoPaths index 1, so this relies on the adapter's rows keeping
        // the order of MycreationActivity.videoPaths.
        tap(1, R.id.iv_creationimage);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        // Expected form: provider authority, an "external" root, the folder, then the file name,
        // e.g. .../provider/external/<folder>/Trim_2.mp4 when row 1 holds the trim.
        assertEquals(Uri.parse("content://com.selreno.addsongstovideo.videomix.provider/external/" + MediaUtils.folderName
                + "/" + new File(MycreationActivity.videoPaths.get(1)).getName()), play.getData());
        // The viewer can read a content URI it does not own only with this grant.
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void shareSendsProviderUriInChooser() throws Exception {
        open();
        tap(0, R.id.tvShare);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.selreno.addsongstovideo.videomix.provider", uri.getAuthority());
        // Only the path's end is checked, leaving the root segment before the folder to the
        // provider's configuration.
        assertTrue(uri.getPath().endsWith("/" + MediaUtils.folderName + "/" + new File(MycreationActivity.videoPaths.get(0)).getName()));
    }

    @Test
    public void deleteCancelKeepsAndOkDeletes() throws Exception {
        open();
        // Captured before deleting, since videoPaths changes as rows are removed.
        File first = new File(MycreationActivity.videoPaths.get(0));
        tap(0, R.id.tvDelete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel must close the dialog and keep both the file and its row.
        dialog.findViewById(R.id.txt_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(first.exists());
        assertEquals(2, list().getChildCount());

        tap(0, R.id.tvDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        assertFalse(first.exists());
        assertEquals(1, list().getChildCount());
        // One video is still left here, so no "No Video Found.." toast may have appeared yet.
        assertEquals(null, ShadowToast.getLatestToast());

        tap(0, R.id.tvDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        assertEquals(0, list().getChildCount());
        // An empty folder shows the files were removed from disk, not only from the list.
        assertEquals(0, dir.list().length);
        assertEquals("No Video Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noVideosShowsNodata() {
        openEmpty();
        // With the folder only created in setUp and never filled, the list is hidden as INVISIBLE
        // rather than GONE, and the nodata view shows.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rv_mycreation).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nodata).getVisibility());
    }

    @Test
    public void listVideosTakesOnlyMp4FilesOver1Kb() throws Exception {
        // 1025 bytes is the smallest size that passes: Trim_2 at exactly 1024 fails on size,
        // notes.txt fails on its extension and folder.mp4 fails for being a directory, so only mix
        // remains.
        File mix = file("Mix_1.mp4", 1025);
        file("Trim_2.mp4", 1024);
        file("notes.txt", 2048);
        new File(dir, "folder.mp4").mkdir();
        assertEquals(Arrays.asList(mix.getPath()), MediaUtils.listVideos(MediaUtils.folderName));
        // A folder that does not exist gives an empty list rather than an error.
        assertTrue(MediaUtils.listVideos("missing").isEmpty());
    }
}
