/*
 * Screen that plays a video, given as a path in the "song" intent extra, inside a range chosen on
 * a VideoSliceSeekBar. A picked song can be loaded into a MediaPlayer with its own
 * AudioSliceSeekBar. onCreate binds views and ads, then sets up the VideoView. A result with
 * request code 102 reads the song choice from the AddAudio statics and loads it, while code 101
 * closes the screen with RESULT_OK. togglePlayback starts playback at the slice's left edge, and
 * PlaybackHandler updates the seek-bar markers until the video reaches the right edge, then
 * pauses.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.selreno.addsongstovideo.videomix.R;
import com.selreno.addsongstovideo.videomix.audiofile.AudioIds;

import java.io.IOException;
import java.util.EnumSet;
import java.util.concurrent.TimeUnit;

public class AddAudioInVideo extends Activity {
    TextView audioNameText;
    LinearLayout backButtonLayout;
    LinearLayout addButtonLayout, audioSelectLayout;
    private com.google.android.gms.ads.AdView adView;

    Button addButton, otherAddButton;
    AudioSliceSeekBar audioSeekBar;
    Boolean audioPlaying = false;
    MediaPlayer audioPlayer;
    Context context;
    Button closeButton;
    long durationMs;
    TextView leftPointer;
    int endPosition;
    int leftPosition;
    LinearLayout createToolbar;
    TextView rightPointer;
    TextView startAudioText;
    TextView endAudioText;
    String videoPath;
    TextView fileNameText;
    TextView totalDurationText;
    InterstitialAd interstitialAd;
    boolean saveAfterAd;
    /**
     * There is one handler per activity. Its scheduled flag keeps at most one scheduleUpdate
     * message pending.
     */
    PlaybackHandler playbackHandler = new PlaybackHandler();
    /**
     * This field is static, so it outlives the activity instance. It is used as the video slice's
     * left edge when a song is loaded.
     */
    static int savedLeftProgress;
    ImageView screenImage;
    VideoSliceSeekBar videoSeekBar;
    /**
     * The label holds the video file path. After a configuration change this object is replaced by
     * the retained instance.
     */
    TimeRange videoSource = new TimeRange();
    VideoView videoView;


    /**
     * The handler is created with the activity on the main thread, so its passes may touch the
     * views directly.
     */
    class PlaybackHandler extends Handler {

        private boolean scheduled = false;
        private Runnable progressTick = new CallbackRunner(this, AddAudioInVideo.this);

        private PlaybackHandler() {
        }

        /**
         * The flag stops a second message from being queued before the first is handled, so
         * repeated calls lead to a single update.
         */
        final void scheduleUpdate() {
            if (!scheduled) {
                scheduled = true;
                sendEmptyMessage(0);
            }
        }


        @Override
        public void handleMessage(Message message) {
            // The flag is cleared first so that a scheduleUpdate during or after this pass can
            // queue the next one.
            scheduled = false;
            AddAudioInVideo.this.videoSeekBar.setPlaybackPosition(AddAudioInVideo.this.videoView.getCurrentPosition());
            if (AddAudioInVideo.this.audioPlayer != null && AddAudioInVideo.this.audioPlayer.isPlaying()) {
                AddAudioInVideo.this.audioSeekBar.setPlaybackPosition(AddAudioInVideo.this.audioPlayer.getCurrentPosition());
            }
            // While the video plays left of the slice's right edge, progressTick is posted again
            // in 50 ms. With the right edge at 30,000 ms, position 29,980 keeps going and 30,020
            // stops.
            if (AddAudioInVideo.this.videoView.isPlaying() && AddAudioInVideo.this.videoView.getCurrentPosition() < AddAudioInVideo.this.videoSeekBar.getRightProgress()) {
                postDelayed(progressTick, 50);
                return;
            }
            // Once the video is past the right edge, it is paused so playback does not run beyond
            // the slice.
            if (AddAudioInVideo.this.videoView.isPlaying()) {
                AddAudioInVideo.this.videoView.pause();
                playButton.setImageResource(R.drawable.ic_playy);
                AddAudioInVideo.this.audioPlaying = false;
            }


            // At the end of a run, both slices are unblocked and their markers cleared. The song
            // is paused only if it is still playing.
            AddAudioInVideo.this.videoSeekBar.setSliceBlocked(false);
            AddAudioInVideo.this.videoSeekBar.clearPlaybackPosition();
            if (AddAudioInVideo.this.audioPlayer != null && AddAudioInVideo.this.audioPlayer.isPlaying()) {
                AddAudioInVideo.this.audioPlayer.pause();
                AddAudioInVideo.this.audioSeekBar.setSliceBlocked(false);
                AddAudioInVideo.this.audioSeekBar.clearPlaybackPosition();
            }
        }
    }

    ImageView playButton;


    /**
     * Gives the same text as formatTime for either flag value.
     */
    @SuppressLint("NewApi")
    public static String formatTimeWithFlag(long millis, boolean flag) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }


    /**
     * Minutes are not split into hours: 3,725,000 ms gives 62 minutes and 3,725 − 3,720 = 5
     * seconds, so the result is "62:05".
     */
    @SuppressLint("NewApi")
    public static String formatTime(long millis) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    /**
     * This must run before initVideoView, which sets a click listener on the playButton found
     * here. It also starts loading the banner ad.
     */
    private void bindViews() {
        adView = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        leftPointer = (TextView) findViewById(R.id.left_pointer);
        rightPointer = (TextView) findViewById(R.id.right_pointer);
        audioSeekBar = (AudioSliceSeekBar) findViewById(R.id.audioSeekBar);
        videoSeekBar = (VideoSliceSeekBar) findViewById(R.id.seekBar1);
        videoView = (VideoView) findViewById(R.id.videoView1);
        screenImage = (ImageView) findViewById(R.id.ivScreen);
        playButton = (ImageView) findViewById(R.id.btnPlayVideo);
        startAudioText = (TextView) findViewById(R.id.tvStartAudio);
        endAudioText = (TextView) findViewById(R.id.tvEndAudio);
        audioNameText = (TextView) findViewById(R.id.audio_name);
    }

    private void initVideoView() {

        Log.i("jj", "initVideoView: ");
        this.videoView = (VideoView) findViewById(R.id.videoView1);
        // VideoView keeps only one completion listener, so the PlayIconCompletionListener set last
        // is the one that gets called.
        this.videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
        this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
        // The label of videoSource is the video file path.
        this.videoView.setVideoPath(this.videoSource.getLabel());
        this.playButton.setOnClickListener(new PlayPauseClickListener(this));
        this.videoView.setOnCompletionListener(new PlayIconCompletionListener(this));
    }

    /**
     * Pauses if the video is playing; otherwise plays from the slice's left edge.
     */
    final void togglePlayback() {
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
            this.playButton.setImageResource(R.drawable.ic_playy);
            // While paused, the video slice is marked blocked and its marker cleared.
            // PlaybackHandler sets blocked back to false when a run ends.
            this.videoSeekBar.setSliceBlocked(true);
            this.videoSeekBar.clearPlaybackPosition();
            if (this.audioPlayer != null && this.audioPlayer.isPlaying()) {
                this.audioPlayer.pause();
                return;
            }
            return;
        }
        // Play always restarts at the slice's left edge, not where playback was paused.
        this.videoView.seekTo(this.videoSeekBar.getLeftProgress());
        this.videoView.start();
        this.videoSeekBar.setPlaybackPosition(this.videoSeekBar.getLeftProgress());
        this.playbackHandler.scheduleUpdate();
        // The song is rewound to its slice's left edge and started only when the player already
        // reports that it is playing.
        if (this.audioPlayer != null && this.audioPlayer.isPlaying()) {
            this.audioPlayer.seekTo(this.audioSeekBar.getLeftProgress());
            this.audioSeekBar.setPlaybackPosition(this.audioSeekBar.getLeftProgress());
            this.audioPlayer.start();
        }
        this.playButton.setImageResource(R.drawable.ic_pause);
    }

    /**
     * Loads an interstitial with video caching from the placement id in FBInterstitialAd. The
     * listener is attached after loadAd is called.
     */
    void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getString(R.string.FBInterstitialAd));
        interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
        interstitialAd.setAdListener(new MixInterstitialDismissListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A result of 101 with RESULT_OK passes RESULT_OK back and closes this screen.
                case 101:
                    setResult(RESULT_OK);
                    finish();
                    return;
                case 102:
                    // selectionState 1 means a song was chosen; its name and path come from the
                    // AddAudio statics.
                    if (AddAudio.selectionState == 1) {

                        audioSeekBar.clearPlaybackPosition();
                        createToolbar.setVisibility(View.VISIBLE);
                        // The previous player is released before a new one replaces it, so its
                        // native resources are not kept.
                        if (audioPlayer != null) {
                            audioPlayer.release();
                        }
                        audioPlayer = new MediaPlayer();
                        playButton.setBackground(getResources().getDrawable(R.drawable.ic_playy));
                        audioPlaying = false;
                        addButtonLayout.setVisibility(View.GONE);
                        audioSelectLayout.setVisibility(View.VISIBLE);
                        boolean opened = false;
                        try {
                            audioNameText.setText(AddAudio.songName);
                            audioPlayer.setDataSource(AddAudio.songPath);
                            // prepare is synchronous, so when it returns without throwing the song
                            // is ready.
                            audioPlayer.prepare();
                            opened = true;
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (!opened) {
                            // A song that cannot be opened is handled as no song chosen.
                            audioPlayer.release();
                            audioPlayer = null;
                            AddAudio.selectionState = 0;
                            // With selectionState now 0, the re-entry takes the no-song branch
                            // below, which resets the buttons and clears songPath.
                            onActivityResult(requestCode, resultCode, data);
                            return;
                        }

                        audioPlayer.setOnPreparedListener(new AudioPreparedListener(this));
                        // This replaces the prepared listener that initVideoView set on the
                        // VideoView.
                        videoView.setOnPreparedListener(new MutePreparedListener(this));
                        audioPlayer.setOnErrorListener(new ErrorIgnoreListener(this));
                        // While the video is paused, the slice's left edge is restored from
                        // savedLeftProgress, the video seeks there, and one handler pass refreshes
                        // the markers.
                        if (videoView != null && !videoView.isPlaying()) {
                            videoSeekBar.setLeftProgress(AddAudioInVideo.savedLeftProgress);
                            videoView.seekTo(videoSeekBar.getLeftProgress());
                            videoSeekBar.setPlaybackPosition(AddAudioInVideo.savedLeftProgress);
                            playbackHandler.scheduleUpdate();
                            return;
                        }
                        return;
                    }
                    // With no song chosen, the screen returns to the add-button state and the save
                    // toolbar is hidden.
                    playButton.setImageResource(R.drawable.ic_playy);
                    audioPlaying = false;
                    AddAudio.selectionState = 0;
                    AddAudio.songPath = "";
                    createToolbar.setVisibility(View.GONE);
                    addButtonLayout.setVisibility(View.VISIBLE);
                    audioSelectLayout.setVisibility(View.INVISIBLE);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The shared song choice is cleared before the dialog appears, so it is gone even if the
        // user answers NO.
        AddAudio.selectionState = 0;
        AddAudio.songPath = "";
        // The player is stopped and released here, playing or paused.
        if (this.audioPlayer != null) {
            this.audioPlayer.stop();
            this.audioPlayer.release();
            this.audioPlayer = null;
        }
        // The base onBackPressed is not called, so only the dialog's handlers decide whether the
        // screen closes.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Confirm");
        alertDialog.setMessage("Are you sure to Back ?");
        alertDialog.setPositiveButton("YES", new InterstitialShowClickListener(this));
        alertDialog.setNegativeButton("NO", new DismissDialogListener(this));
        alertDialog.create().show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_vid_cropper);
        createToolbar = (LinearLayout) findViewById(R.id.toolbar_create);
        backButtonLayout = (LinearLayout) findViewById(R.id.btn_back);
        otherAddButton = (Button) findViewById(R.id.imgbtn_otheradd);
        loadInterstitialAd();
        // Each new screen starts with no song chosen.
        AddAudio.selectionState = 0;
        AddAudio.songPath = "";
        audioPlaying = false;
        context = this;
        addButtonLayout = (LinearLayout) findViewById(R.id.lnr_imgbtnadd);
        audioSelectLayout = (LinearLayout) findViewById(R.id.lnr_audio_select);
        addButton = (Button) findViewById(R.id.imgbtn_add);
        fileNameText = (TextView) findViewById(R.id.textfilename);
        totalDurationText = (TextView) findViewById(R.id.textTotalDuration);
        bindViews();
        // A retained TimeRange takes priority over the intent. In that case videoPath and the file
        // name text are not set.
        Object lastCustom = getLastNonConfigurationInstance();
        if (lastCustom != null) {
            this.videoSource = (TimeRange) lastCustom;
        } else {
            Bundle extras = getIntent().getExtras();
            // The "song" extra is the video path; "a/b/clip.mp4" splits on "/" and shows
            // "clip.mp4".
            this.videoSource.setLabel(extras.getString("song"));
            String[] stringSplit = extras.getString("song").split("/");
            fileNameText.setText(stringSplit[stringSplit.length - 1]);
            videoPath = getIntent().getStringExtra("song");


        }
        // This is called after videoSource has its label, because setVideoPath reads that label.
        initVideoView();
        addButton.setOnClickListener(new OpenAudioPickerListener(this));
        otherAddButton.setOnClickListener(new OpenAudioPickerAltListener(this));
        closeButton = (Button) findViewById(R.id.imgbtn_close);
        closeButton.setOnClickListener(new ResetPlaybackListener(this));
        // The toolbar stays hidden until onActivityResult loads a song.
        createToolbar.setVisibility(View.GONE);
        createToolbar.setOnClickListener(new SaveClickListener(this));
        backButtonLayout.setOnClickListener(new BackClickListener(this));
        // Any failure finding the thumbnail leaves the screen image unchanged.
        try {
            showVideoThumbnail(getApplicationContext(), videoSource.getLabel());
        } catch (Exception e) {

        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // The still image covers the video while the screen is in the background.
        screenImage.setVisibility(View.VISIBLE);
        // The song stops with the screen; the next play tap starts it again with the video.
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A video still playing on return is paused and the play icon is shown, so playback
        // resumes only on a tap.
        if (videoView != null && videoView.isPlaying()) {

            this.videoView.pause();
            this.playButton.setImageResource(R.drawable.ic_playy);
        }
    }


    /**
     * Fills screenImage with the MediaStore mini thumbnail of the first matching video.
     * managedQuery leaves the cursor's lifetime to the activity.
     */
    public void showVideoThumbnail(Context context, String path) {
        // Matches MediaStore rows whose _data contains path, newest _id first, and uses only the
        // first row. A % or _ in path acts as a LIKE wildcard.
        Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "_display_name", "_size", "duration", "date_added", "album"}, "_data  like ?", new String[]{"%" + path + "%"}, " _id DESC");
        // With no matching row, the image stays as it was.
        if (cursor.moveToFirst()) {
            Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, AudioIds.getAudioId(cursor));
            cursor.getString(cursor.getColumnIndex("_data"));
            this.screenImage.setImageBitmap(MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), cursor.getLong(cursor.getColumnIndexOrThrow("_id")), MediaStore.Video.Thumbnails.MINI_KIND, null));
        }
    }
}
