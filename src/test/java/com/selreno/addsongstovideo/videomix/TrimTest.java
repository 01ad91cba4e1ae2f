/*
 * Exercises the video cutter and its save screen end to end. setUp writes a 6-second clip to
 * Movies with ffmpeg, and openCutter reaches VideoTrimActivity from VideoListActivity in cutter
 * mode, passing its VideoView to Device.prepared. save starts SaveTrimActivity from the cutter's
 * create toolbar. The save screen runs ffmpeg off the main thread, so waitForResult sleeps and
 * idles the main looper until iv_home shows. openCutter sets the shared cutter and bar fields, so
 * it must run before save, answerBack or any bar call.
 */
package com.selreno.addsongstovideo.videomix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.selreno.addsongstovideo.videomix.activity.SaveTrimActivity;
import com.selreno.addsongstovideo.videomix.activity.StartActivity;
import com.selreno.addsongstovideo.videomix.activity.VideoListActivity;
import com.selreno.addsongstovideo.videomix.tovideo.VideoSliceSeekBar;
import com.selreno.addsongstovideo.videomix.tovideo.VideoTrimActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class TrimTest {
    VideoTrimActivity cutter;
    /**
     * The cutter's range slider; its progress values are milliseconds of the clip.
     */
    VideoSliceSeekBar bar;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        // The only video on storage, so it is the first item in the cutter list that openCutter
        // taps.
        TestMedia.video("Movies/clip.mp4", 6);
    }

    /** Opens the cutter as the video list in cutter mode does on a tap, and prepares its player. */
    private void openCutter() throws Exception {
        // This extra puts the list in cutter mode, so a tap opens the trim screen as home's cutter
        // button does.
        Intent list = new Intent().putExtra("isVideoCutter", true);
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class, list).setup().get();
        GridView grid = videos.findViewById(R.id.grid_view);
        // Position 0 with no view and id 0 is enough for the grid's item click handler to start
        // the cutter.
        grid.performItemClick(null, 0, 0);
        cutter = Robolectric.buildActivity(VideoTrimActivity.class, shadowOf(videos).getNextStartedActivity()).setup().get();
        // After this the bar's right end equals the clip's duration, which
        // barLabelsToolbarPlayAndBackConfirm checks.
        Device.prepared((VideoView) cutter.findViewById(R.id.videoView1));
        bar = cutter.findViewById(R.id.seekBar1);
    }

    private int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses Back on the cutter and answers its confirm dialog; returns whether it still shows. */
    private boolean answerBack(int button) {
        cutter.onBackPressed();
        // The latest dialog is the confirm shown by onBackPressed; casting to AlertDialog gives
        // access to its buttons by BUTTON_* id.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Lets the dismissal and any finish run before isShowing is read.
        ShadowLooper.idleMainLooper();
        return dialog.isShowing();
    }

    /** Starts the save screen as the create toolbar does. */
    private SaveTrimActivity save() {
        cutter.findViewById(R.id.toolbar_create).performClick();
        // The started intent carries videopath, leftpos and endpos from the cutter to the save
        // screen.
        return Robolectric.buildActivity(SaveTrimActivity.class, shadowOf(cutter).getNextStartedActivity()).setup().get();
    }

    /** Waits until the ffmpeg run on its own thread ends and the result shows. */
    private void waitForResult(SaveTrimActivity saver) throws Exception {
        // Up to 300 sleeps of 100 ms, about 30 real seconds, for the background ffmpeg; on timeout
        // it returns quietly, and the test's later asserts fail instead.
        for (int i = 0; i < 300 && visibility(saver, R.id.iv_home) != View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void trimsChosenRangeAndSharesTheTrim() throws Exception {
        openCutter();
        bar.setLeftProgress(2000);
        bar.setRightProgress(5000);
        SaveTrimActivity saver = save();
        Intent sentRange = saver.getIntent();
        assertTrue(sentRange.getStringExtra("videopath").endsWith("/Movies/clip.mp4"));
        // Sent in whole seconds: leftpos is 2 from 2000 ms, and endpos is 3, the length of 5000
        // minus 2000, not the 5-second end.
        assertEquals("2 3", sentRange.getIntExtra("leftpos", 0) + " " + sentRange.getIntExtra("endpos", 0));
        waitForResult(saver);
        // Exactly one file in audiovideomix shows that this run wrote the only output there.
        File[] trims = new File(Environment.getExternalStorageDirectory(), "audiovideomix").listFiles();
        assertEquals(1, trims.length);
        assertTrue(trims[0].getName().matches("Trim_\\d+\\.mp4"));
        // Must match the 3-second range chosen above, within 500 ms.
        assertEquals(3000, Device.durationMs(trims[0]), 500);
        for (int id : new int[]{R.id.ll_whatsapp, R.id.ll_facebook, R.id.ll_insta, R.id.ll_more}) {
            saver.findViewById(id).performClick();
            Intent sent = shadowOf(saver).getNextStartedActivity();
            // More wraps its send intent in a chooser, so the URI is read from the inner intent;
            // the other three buttons start the send intent directly.
            if (id == R.id.ll_more) {
                sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            assertTrue(uri.getPath().endsWith("/audiovideomix/" + trims[0].getName()));
        }
    }

    @Test
    public void barLabelsToolbarPlayAndBackConfirm() throws Exception {
        openCutter();
        assertEquals(0, bar.getLeftProgress());
        assertEquals(Device.durationMs(new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4")), bar.getRightProgress());
        // The bar starts over the whole clip, from 0 to the clip's duration, and the create
        // toolbar stays hidden until the range changes.
        assertEquals(View.GONE, visibility(cutter, R.id.toolbar_create));
        bar.setLeftProgress(1000);
        // With left at 1000 ms and right at the 6000 ms end, the labels read 00:01 and 00:06, and
        // the selected length reads 00:05.
        assertEquals("00:01 00:06 00:05", text(cutter, R.id.left_pointer) + " " + text(cutter, R.id.right_pointer) + " " + text(cutter, R.id.textTotalDuration));
        assertEquals(View.VISIBLE, visibility(cutter, R.id.toolbar_create));
        // Left moved onto the right end leaves no range, which shows textError and hides the
        // toolbar.
        bar.setLeftProgress(6000);
        assertEquals(View.VISIBLE, visibility(cutter, R.id.textError));
        assertEquals(View.GONE, visibility(cutter, R.id.toolbar_create));
        bar.setLeftProgress(1000);
        // A valid 1000 to 3000 ms range hides the error again.
        bar.setRightProgress(3000);
        assertEquals(View.GONE, visibility(cutter, R.id.textError));

        VideoView video = cutter.findViewById(R.id.videoView1);
        cutter.findViewById(R.id.btnPlayVideo).performClick();
        assertTrue(video.isPlaying());
        // Play starts from the left marker at 1000 ms.
        assertEquals(1000, video.getCurrentPosition());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(video.isPlaying());
        // Seeking to the right marker at 3000 and advancing 100 ms shows that playback stops at
        // the range end.
        video.seekTo(3000);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(video.isPlaying());

        // The negative button keeps the cutter open; the positive button finishes it.
        assertFalse(answerBack(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(cutter.isFinishing());
        answerBack(DialogInterface.BUTTON_POSITIVE);
        assertTrue(cutter.isFinishing());
    }

    @Test
    public void savedTrimIgnoresBackWhileRunningThenPlaysAndGoesHome() throws Exception {
        openCutter();
        bar.setRightProgress(2000);
        List<Runnable> held = new ArrayList<>();
        // Holds the save screen's AsyncTask work in the list instead of running it, so Back can be
        // pressed while the save is still pending.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        SaveTrimActivity saver = save();
        saver.onBackPressed();
        assertFalse(saver.isFinishing());
        // Back during the save neither finishes the screen nor starts another activity.
        assertNull(shadowOf(saver).getNextStartedActivity());
        // Runs the held task on a thread of its own, as a background executor would.
        new Thread(held.get(0)).start();
        waitForResult(saver);

        VideoView video = saver.findViewById(R.id.videoView);
        MediaPlayer player = Device.prepared(video);
        SeekBar seek = saver.findViewById(R.id.sbVideo);
        // The seek bar's range stops 500 ms short of the player's duration.
        assertEquals(player.getDuration() - 500, seek.getMax());
        seek.setProgress(1000);
        // Calling the listener directly applies the 1000 ms seek as if the user released the
        // thumb.
        saver.onStopTrackingTouch(seek);
        saver.findViewById(R.id.ivPlayPause).performClick();
        assertTrue(video.isPlaying());
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        // After 150 ms of play from the 1000 ms seek, the elapsed label reads 00:01.
        assertEquals("00:01", text(saver, R.id.tvDuration1));
        Device.completed(video, player);
        // On completion the elapsed label is set to the total-duration text.
        assertEquals(text(saver, R.id.tvDuration), text(saver, R.id.tvDuration1));
        // Progress 50 on a 125500 ms video must give 62000, not the exact half of 62750, so the
        // result is checked to the millisecond.
        assertEquals(62000, saver.calcSeekPosition(50, 125500));

        saver.findViewById(R.id.iv_back).performClick();
        // Back on the finished save screen returns to StartActivity and finishes the save screen.
        assertEquals(StartActivity.class.getName(), shadowOf(saver).getNextStartedActivity().getComponent().getClassName());
        assertTrue(saver.isFinishing());
    }
}
