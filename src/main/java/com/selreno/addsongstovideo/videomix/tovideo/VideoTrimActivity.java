/*
 * Shows a chosen video, lets the user pick a slice of it on a VideoSliceSeekBar and play just that
 * slice, and manages a banner ad and an interstitial ad. onCreate gets the video path from the
 * "song" intent extra or from a retained TimeRange, wires up views and listeners, and tries to
 * load a MediaStore thumbnail. Pressing play seeks to the slice's left edge and starts
 * PlaybackHandler. The handler polls the position every 50 ms, moves the seek bar's marker and
 * pauses at the right edge. Fields such as leftPosition, endPosition and saveAfterAd are
 * package-visible so the separate listener classes can read them.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.selreno.addsongstovideo.videomix.R;

import java.util.EnumSet;
import java.util.concurrent.TimeUnit;

public class VideoTrimActivity extends Activity {
    ImageView thumbnailView;
    ImageView playButton;
    LinearLayout toolbar;
    LinearLayout backButton;
    TextView fileNameText;
    TextView totalDurationText;
    long durationMs;
    Context appContext;
    /**
     * Slice start and end that InterstitialDismissListener copies into the SaveTrimActivity
     * intent.
     */
    int leftPosition;
    int endPosition;
    /**
     * Chooses what closing the interstitial does: true opens SaveTrimActivity, false finishes this
     * activity.
     */
    boolean saveAfterAd;
    InterstitialAd interstitialAd;
    VideoSliceSeekBar sliceSeekBar;
    VideoView videoView;
    TextView leftPointer;
    TextView rightPointer;
    String videoPath;
    MediaPlayer mediaPlayer;
    /**
     * Its label holds the video path; after a configuration change it is replaced by the retained
     * instance.
     */
    TimeRange videoSource;
    private PlaybackHandler playbackHandler;
    /**
     * Set false in onCreate and when PlaybackHandler stops playback at the slice end.
     */
    Boolean playing = false;
    private AdView adView;

    /**
     * The handler is created here, so it binds to the looper of the thread that constructs the
     * activity, which is the main thread.
     */
    public VideoTrimActivity() {
        this.videoSource = new TimeRange();
        this.playbackHandler = new PlaybackHandler();
    }

    /**
     * Formats as zero-padded minutes:seconds, and minutes are not wrapped into hours. For example,
     * 125000 ms gives "02:05" and 3700000 ms gives "61:40".
     */
    @SuppressLint({"NewApi"})
    public static String formatTime(long millis, boolean flag) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    /**
     * Also starts the banner ad request. Must run before initVideoView, which attaches a click
     * listener to playButton.
     */
    private void findViews() {
        this.adView = (AdView) this.findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
        this.leftPointer = (TextView) this.findViewById(R.id.left_pointer);
        this.rightPointer = (TextView) this.findViewById(R.id.right_pointer);
        this.sliceSeekBar = (VideoSliceSeekBar) this.findViewById(R.id.seekBar1);
        this.videoView = (VideoView) this.findViewById(R.id.videoView1);
        this.thumbnailView = (ImageView) this.findViewById(R.id.ivScreen);
        this.playButton = (ImageView) this.findViewById(R.id.btnPlayVideo);
    }

    private void initVideoView() {
        Log.i("jj", "initVideoView: ");
        this.videoView = (VideoView) this.findViewById(R.id.videoView1);
        this.videoView.setOnCompletionListener(new TrimPlaybackCompletionListener(this));
        this.videoView.setOnPreparedListener(new TrimPreparedListener(this));
        // Plays the path held in videoSource, so onCreate must set or restore it before this call.
        this.videoView.setVideoPath(this.videoSource.getLabel());
        this.playButton.setOnClickListener(new TrimPlayPauseClickListener(this));
        this.videoView.setOnCompletionListener(new TrimCompletionListener(this));
    }

    /**
     * Pauses if the video is playing. Otherwise it restarts from the slice's left edge, so
     * resuming never continues from the paused position.
     */
    final void togglePlayback() {
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
            this.playButton.setImageResource(R.drawable.ic_playy);
            this.sliceSeekBar.setSliceBlocked(true);
            this.sliceSeekBar.clearPlaybackPosition();
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
            }

        } else {
            this.videoView.seekTo(this.sliceSeekBar.getLeftProgress());
            this.videoView.start();
            this.sliceSeekBar.setPlaybackPosition(this.sliceSeekBar.getLeftProgress());
            // Starts the loop that moves the marker and stops at the right edge; scheduleUpdate
            // ignores the call if an update is already queued.
            this.playbackHandler.scheduleUpdate();
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.start();
            }

            this.playButton.setImageResource(R.drawable.ic_pause);
        }
    }

    /**
     * Builds the interstitial from the FBInterstitialAd string resource and preloads it with video
     * caching. InterstitialDismissListener decides what follows when it is closed.
     */
    void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this.getApplicationContext(), this.getString(R.string.FBInterstitialAd));
        this.interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
        this.interstitialAd.setAdListener(new InterstitialDismissListener(this));
    }

    /**
     * Looks for MediaStore videos whose _data contains the path, using a LIKE pattern such as
     * "%/storage/clip.mp4%". It takes the row with the highest _id and shows its mini thumbnail;
     * with no match the view keeps its current image.
     */
    public void loadThumbnail(Context context, String path) {
        String[] projection = new String[]{"_id", "_data", "_display_name", "_size", "duration", "date_added", "album"};
        String[] selectionArgs = new String[]{"%" + path + "%"};
        String sortOrder = " _id DESC";
        Cursor cursor = this.managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_data  like ?", selectionArgs, sortOrder);
        if (cursor.moveToFirst()) {
            Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(this.getContentResolver(), cursor.getLong(cursor.getColumnIndexOrThrow("_id")), MediaStore.Video.Thumbnails.MINI_KIND, null);
            this.thumbnailView.setImageBitmap(thumbnail);
        }

    }

    /**
     * Stops and releases the background player before asking, then nulls it so later null checks
     * skip it. The player stays released even if the user answers NO.
     */
    public void onBackPressed() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirm");
        builder.setMessage("Are you sure to Back ?");
        builder.setPositiveButton("YES", new ExitDialogClickListener(this));
        builder.setNegativeButton("NO", new DismissDialogClickListener(this));
        builder.create().show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_video_trim);
        this.toolbar = (LinearLayout) this.findViewById(R.id.toolbar_create);
        this.backButton = (LinearLayout) this.findViewById(R.id.btn_back);
        this.loadInterstitialAd();

        this.playing = false;
        this.appContext = this;
        this.fileNameText = (TextView) this.findViewById(R.id.textfilename);
        this.totalDurationText = (TextView) this.findViewById(R.id.textTotalDuration);
        this.findViews();
        // A non-null value is the TimeRange kept across a configuration change; the intent is read
        // only on a fresh start.
        Object lastInstance = this.getLastNonConfigurationInstance();
        if (lastInstance != null) {
            this.videoSource = (TimeRange) lastInstance;
        } else {
            // The launching intent must carry a "song" string extra holding the video path. Its
            // last path segment becomes the shown name, so "/storage/Movies/clip.mp4" shows
            // "clip.mp4".
            Bundle extras = this.getIntent().getExtras();
            this.videoSource.setLabel(extras.getString("song"));
            String[] pathParts = extras.getString("song").split("/");
            this.fileNameText.setText(pathParts[pathParts.length - 1]);
            this.videoPath = this.getIntent().getStringExtra("song");
        }

        // Runs after findViews and after videoSource is set, since it uses both.
        this.initVideoView();
        this.toolbar.setVisibility(View.VISIBLE);
        this.toolbar.setOnClickListener(new TrimSaveClickListener(this));
        this.backButton.setOnClickListener(new TrimBackClickListener(this));

        try {
            this.loadThumbnail(this.getApplicationContext(), this.videoSource.getLabel());
        } catch (Exception ignored) {
            // the thumbnail is optional
        }

    }

    protected void onPause() {
        super.onPause();
        // The thumbnail is made visible while the activity is paused.
        this.thumbnailView.setVisibility(View.VISIBLE);
    }

    /**
     * On return, a video that is still playing is paused and the play icon is restored.
     */
    protected void onResume() {
        super.onResume();
        if (this.videoView != null && this.videoView.isPlaying()) {
            this.videoView.pause();
            this.playButton.setImageResource(R.drawable.ic_playy);
        }

    }

    // Keeps the seek bar in step with playback and stops at the right edge of the slice.
    class PlaybackHandler extends Handler {
        /**
         * Posted with a 50 ms delay while playback is inside the slice; it calls scheduleUpdate to
         * queue the next pass.
         */
        private Runnable progressTask;
        /**
         * True while a message is queued, so repeated scheduleUpdate calls queue at most one.
         */
        private boolean updatePending;

        private PlaybackHandler() {
            this.updatePending = false;
            this.progressTask = new HandlerPostRunnable(this, VideoTrimActivity.this);
        }

        final void scheduleUpdate() {
            if (!this.updatePending) {
                this.updatePending = true;
                this.sendEmptyMessage(0);
            }

        }

        /**
         * Each pass clears the pending flag and moves the marker to the current position. It then
         * either schedules another pass or, if playback has stopped or reached getRightProgress,
         * pauses and resets. For example, with the right edge at 8000 ms, a position of 7950 ms
         * posts again and 8010 ms ends the loop.
         */
        public void handleMessage(final Message message) {
            updatePending = false;
            sliceSeekBar.setPlaybackPosition(videoView.getCurrentPosition());
            if (mediaPlayer != null) {
                mediaPlayer.isPlaying();
            }

            if (videoView.isPlaying() && videoView.getCurrentPosition() < sliceSeekBar.getRightProgress()) {
                this.postDelayed(this.progressTask, 50L);
            } else {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setImageResource(R.drawable.ic_playy);
                    playing = false;
                }

                // Runs whether the stop came from the right edge or from an outside pause, so a
                // pass still queued after togglePlayback paused the video also unblocks the slice.
                sliceSeekBar.setSliceBlocked(false);
                sliceSeekBar.clearPlaybackPosition();
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }

            }
        }
    }
}
