/*
 * Drives the app under Robolectric from the video grid through AddAudioInVideo, song choice and
 * range trimming to SaveActivity. SaveActivity writes a real mix with ffmpeg, which the test then
 * probes, plays and shares. Other tests cover SaveActivity without its ffmpeg binary and its
 * progress and time helpers, reached through reflection. The last test checks VideoSliceSeekBar's
 * clamping and thumb choice with traced numbers. Device.setUp runs before each test, and several
 * steps poll the main looper while background work finishes.
 */
package com.selreno.addsongstovideo.videomix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.selreno.addsongstovideo.videomix.activity.SaveActivity;
import com.selreno.addsongstovideo.videomix.activity.StartActivity;
import com.selreno.addsongstovideo.videomix.activity.VideoListActivity;
import com.selreno.addsongstovideo.videomix.audiofile.SelectAudio;
import com.selreno.addsongstovideo.videomix.tovideo.AddAudio;
import com.selreno.addsongstovideo.videomix.tovideo.AddAudioInVideo;
import com.selreno.addsongstovideo.videomix.tovideo.AudioSliceSeekBar;
import com.selreno.addsongstovideo.videomix.tovideo.VideoSliceSeekBar;
import com.selreno.addsongstovideo.videomix.util.MediaUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.Device;

@RunWith(RobolectricTestRunner.class)
public class AddAudioMixTest {

    @Before
    public void setUp() throws Exception {
        Device.setUp();
    }

    @Test
    public void songOverVideoRangeIsMixedPlayedAndShared() throws Exception {
        // The right pointer shows 00:04 for this video below, matching the 4 passed here.
        File video = TestMedia.video("Movies/a.mp4", 4);
        File song = TestMedia.audio("Music/s.mp3", 6);
        // Not cutter mode, so tapping the first cell starts AddAudioInVideo, whose intent builds
        // the next screen.
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class,
                new Intent().putExtra("isVideoCutter", false)).setup().get();
        ((GridView) list.findViewById(R.id.grid_view)).performItemClick(null, 0, 0);
        ActivityController<AddAudioInVideo> screen = Robolectric.buildActivity(AddAudioInVideo.class,
                shadowOf(list).getNextStartedActivity()).setup();
        AddAudioInVideo add = screen.get();
        VideoView videoView = add.findViewById(R.id.videoView1);
        Device.prepared(videoView);
        VideoSliceSeekBar bar = add.findViewById(R.id.seekBar1);
        assertEquals(Device.durationMs(video), bar.getRightProgress() - bar.getLeftProgress());
        assertEquals("00:04", ((TextView) add.findViewById(R.id.right_pointer)).getText().toString());
        View play = add.findViewById(R.id.btnPlayVideo);
        play.performClick();
        assertTrue(videoView.isPlaying());
        play.performClick();
        assertFalse(videoView.isPlaying());
        // The third click plays again; seeking to the range's right end and idling 100 ms must
        // stop playback there and bring back the play icon.
        play.performClick();
        videoView.seekTo(bar.getRightProgress());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(videoView.isPlaying());
        assertEquals(R.drawable.ic_playy, shadowOf(((ImageView) play).getDrawable()).getCreatedFromResId());

        add.findViewById(R.id.imgbtn_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        // Request code 102 marks the song pick. The three static fields are then set as
        // SelectAudio sets them when a row is tapped, including the state value 1.
        assertEquals(102, pick.requestCode);
        assertEquals(SelectAudio.class.getName(), pick.intent.getComponent().getClassName());
        AddAudio.songName = song.getName();
        AddAudio.songPath = song.getPath();
        AddAudio.selectionState = 1;
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, null);
        // The device reports the song's player prepared once the screen is back.
        MediaPlayer songPlayer = ReflectionHelpers.getField(add, "audioPlayer");
        // Choosing again drops the first choice's player.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, null);
        // END is the released state, so the second result released the first player and the field
        // now holds a new one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(songPlayer).getState());
        songPlayer = ReflectionHelpers.getField(add, "audioPlayer");
        // Firing the prepared callback by hand lets the screen take the song's duration into the
        // audio bar.
        shadowOf(songPlayer).invokePreparedListener();
        AudioSliceSeekBar songBar = add.findViewById(R.id.audioSeekBar);
        assertEquals(Device.durationMs(song), songBar.getRightProgress());

        View error = add.findViewById(R.id.textError), create = add.findViewById(R.id.toolbar_create);
        // Pushing the left thumb to the right end shows the error text and hides create; a 1000 to
        // 3000 ms range then hides the error again, as INVISIBLE rather than GONE.
        bar.setLeftProgress(bar.getRightProgress());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, create.getVisibility());
        bar.setLeftProgress(1000);
        bar.setRightProgress(3000);
        assertEquals(View.INVISIBLE, error.getVisibility());
        // The song starts 2000 ms in, and play now runs the song player along with the video.
        songBar.setLeftProgress(2000);
        play.performClick();
        assertTrue(songPlayer.isPlaying());
        screen.pause();
        assertFalse(songPlayer.isPlaying());
        screen.resume();
        play.performClick();
        assertTrue(songPlayer.isPlaying());
        create.performClick();
        assertFalse(videoView.isPlaying() || songPlayer.isPlaying());
        Intent save = shadowOf(add).getNextStartedActivity();
        assertEquals(video.getPath(), save.getStringExtra("videopath"));
        // Both extras are whole seconds. leftpos is the start (1000 ms → 1), and endpos is the
        // range length (3000 − 1000 = 2000 ms → 2), not the right end; the 2000 ms mix checked
        // below agrees.
        assertEquals(1, save.getIntExtra("leftpos", -1));
        assertEquals(2, save.getIntExtra("endpos", -1));
        assertEquals(song.getPath(), save.getStringExtra("audio"));
        // After the song is closed, play no longer starts its player.
        add.findViewById(R.id.imgbtn_close).performClick();
        play.performClick();
        assertFalse(songPlayer.isPlaying());

        SaveActivity saver = Robolectric.buildActivity(SaveActivity.class, save).setup().get();
        // SaveActivity mixes in the background; up to 600 rounds of 100 ms, about a minute, idle
        // the main looper until the result view shows.
        for (int i = 0; i < 600 && saver.findViewById(R.id.rvVideo).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        File[] mixes = new File(Environment.getExternalStorageDirectory(), "audiovideomix").listFiles();
        assertEquals(1, mixes.length);
        assertTrue(mixes[0].getName().matches("Mix_\\d+\\.mp4"));
        // Runs ffprobe from the host's PATH. The streams must be one video and then one audio, and
        // the duration must be 2000 ms within 300.
        assertEquals("video\naudio", new String(new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_type", "-of", "csv=p=0", mixes[0].getPath()).start().getInputStream().readAllBytes()).trim());
        assertEquals(2000, Device.durationMs(mixes[0]), 300);

        VideoView result = saver.findViewById(R.id.videoView);
        MediaPlayer player = Device.prepared(result);
        TextView elapsed = saver.findViewById(R.id.tvDuration1);
        ImageView playPause = saver.findViewById(R.id.ivPlayPause);
        playPause.performClick();
        assertTrue(result.isPlaying());
        // Seeking to 1000 ms and idling 200 ms moves the seek bar to 1000 and the elapsed label to
        // 00:01.
        result.seekTo(1000);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(1000, ((SeekBar) saver.findViewById(R.id.sbVideo)).getProgress());
        assertEquals("00:01", elapsed.getText().toString());
        playPause.performClick();
        assertFalse(result.isPlaying());
        // After completion and 600 ms of idling, the label shows the full 00:02 and the play icon
        // is back.
        Device.completed(result, player);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("00:02", elapsed.getText().toString());
        assertEquals(R.drawable.ic_playy, shadowOf(playPause.getDrawable()).getCreatedFromResId());

        // With activity checking on, an intent that no activity resolves cannot be started, so the
        // Facebook share ends in the toast below. Checking is turned off again so the More chooser
        // can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        saver.findViewById(R.id.ll_facebook).performClick();
        assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        saver.findViewById(R.id.ll_more).performClick();
        // The chooser carries the share intent in EXTRA_INTENT; its stream is a content URI under
        // the app's provider authority, not a file path.
        Intent share = shadowOf(saver).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://" + saver.getPackageName() + ".provider/external/audiovideomix/"
                + mixes[0].getName()), share.getParcelableExtra(Intent.EXTRA_STREAM));
        saver.findViewById(R.id.iv_back).performClick();
        assertTrue(saver.isFinishing());
        saver.findViewById(R.id.iv_home).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(saver).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mixWithoutFfmpegSaysSoAndLeaves() throws Exception {
        // Deleting the binary from the app's data folder makes saving fail; up to 100 rounds of
        // 100 ms wait for the screen to finish.
        File binary = new File("/data/data/" + RuntimeEnvironment.getApplication().getPackageName() + "/ffmpeg");
        binary.delete();
        try {
            SaveActivity saver = Robolectric.buildActivity(SaveActivity.class, new Intent()
                    .putExtra("videopath", TestMedia.video("Movies/a.mp4", 2).getPath())
                    .putExtra("audio", TestMedia.audio("Music/s.mp3", 2).getPath()).putExtra("endpos", 2)).setup().get();
            for (int i = 0; i < 100 && !saver.isFinishing(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(saver.isFinishing());
            assertEquals("Video could not be saved", ShadowToast.getTextOfLatestToast());
            assertFalse(saver.findViewById(R.id.ll_more).isEnabled());
        } finally {
            // Runs even when an assertion fails, so later tests find the binary again.
            MediaUtils.installFfmpeg(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void progressFromFfmpegLinesAndTimeRules() {
        SaveActivity saver = Robolectric.buildActivity(SaveActivity.class).get();
        // endPosition is in seconds here: time=00:00:02.50 over 10 s gives 25%.
        ReflectionHelpers.setField(saver, "endPosition", 10);
        TextView shown = new TextView(saver);
        ReflectionHelpers.setField(saver, "progressText", shown);
        assertEquals(25, progress(saver, "frame=  30 size=  61kB time=00:00:02.50 bitrate=246.1kbits/s"));
        ShadowLooper.idleMainLooper();
        // The label is set through the main looper, so it is read only after idling.
        assertEquals("Creating Video... 25%", shown.getText().toString());
        // A line without time= leaves the last value of 25.
        assertEquals(25, progress(saver, "Stream mapping:"));
        assertEquals(3000, saver.percentToMillis(50, 7500));
        // formatTime truncates below a second and pads hours to two digits, unlike
        // MediaUtils.formatDuration's 1:02:05.
        assertEquals("00:00", saver.formatTime(999));
        assertEquals("02:05", saver.formatTime(125000));
        assertEquals("01:02:05", saver.formatTime(3725000));
    }

    private static int progress(SaveActivity saver, String line) {
        return ReflectionHelpers.callInstanceMethod(saver, "parseProgress", ClassParameter.from(String.class, line));
    }

    @Test
    public void sliceBarKeepsItsRangeAndFollowsTheNearerThumb() {
        VideoSliceSeekBar bar = new VideoSliceSeekBar(RuntimeEnvironment.getApplication());
        List<String> changes = new ArrayList<>();
        bar.setSeekBarChangeListener((left, right) -> changes.add(left + "-" + right));
        bar.setMaxValue(10000);
        bar.setProgressMinDiff(1000);
        // Traced with max 10000 and gap 1000: 20000 is capped to 10000, 9500 drops to 10000 − 1000
        // = 9000, -5 rises to 0, 500 rises to 0 + 1000, and 8000 is kept.
        bar.setRightProgress(20000);
        bar.setLeftProgress(9500);
        bar.setLeftProgress(-5);
        bar.setRightProgress(500);
        bar.setRightProgress(8000);
        assertEquals(Arrays.asList("0-10000", "9000-10000", "0-10000", "0-1000", "0-8000"), changes);
        // Thumb radius 10 at density 1: the value v is at x = 10 + v / 10.
        bar.layout(0, 0, 1020, 30);
        // Down at 610 is nearer the right thumb at 810 and sets it to 6000. The move to 30 gives
        // 200, which is raised to 1000. Down at 0 is 10 from the left thumb and 110 from the
        // right, so the left thumb takes -100, clamped to 0.
        touch(bar, MotionEvent.ACTION_DOWN, 610);
        touch(bar, MotionEvent.ACTION_MOVE, 30);
        touch(bar, MotionEvent.ACTION_DOWN, 0);
        assertEquals(1, bar.getSelectedThumb());
        bar.setSliceBlocked(true);
        // While blocked, this touch adds no change, so exactly three entries follow the first
        // five.
        touch(bar, MotionEvent.ACTION_DOWN, 510);
        assertEquals(Arrays.asList("0-6000", "0-1000", "0-1000"), changes.subList(5, changes.size()));
    }

    private static void touch(View view, int action, float x) {
        // Down and event times are 0, and y 15 is mid-height of the 30-pixel layout; onTouchEvent
        // is called directly, without dispatch.
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 15, 0));
    }
}
