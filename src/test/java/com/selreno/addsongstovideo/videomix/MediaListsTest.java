/*
 * Checks under Robolectric which files the video grid lists and how it labels them, and which
 * screen and file a tap opens in each mode. It also covers the song picker's round trip back to
 * AddAudioInVideo and the duration and size formats. Files are written into external storage
 * before each screen is built. Helpers read cell and row texts by view id.
 */
package com.selreno.addsongstovideo.videomix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selreno.addsongstovideo.videomix.activity.VideoListActivity;
import com.selreno.addsongstovideo.videomix.audiofile.SelectAudio;
import com.selreno.addsongstovideo.videomix.tovideo.AddAudio;
import com.selreno.addsongstovideo.videomix.tovideo.AddAudioInVideo;
import com.selreno.addsongstovideo.videomix.tovideo.VideoTrimActivity;
import com.selreno.addsongstovideo.videomix.util.MediaUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MediaListsTest {

    @Before
    public void setUp() throws Exception {
        standin.Device.setUp();
    }

    @Test
    public void videoListShowsVideosOverTwoKb() throws Exception {
        // Only a comes from TestMedia as a real video; b, c and d come from bytes() with nothing
        // but a size.
        File a = TestMedia.video("Movies/a.mp4", 4);
        // 2047 bytes is one short of the 2048 cutoff, so b is the only file left out of the grid.
        bytes("Movies/b.mp4", 2047);
        bytes("Movies/c.mp4", 2048);
        // 3 << 20 is 3 × 1048576 = 3145728 bytes, shown as 3MB.
        bytes("Movies/d.mp4", 3 << 20);
        VideoListActivity list = openList(false);
        File ffmpeg = new File("/data/data/" + list.getPackageName() + "/ffmpeg");
        // Opening the list also leaves an executable ffmpeg in the app's data folder.
        assertTrue(ffmpeg.exists() && ffmpeg.canExecute());
        GridView grid = list.findViewById(R.id.grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        // A cell shows the name without its extension, the size in whole KB after dividing by
        // 1024, and the duration. 2048 bytes gives 2KB, and the size-only files give 00:00.
        assertEquals("a " + a.length() / 1024 + "KB 00:04", cell(grid, 0));
        assertEquals("c 2KB 00:00", cell(grid, 1));
        assertEquals("d 3MB 00:00", cell(grid, 2));
        list.findViewById(R.id.imgBackOther).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void tapOpensTappedVideo() throws Exception {
        // Ten bytes keeps a out of the grid, so position 1 is c, not b.
        bytes("Movies/a.mp4", 10);
        File b = TestMedia.video("Movies/b.mp4", 2);
        File c = TestMedia.video("Movies/c.mp4", 2);
        VideoListActivity list = openList(false);
        ((GridView) list.findViewById(R.id.grid_view)).performItemClick(null, 1, 1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(AddAudioInVideo.class.getName(), open.getComponent().getClassName());
        // The extra is named song but carries the video's path.
        assertEquals(c.getAbsolutePath(), open.getStringExtra("song"));
        // In cutter mode the same kind of tap opens VideoTrimActivity instead.
        list = openList(true);
        ((GridView) list.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        open = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoTrimActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(b.getAbsolutePath(), open.getStringExtra("song"));
    }

    @Test
    public void chosenSongComesBack() throws Exception {
        File video = TestMedia.video("Movies/v.mp4", 3);
        File song = TestMedia.audio("Music/s.mp3", 6);
        Intent in = new Intent().putExtra("song", video.getAbsolutePath());
        AddAudioInVideo caller = Robolectric.buildActivity(AddAudioInVideo.class, in).setup().get();
        caller.findViewById(R.id.imgbtn_add).performClick();
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(102, request.requestCode);
        SelectAudio picker = Robolectric.buildActivity(SelectAudio.class, request.intent).setup().get();
        ListView listView = picker.findViewById(R.id.listview);
        // The picker fills its list in the background; up to 100 rounds of a 50 ms sleep plus 50
        // ms of idling wait for the adapter.
        for (int i = 0; i < 100 && listView.getAdapter() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(1, listView.getAdapter().getCount());
        View row = listView.getAdapter().getView(0, null, listView);
        // The row joins the name, the duration and the size text built by formatSize with true.
        assertEquals("s.mp3 00:06 Size : " + SelectAudio.formatSize(song.length(), true),
                text(row, R.id.tv_videoName) + " " + text(row, R.id.fileduration) + " " + text(row, R.id.filesize));
        row.findViewById(R.id.imgbtn_play).performClick();
        Intent play = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + song.getAbsolutePath() + " audio/*",
                play.getAction() + " " + play.getData().getPath() + " " + play.getType());
        row.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Tapping a row finishes with RESULT_OK and leaves the choice in AddAudio's static fields,
        // which the caller reads when the result arrives.
        assertEquals("s.mp3 " + song.getAbsolutePath() + " 1", AddAudio.songName + " " + AddAudio.songPath + " " + AddAudio.selectionState);
        shadowOf(caller).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals("s.mp3", text(caller.getWindow().getDecorView(), R.id.audio_name));
        picker = Robolectric.buildActivity(SelectAudio.class, request.intent).setup().get();
        // Back returns RESULT_CANCELED.
        picker.findViewById(R.id.btn_back).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void durationAndSizeFormats() {
        // Anything below a second rounds down to 00:00, and hours have no leading zero.
        assertEquals("00:00", MediaUtils.formatDuration(999));
        assertEquals("01:05", MediaUtils.formatDuration(65000));
        assertEquals("12:00", MediaUtils.formatDuration(720000));
        assertEquals("1:02:05", MediaUtils.formatDuration(3725000));
        // With true, units step by 1000: 1500 bytes become 1.5 kB, 2500000 become 2.5 MB, and
        // anything under 1000 stays in bytes.
        assertEquals("999 B", SelectAudio.formatSize(999, true));
        assertEquals("1.5 kB", SelectAudio.formatSize(1500, true));
        assertEquals("2.5 MB", SelectAudio.formatSize(2500000, true));
    }

    /** The list opened by the intent home's Start (false) or Video Cutter (true) sends. */
    private static VideoListActivity openList(boolean cutter) {
        Intent in = new Intent().putExtra("isVideoCutter", cutter);
        return Robolectric.buildActivity(VideoListActivity.class, in).setup().get();
    }

    private static void bytes(String path, int length) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the file exactly the requested size; the parent folder is created
            // first so the open does not fail.
            out.setLength(length);
        }
    }

    private static String cell(GridView grid, int i) {
        View view = grid.getAdapter().getView(i, null, grid);
        // Joins the name, size and time texts with spaces, from a fresh getView call.
        return text(view, R.id.TextView) + " " + text(view, R.id.txtSize) + " " + text(view, R.id.txtTime);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
