/*
 * Runs a bundled ffmpeg binary on a background task to join a trimmed clip of the source video
 * with a trimmed clip of an audio file into a new MP4, then plays the result and offers sharing.
 * onCreate reads paths and trim values from the launching Intent and starts SaveTask, whose
 * doInBackground builds the command and calls runFfmpeg; each stderr line goes through
 * parseProgress, which posts a percentage to the main thread. onPostExecute publishes the file
 * path into outputPath and only then calls showSharePanel, which enables the share buttons and
 * wires the player. Playback progress is driven by one shared handler and runnable, rescheduled
 * through scheduleProgressUpdate and cancelled on seek and destroy.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.github.ybq.android.spinkit.SpinKitView;
import com.selreno.addsongstovideo.videomix.R;
import com.selreno.addsongstovideo.videomix.util.MediaUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SaveActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private int duration;
    private SpinKitView loadingView;
    private FrameLayout frameLayout;
    /**
     * tempOutputPath first holds the output folder and then the full file path; it is written on
     * the background thread and read back in onPostExecute.
     */
    private String videoPath, tempOutputPath;
    TextView progressText;
    /**
     * Stays null until onPostExecute confirms the file exists; onClick builds shareIntent only
     * when it is non-empty, and the share buttons stay disabled until then.
     */
    private String outputPath;
    private String[] ffmpegCommand;
    private ImageView thumbnailView;
    VideoView videoView;
    TextView elapsedText, durationText;
    ImageView playPauseView;
    SeekBar seekBar;
    /**
     * Both go to ffmpeg as bare numbers, which it reads as seconds; "-t" takes a length, so
     * endPosition acts as the clip length, which is also why parseProgress and postProgress divide
     * by it.
     */
    private int leftPosition, endPosition;

    /**
     * Cleared here when playback starts from onClick.
     */
    boolean paused;

    /**
     * Set from the seek bar in onStopTrackingTouch.
     */
    int seekPosition;

    /**
     * Kept in a field so runFfmpeg can poll and destroy the same process from its loop and its
     * finally block.
     */
    private Process ffmpegProcess;
    private LinearLayout facebookLayout;
    private LinearLayout whatsappLayout;
    private LinearLayout instaLayout;
    private LinearLayout moreLayout;
    private LinearLayout videoContainer;
    private String audioPath;
    private String sourcePath;
    Intent shareIntent;
    /**
     * Returned for stderr lines that carry no "time=" stamp, so the reported percentage holds its
     * last value.
     */
    private int lastProgress = 0;
    private ImageView backButton;
    private ImageView homeButton;

    /**
     * Created during field initialisation, so it posts to the thread that builds the activity, the
     * main thread.
     */
    Handler handler = new Handler();
    /**
     * The same instance is always posted, which lets removeCallbacks cancel any pending copy of
     * it.
     */
    Runnable progressRunnable = new ProgressUpdater(SaveActivity.this);

    Long elapsedMillis = 0L;

    // matches ffmpeg's "time=hh:mm:ss.xx" progress output
    String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";


    /**
     * Called from the background thread, so the result is posted to the main looper; for example
     * totalSecond 15 with endPosition 60 posts 25.0.
     */
    private void postProgress(float totalSecond) {
        double progress = (double) totalSecond * 100.0 / endPosition;
        new Handler(Looper.getMainLooper()).post(new SaveProgressRunnable(this, progress));
    }

    /**
     * Accepts null so both the loop exit and the finally block in runFfmpeg can call it without
     * checks.
     */
    public static void destroyProcess(Process process) {
        if (process != null) {
            process.destroy();
        }
    }

    /**
     * Every match in the line is converted, and the last one wins; "time=00:01:30.50" gives 0*3600
     * + 1*60 + 30.5 = 90.5 seconds, and with endPosition 181 that is 50 percent, which is also
     * posted through postProgress.
     */
    private int parseProgress(String line) {
        int progress = 0;
        Pattern timePatternItem = Pattern.compile(timePattern);
        Matcher timeMatcher = timePatternItem.matcher(line);

        // A line containing "time=" but no matching stamp skips the loop, so 0 is stored as
        // lastProgress and returned.
        if (!TextUtils.isEmpty(line) && line.contains("time=")) {
            while (timeMatcher.find()) {
                String outputSimple = timeMatcher.group();
                outputSimple = outputSimple.substring(outputSimple.lastIndexOf('=') + 1);
                String[] splits = outputSimple.split(":");
                float second = 3600 * Float.valueOf(splits[0]) + 60 * Float.valueOf(splits[1]) + Float.valueOf(splits[2]);
                Log.e("time", "totalSecond:" + second);
                progress = (int)(100 * second / endPosition);
                Log.e("time","endPos:"+endPosition);
                postProgress(second);
            }
            lastProgress = progress;
            return progress;
        } else {
            Log.e("time", "not contain time " + line);
        }
        return lastProgress;
    }

    /**
     * exitValue throws IllegalThreadStateException while the process is still running, so a normal
     * return means it has exited; a null process counts as finished.
     */
    public static boolean isProcessFinished(Process process) {
        if (process == null) {
            return true;
        }

        boolean isFinished = false;
        try {
            process.exitValue();
            isFinished = true;
        } catch (IllegalThreadStateException e) {
            isFinished = false;
        }
        return isFinished;
    }

    /**
     * Must run after outputPath is set, since the player is loaded from it; the activity itself
     * handles clicks on the video, its overlay and the play button, and receives seek bar events.
     */
    private void initVideoPlayer() {
        homeButton.setVisibility(View.VISIBLE);
        videoView.setVideoPath(outputPath);
        videoView.setOnPreparedListener(new SavePreparedListener(this));
        findViewById(R.id.list_item_video_clicker).setOnClickListener(SaveActivity.this);
        videoView.setOnClickListener(SaveActivity.this);
        playPauseView.setOnClickListener(SaveActivity.this);
        seekBar.setOnSeekBarChangeListener(SaveActivity.this);
        videoView.setOnCompletionListener(new SaveCompletionListener(this));
    }

    /**
     * Swaps the frame layout for the video container, wires the player and enables the four share
     * buttons that onCreate disabled.
     */
    private void showSharePanel() {
        frameLayout.setVisibility(View.GONE);
        videoContainer.setVisibility(View.VISIBLE);
        homeButton.setVisibility(View.VISIBLE);
        initVideoPlayer();
        facebookLayout.setEnabled(true);
        whatsappLayout.setEnabled(true);
        instaLayout.setEnabled(true);
        moreLayout.setEnabled(true);
    }

    /**
     * Blocks its caller until ffmpeg exits, so it must only run off the main thread, as SaveTask
     * does.
     */
    private void runFfmpeg() {
        try {

            for (String s : ffmpegCommand
                ) {
                Log.e("print","showProgress: " + s);
            }
            ffmpegProcess = null;
            // exec with a String array passes each argument as given, with no shell parsing, so
            // paths with spaces need no quoting.
            ffmpegProcess = Runtime.getRuntime().exec(ffmpegCommand);

            // ffmpeg reports its progress on stderr
            BufferedReader reader = new BufferedReader(new InputStreamReader(ffmpegProcess.getErrorStream()));
            // readLine blocks until a line or end of stream arrives; null lines are skipped and
            // the loop polls the process again.
            while (!isProcessFinished(ffmpegProcess)) {

                String line = reader.readLine();

                if (line != null) {

                    Log.e("process", line);
                    // Maps parse percent into 25 to 100 for the log; 50 percent gives (int)(75 *
                    // 0.5 + 25) = 62.
                    Log.e("per","" + ((int) (75f * parseProgress(line) / 100f + 25)));

                }
            }

            destroyProcess(ffmpegProcess);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            destroyProcess(ffmpegProcess);
        }
    }
    /**
     * duration / 1000 is integer division, so fractions of a second are dropped before scaling;
     * progress 50 with duration 125500 gives 125 * 0.5 = 62.5, cast to 62, returned as 62000.
     */
    public int percentToMillis(int progress, int duration) {
        double percent = (double) progress / 100.0;
        double seconds = duration / 1000;
        return (int) (seconds * percent) * 1000;
    }

    @SuppressLint("DefaultLocale")
    public String formatTime(long millis) {
        if (millis < 1000) {
            return String.format("%02d:%02d", 0, 0);
        }
        long seconds = millis / 1000;
        long hour = seconds / 3600;
        long minute = (seconds % 3600) / 60;
        // Subtracts whole hours and whole minutes, leaving the seconds within the current minute.
        seconds = seconds - (hour * 3600 + ((seconds - (hour * 3600)) / 60) * 60);
        if (hour == 0) {
            return String.format("%02d:%02d", minute, seconds);
        }
        return String.format("%02d:%02d:%02d", hour, minute, seconds);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (this.outputPath != null && !this.outputPath.isEmpty()) {
            this.shareIntent = new Intent("android.intent.action.SEND");
            this.shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)+" Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
            Uri screenshotUri;
            // From API 23 the file is shared as a FileProvider content URI; older versions fall
            // back to a plain file URI.
            if(android.os.Build.VERSION.SDK_INT>=23)
                screenshotUri = FileProvider.getUriForFile(this, "com.selreno.addsongstovideo.videomix.provider", new File(outputPath));
            else
                screenshotUri = Uri.fromFile(new File(outputPath));

            this.shareIntent.putExtra("android.intent.extra.STREAM", screenshotUri);

        }
        switch (v.getId()) {
            case R.id.ll_facebook:
                try {
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)+" Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
                    Uri screenshotUri;
                    if(android.os.Build.VERSION.SDK_INT>=23)
                        screenshotUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(outputPath));
                    else
                        screenshotUri = Uri.fromFile(new File(outputPath));

                    intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                    // Limits the intent to one app; if it is missing, startActivity throws and the
                    // catch shows a toast.
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_whatsapp:
                try {
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)+" Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
                    Uri screenshotUri;
                    if(android.os.Build.VERSION.SDK_INT>=23)
                        screenshotUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(outputPath));
                    else
                        screenshotUri = Uri.fromFile(new File(outputPath));

                    intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_insta:
                try {
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)+" Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
                    Uri screenshotUri;
                    if(android.os.Build.VERSION.SDK_INT>=23)
                        screenshotUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(outputPath));
                    else
                        screenshotUri = Uri.fromFile(new File(outputPath));

                    intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ll_more:
                Intent intent = new Intent();
                intent.setType("video/*");
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)+" Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
                Uri screenshotUri;
                if(android.os.Build.VERSION.SDK_INT>=23)
                    screenshotUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(outputPath));
                else
                    screenshotUri = Uri.fromFile(new File(outputPath));

                intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                // The chooser lists every app that handles a video send, so this case needs no try
                // block.
                startActivity(Intent.createChooser(intent, "Share Image using"));
                break;
            case R.id.videoView:
            case R.id.list_item_video_clicker:
            case R.id.ivPlayPause:
                // Toggles playback; only the start path reschedules the progress updater.
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                    paused = false;
                    scheduleProgressUpdate();

                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);

        loadNativeAd();

        homeButton = (ImageView) findViewById(R.id.iv_home);
        homeButton.setOnClickListener(new SaveHomeClickListener(this));
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new SaveBackClickListener(this));

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        loadingView = (SpinKitView) findViewById(R.id.spin_kit);
        progressText = (TextView) findViewById(R.id.txtper);
        thumbnailView = (ImageView) findViewById(R.id.ivImage);
        // videoPath feeds the thumbnail and sourcePath the ffmpeg command, both from the same
        // extra.
        videoPath = getIntent().getStringExtra("videopath");
        sourcePath = getIntent().getStringExtra("videopath");
        // Missing extras default to 0.
        leftPosition = getIntent().getIntExtra("leftpos", 0);
        endPosition = getIntent().getIntExtra("endpos", 0);
        duration = getIntent().getIntExtra("duration", 0);
        audioPath = getIntent().getStringExtra("audio");

        // Glide loads the video at this path into the thumbnail view while the mix is being made.
        if (videoPath != null)
            Glide.with(this).load(videoPath).into(thumbnailView);

        videoContainer = (LinearLayout) findViewById(R.id.rvVideo);
        videoView = (VideoView) findViewById(R.id.videoView);

        elapsedText = (TextView) findViewById(R.id.tvDuration1);
        durationText = (TextView) findViewById(R.id.tvDuration);
        playPauseView = (ImageView) findViewById(R.id.ivPlayPause);
        seekBar = (SeekBar) findViewById(R.id.sbVideo);

        facebookLayout = (LinearLayout) findViewById(R.id.ll_facebook);
        facebookLayout.setOnClickListener(this);
        whatsappLayout = (LinearLayout) findViewById(R.id.ll_whatsapp);
        whatsappLayout.setOnClickListener(this);
        instaLayout = (LinearLayout) findViewById(R.id.ll_insta);
        instaLayout.setOnClickListener(this);
        moreLayout = (LinearLayout) findViewById(R.id.ll_more);
        moreLayout.setOnClickListener(this);

        facebookLayout.setEnabled(false);
        whatsappLayout.setEnabled(false);
        instaLayout.setEnabled(false);
        moreLayout.setEnabled(false);
        homeButton.setVisibility(View.INVISIBLE);
        frameLayout = (FrameLayout) findViewById(R.id.frmll);
        if(outputPath!=null){
            frameLayout.setVisibility(View.GONE);
            showSharePanel();
        }
        // Starts the save: doInBackground runs ffmpeg off the main thread, and onPostExecute
        // returns to it.
        new SaveTask().execute();
    }

    @Override
    protected void onDestroy() {
        // Removing the callbacks keeps the progress runnable from running after the activity is
        // gone.
        videoView.stopPlayback();
        handler.removeCallbacks(progressRunnable);
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback when the activity leaves the foreground and sets the play/pause icon.
        videoView.pause();
        playPauseView.setImageResource(R.drawable.ic_pause);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops progress updates so they don't move the seek bar while the user drags it.
        handler.removeCallbacks(progressRunnable);
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressRunnable);

        seekPosition = percentToMillis(seekBar.getProgress(), videoView.getDuration());
        // Updates resume only if the video is still playing after the seek.
        videoView.seekTo(seekBar.getProgress());
        if (videoView.isPlaying()) {
            scheduleProgressUpdate();
        }
    }

    /**
     * AsyncTask runs onPreExecute, then doInBackground on a worker thread, then onPostExecute on
     * the main thread.
     */
    class SaveTask extends AsyncTask<Void, Integer, Void> {

        private SaveTask() {
        }

        @Override
        protected Void doInBackground(Void... arg0) {


            // The output folder sits under the external storage root, named by a string resource,
            // and is created if missing.
            tempOutputPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/" + getResources().getString(R.string.folder_name);
            File outputDirectory = new File(tempOutputPath);
            if (!outputDirectory.exists()) {
                outputDirectory.mkdirs();
            }
            // The current time in milliseconds in the name makes each save a separate file.
            tempOutputPath = outputDirectory.getAbsolutePath() + "/Mix_" + System.currentTimeMillis() + ".mp4";


            // "-ss" and "-t" before each "-i" trim that input; the video stream is copied
            // unchanged, the audio is encoded to AAC, the maps take video from the first input and
            // audio from the second, and the final "-t" caps the output at endPosition seconds.
            ffmpegCommand = new String[]{"/data/data/" + getPackageName() + "/ffmpeg", "-ss", "" + leftPosition, "-t", "" + endPosition, "-i",
                    sourcePath,
                    "-ss", "" + MediaUtils.sliceStart, "-t", "" + MediaUtils.sliceEnd, "-i", audioPath, "-c:v", "copy", "-c:a", "aac", "-strict", "-2", "-map", "0:v:0", "-map", "1:a:0",
                    "-t", endPosition + "", tempOutputPath};
            // Returns only after ffmpeg exits, so onPostExecute sees the finished file.
            runFfmpeg();
            System.out.println("input = " + ffmpegCommand);
            System.out.println("output = " + outputPath);


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // ffmpeg wrote no file when it could not start or failed, so there is nothing to show.
            if (!new File(tempOutputPath).exists()) {
                Toast.makeText(SaveActivity.this, "Video could not be saved", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // Scanning adds the new file to the media store so other apps can find it.
            MediaScannerConnection.scanFile(SaveActivity.this, new String[]{tempOutputPath},
                    null, new SaveScanListener(this));
            // outputPath must be set before showSharePanel, because initVideoPlayer loads the
            // player from it.
            outputPath = tempOutputPath;

            frameLayout.setVisibility(View.GONE);
            showSharePanel();
        }

        @Override
        protected void onPreExecute() {
        }
    }

    /**
     * The placement id comes from a string resource; loadAd returns at once, and SaveAdListener
     * receives the ad and view attributes.
     */
    void loadNativeAd() {
        NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes();
        NativeBannerAd nativeBannerAd = new NativeBannerAd(this,
                getResources().getString(R.string.fb_native_banner));
        nativeBannerAd.setAdListener(new SaveAdListener(this, viewAttributes, nativeBannerAd));
        nativeBannerAd.loadAd();

    }

    /**
     * Removing before posting leaves at most one pending copy of the runnable, so repeated play
     * clicks don't stack updates; the first runs 100 ms later.
     */
    public void scheduleProgressUpdate() {
        try {
            handler.removeCallbacks(progressRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.postDelayed(progressRunnable, 100);
    }
}
