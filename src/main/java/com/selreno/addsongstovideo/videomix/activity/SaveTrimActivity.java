/*
 * Trims a video named in the launching intent with an external ffmpeg binary, follows the run's
 * progress, and then lets the user play the cut file and share it. onCreate reads the path and
 * trim bounds, disables the share rows, hides the home button and starts TrimVideoTask. The task's
 * background step builds the command, and runFfmpeg reads ffmpeg's error stream line by line while
 * parseProgress turns each time= field into a percentage posted to the main thread. When the task
 * ends, a missing output file closes the screen; otherwise outputPath is set and showTrimmedResult
 * enables sharing and wires up the player. Playback progress runs through uiHandler and
 * progressRunnable, which scheduleProgressUpdate, the seek bar callbacks and onDestroy post and
 * cancel.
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

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SaveTrimActivity extends AppCompatActivity
    implements android.view.View.OnClickListener, android.widget.SeekBar.OnSeekBarChangeListener {

    // Trims the input video with ffmpeg in the background, then shows the result.
    class TrimVideoTask extends AsyncTask<Void, Integer, Void>
    {

        /**
         * Runs on the main thread after doInBackground returns, so it may touch views; success is
         * judged only by whether the output file exists, not by ffmpeg's exit status.
         */
        protected void onPostExecute(Void void1)
        {
            // ffmpeg wrote no file when it could not start or failed, so there is nothing to show.
            if(!(new File(tempOutputPath)).exists())
            {
                Toast.makeText(SaveTrimActivity.this, "Video could not be saved", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // Asks the media scanner to index the new file so other apps can find it;
            // TrimScanListener receives the task and is called when the scan completes.
            MediaScannerConnection.scanFile(SaveTrimActivity.this, new String[] {
                tempOutputPath
            }, null, new TrimScanListener(this));
            // outputPath is assigned only here, after the file check, so the share and playback
            // code is handed a path only when the file exists.
            outputPath = tempOutputPath;
            loadingFrame.setVisibility(View.GONE);
            showTrimmedResult();
        }

        protected void onPreExecute()
        {
        }

        /**
         * Runs on a worker thread and returns only after runFfmpeg has seen the process exit, so
         * the task lasts as long as the whole trim.
         */
        protected Void doInBackground(Void avoid[])
        {
            // Output folder under external storage, named by a string resource; if it cannot be
            // made, ffmpeg writes nothing and onPostExecute reports the failure.
            tempOutputPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/" + getResources().getString(R.string.folder_name);
            File file = new File(tempOutputPath);
            if(!file.exists())
            {
                file.mkdirs();
            }
            // The millisecond timestamp gives each run its own file name.
            tempOutputPath = file.getAbsolutePath() + "/Trim_" + System.currentTimeMillis() + ".mp4";
            // ffmpeg reads plain numbers as seconds. -ss before -i seeks the input to leftPos, -t
            // before -i limits how much input is read, and the second -t caps the output length,
            // both using endPos. -c:v copy and -c:a copy copy the streams without re-encoding, and
            // -strict -2 allows experimental encoders. The binary must already exist in the app's
            // data directory, or exec fails and no file is written.
            ffmpegCommand = (new String[] {
                "/data/data/" + getPackageName() + "/ffmpeg", "-ss", "" + leftPos, "-t", "" + endPos, "-i", inputPath, "-c:v", "copy", 
                "-c:a", "copy", "-strict", "-2", "-t", "" + endPos, tempOutputPath
            });
            runFfmpeg();
            System.out.println("input = " + ffmpegCommand);
            System.out.println("output = " + outputPath);
            return null;
        }

        /**
         * Private, so only SaveTrimActivity can create it; onCreate starts one on each creation of
         * the activity.
         */
        private TrimVideoTask()
        {
            
        }

    }

    /**
     * Null until a trim succeeds; onClick builds share intents from it and setupVideoListeners
     * plays it.
     */
    private String outputPath;
    private String videoPath;
    VideoView videoView;
    private LinearLayout videoContainer;
    private FrameLayout loadingFrame;
    TextView progressText;
    private SpinKitView spinKit;
    private String inputPath;
    int seekPosition;
    SeekBar seekBar;
    private ImageView homeButton;
    private ImageView backButton;
    TextView startDurationText;
    TextView durationText;
    ImageView playPauseButton;
    private ImageView thumbnailImage;
    /**
     * Argument array built in doInBackground and run by runFfmpeg; the first element is the
     * binary's path.
     */
    private String ffmpegCommand[];
    /**
     * Holds the folder path for a moment, then the full output file path that onPostExecute
     * checks.
     */
    private String tempOutputPath;
    /**
     * Trim start from the intent extra leftpos, default 0, passed to -ss.
     */
    private int leftPos;
    /**
     * Trim length from the intent extra endpos, default 0; passed to both -t options and used as
     * the divisor for progress percentages.
     */
    private int endPos;
    private int duration;
    /**
     * Last percentage parseProgress computed; it is returned for lines that have no time field.
     */
    private int lastPercent = 0;
    /**
     * Handle to the running ffmpeg, written by the worker thread in runFfmpeg.
     */
    private Process ffmpegProcess;
    private LinearLayout facebookLayout;
    private LinearLayout whatsappLayout;
    private LinearLayout instaLayout;
    private LinearLayout moreLayout;
    Intent shareIntent;
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper.
     */
    Handler uiHandler = new Handler();
    /**
     * Playback progress update; in this class it is posted only through scheduleProgressUpdate and
     * removed by the seek bar callbacks and onDestroy.
     */
    Runnable progressRunnable = new TrimProgressRunnable(this);
    boolean isPaused;
    Long elapsedMillis = 0L;
    // Matches the "time=hh:mm:ss.xx" progress field in ffmpeg's output
    String timePattern = "\\btime=\\b\\d\\d:\\d\\d:\\d\\d.\\d\\d";


    /**
     * Called from the worker thread, so the percentage is handed to the main looper for
     * TrimFfmpegProgressRunnable. Example: 45 seconds into an endPos of 90 posts 50.0. The
     * division is in double, so an endPos of 0 yields infinity or NaN instead of an exception.
     */
    private void postProgress(float totalSecond)
    {
        (new Handler(Looper.getMainLooper())).post(new TrimFfmpegProgressRunnable(this, totalSecond * 100D / endPos));
    }

    /**
     * Null-safe, so it can run from finally even when exec never assigned a process.
     */
    public static void destroyProcess(Process process)
    {
        if(process != null)
        {
            process.destroy();
        }
    }

    /**
     * Posts every time= match through postProgress and returns the percentage of the last one.
     * Example: time=00:01:30.50 gives 0*3600 + 1*60 + 30.50 = 90.5 seconds, and with endPos 181
     * the result is (int)50.0 = 50.
     */
    private int parseProgress(String line)
    {
        Pattern pattern = Pattern.compile(timePattern);
        Matcher matcher = pattern.matcher(line);
        // A line that contains time= but has no full hh:mm:ss.xx match leaves progress at 0, and
        // that 0 is stored in lastPercent.
        if(!TextUtils.isEmpty(line) && line.contains("time="))
        {
            int progress = 0;
            while(matcher.find())
            {
                String time = matcher.group();
                // Drops the leading time= and splits the rest into hours, minutes and seconds; the
                // seconds part keeps its fraction.
                String splits[] = time.substring(time.lastIndexOf('=') + 1).split(":");
                float second = Float.parseFloat(splits[0]) * 3600F + Float.parseFloat(splits[1]) * 60F + Float.parseFloat(splits[2]);
                Log.e("time", "totalSecond:" + second);
                // Float math, so an endPos of 0 gives infinity or NaN, which the int cast turns
                // into Integer.MAX_VALUE or 0.
                progress = (int)(100F * second / endPos);
                Log.e("time", "endPos:" + endPos);
                postProgress(second);
            }

            lastPercent = progress;
            return progress;
        } else
        {
            Log.e("time", "not contain time " + line);
            return lastPercent;
        }
    }

    /**
     * exitValue throws IllegalThreadStateException while the process is still running, and that is
     * the only case that returns false; a null process counts as finished.
     */
    public static boolean isProcessFinished(Process process)
    {
        if(process == null)
        {
            return true;
        }
        try
        {
            process.exitValue();
        }
        catch(IllegalThreadStateException illegalthreadstateexception)
        {
            return false;
        }
        return true;
    }

    /**
     * Loads the trimmed file into the player. The clicker view, the VideoView and the play/pause
     * icon all lead to the play/pause toggle in onClick, and the seek bar reports to this
     * activity.
     */
    private void setupVideoListeners()
    {
        homeButton.setVisibility(View.VISIBLE);
        videoView.setVideoPath(outputPath);
        videoView.setOnPreparedListener(new TrimPreparedListener(this));
        findViewById(R.id.list_item_video_clicker).setOnClickListener(this);
        videoView.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        videoView.setOnCompletionListener(new TrimCompletionListener(this));
    }

    /**
     * Called from onPostExecute once the output exists. The four share rows are enabled only here,
     * after outputPath is set.
     */
    private void showTrimmedResult()
    {
        loadingFrame.setVisibility(View.GONE);
        videoContainer.setVisibility(View.VISIBLE);
        homeButton.setVisibility(View.VISIBLE);
        setupVideoListeners();
        facebookLayout.setEnabled(true);
        whatsappLayout.setEnabled(true);
        instaLayout.setEnabled(true);
        moreLayout.setEnabled(true);
    }

    // Runs the ffmpeg command and reads its error stream to follow the progress
    private void runFfmpeg()
    {
        try
        {
            for(String argument : ffmpegCommand)
            {
                Log.e("print", "showProgress: " + argument);
            }

            ffmpegProcess = null;
            // exec starts the binary directly with the array as its arguments; a missing binary
            // throws IOException, which is caught below.
            ffmpegProcess = Runtime.getRuntime().exec(ffmpegCommand);
            // ffmpeg writes its progress lines to stderr, so that is the stream read here; stdout
            // is not read.
            BufferedReader reader = new BufferedReader(new InputStreamReader(ffmpegProcess.getErrorStream()));
            // Loops until exitValue succeeds. readLine blocks until a line arrives or the stream
            // ends, and after that the null lines are skipped until the process exits.
            while(!isProcessFinished(ffmpegProcess))
            {
                String line = reader.readLine();
                if(line != null)
                {
                    Log.e("process", line);
                    // Maps the trim percentage into a 25 to 100 range for the log only. Example:
                    // 50 becomes 50 * 0.75 + 25 = 62.5, logged as 62.
                    Log.e("per", "" + (int)(parseProgress(line) * 75F / 100F + 25F));
                }
            }
            destroyProcess(ffmpegProcess);
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        finally
        {
            // Runs on both the normal path and the IOException path, so any started process is
            // destroyed before runFfmpeg returns.
            destroyProcess(ffmpegProcess);
        }
    }

    /**
     * Turns a 0 to 100 bar percentage of a millisecond duration into a millisecond position
     * rounded down to a whole second.
     */
    public int calcSeekPosition(int progress, int duration)
    {
        // duration / 1000 is integer division, so the duration is cut to whole seconds before
        // scaling and the result is a multiple of 1000. Example: progress = 50, duration = 125500
        // gives 125 * 0.5 = 62.5, cast to 62, returned as 62000.
        return (int)(progress / 100D * (duration / 1000)) * 1000;
    }

    @SuppressLint({"DefaultLocale"})
    public String formatTime(long millis)
    {
        // Anything under one second shows as 00:00, and hours appear only from one hour up.
        // Example: 65000 gives 01:05.
        if(millis < 1000L)
        {
            return String.format("%02d:%02d", 0, 0);
        }
        long seconds = millis / 1000L;
        long hour = seconds / 3600L;
        long minute = (seconds % 3600L) / 60L;
        // Seconds left after removing whole hours and minutes. Example: millis = 3725000 gives
        // seconds = 3725, hour = 1, minute = 2 and 5 left, shown as "01:02:05".
        seconds = seconds - (hour * 3600L + ((seconds - hour * 3600L) / 60L) * 60L);
        if(hour == 0L)
        {
            return String.format("%02d:%02d", minute, seconds);
        } else
        {
            return String.format("%02d:%02d:%02d", hour, minute, seconds);
        }
    }

    /**
     * Does nothing while the home button is hidden, that is, during the trim. Afterwards it opens
     * StartActivity and finishes this screen and the activities beneath it.
     */
    public void onBackPressed()
    {
        // finishAffinity closes every activity in this task after StartActivity is launched.
        if(homeButton.getVisibility() == View.VISIBLE)
        {
            startActivity(new Intent(this, StartActivity.class));
            finishAffinity();
            super.onBackPressed();
        }
    }

    public void onClick(View view)
    {
        // Once a file exists, every click refills the shareIntent field using the fixed provider
        // authority; the cases below build their own intents with the package name plus .provider.
        if(outputPath != null && !outputPath.isEmpty())
        {
            shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("video/*");
            shareIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
            Uri uri;
            // From API 23 a FileProvider content URI is shared; older versions share the plain
            // file URI.
            if(android.os.Build.VERSION.SDK_INT >= 23)
            {
                uri = FileProvider.getUriForFile(this, "com.selreno.addsongstovideo.videomix.provider", new File(outputPath));
            } else
            {
                uri = Uri.fromFile(new File(outputPath));
            }
            shareIntent.putExtra("android.intent.extra.STREAM", uri);
        }
        switch(view.getId())
        {
        // setPackage targets a single app, so startActivity throws when that app is missing and
        // the catch shows a toast. The next two cases work the same way with other packages.
        case R.id.ll_whatsapp:
            try
            {
                Intent intent1 = new Intent("android.intent.action.SEND");
                intent1.setType("video/*");
                intent1.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
                Uri uri1;
                if(android.os.Build.VERSION.SDK_INT >= 23)
                {
                    uri1 = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(outputPath));
                } else
                {
                    uri1 = Uri.fromFile(new File(outputPath));
                }
                intent1.putExtra("android.intent.extra.STREAM", uri1);
                intent1.setPackage("com.whatsapp");
                startActivity(intent1);
            }
            catch(Exception exception2)
            {
                Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_SHORT).show();
            }
            break;

        case R.id.ll_facebook:
            try
            {
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.setType("video/*");
                intent2.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
                Uri uri2;
                if(android.os.Build.VERSION.SDK_INT >= 23)
                {
                    uri2 = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(outputPath));
                } else
                {
                    uri2 = Uri.fromFile(new File(outputPath));
                }
                intent2.putExtra("android.intent.extra.STREAM", uri2);
                intent2.setPackage("com.facebook.katana");
                startActivity(intent2);
            }
            catch(Exception exception1)
            {
                Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_SHORT).show();
            }
            break;

        case R.id.ll_insta:
            try
            {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("video/*");
                intent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
                Uri uri3;
                if(android.os.Build.VERSION.SDK_INT >= 23)
                {
                    uri3 = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(outputPath));
                } else
                {
                    uri3 = Uri.fromFile(new File(outputPath));
                }
                intent.putExtra("android.intent.extra.STREAM", uri3);
                intent.setPackage("com.instagram.android");
                startActivity(intent);
            }
            catch(Exception exception)
            {
                Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();
            }
            break;

        case R.id.ll_more:
            Intent intent3 = new Intent("android.intent.action.SEND");
            intent3.setType("video/*");
            intent3.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
            Uri uri4;
            if(android.os.Build.VERSION.SDK_INT >= 23)
            {
                uri4 = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(outputPath));
            } else
            {
                uri4 = Uri.fromFile(new File(outputPath));
            }
            intent3.putExtra("android.intent.extra.STREAM", uri4);
            startActivity(Intent.createChooser(intent3, "Share Image using"));
            break;

        // All three play/pause views toggle playback. Starting clears isPaused and restarts
        // progress updates, while pausing leaves any pending update posted.
        case R.id.list_item_video_clicker:
        case R.id.videoView:
        case R.id.ivPlayPause:
            if(videoView.isPlaying())
            {
                videoView.pause();
            } else
            {
                videoView.start();
                isPaused = false;
                scheduleProgressUpdate();
            }
            break;
        }
    }

    /**
     * Reads the path and trim extras, keeps sharing disabled until the trim succeeds, then starts
     * the trim task.
     */
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_save);
        loadNativeAd();
        homeButton = (ImageView)findViewById(R.id.iv_home);
        homeButton.setOnClickListener(new TrimHomeClickListener(this));
        backButton = (ImageView)findViewById(R.id.iv_back);
        backButton.setOnClickListener(new TrimBackClickListener(this));
        if(getSupportActionBar() != null)
        {
            getSupportActionBar().hide();
        }
        spinKit = (SpinKitView)findViewById(R.id.spin_kit);
        progressText = (TextView)findViewById(R.id.txtper);
        thumbnailImage = (ImageView)findViewById(R.id.ivImage);
        // videoPath feeds the thumbnail and inputPath the ffmpeg -i argument; both come from the
        // same extra.
        videoPath = getIntent().getStringExtra("videopath");
        inputPath = getIntent().getStringExtra("videopath");
        leftPos = getIntent().getIntExtra("leftpos", 0);
        endPos = getIntent().getIntExtra("endpos", 0);
        duration = getIntent().getIntExtra("duration", 0);
        if(videoPath != null)
        {
            // Glide loads a frame of the source video into the image view.
            Glide.with(this).load(videoPath).into(thumbnailImage);
        }
        videoContainer = (LinearLayout)findViewById(R.id.rvVideo);
        videoView = (VideoView)findViewById(R.id.videoView);
        startDurationText = (TextView)findViewById(R.id.tvDuration1);
        durationText = (TextView)findViewById(R.id.tvDuration);
        playPauseButton = (ImageView)findViewById(R.id.ivPlayPause);
        seekBar = (SeekBar)findViewById(R.id.sbVideo);
        facebookLayout = (LinearLayout)findViewById(R.id.ll_facebook);
        facebookLayout.setOnClickListener(this);
        whatsappLayout = (LinearLayout)findViewById(R.id.ll_whatsapp);
        whatsappLayout.setOnClickListener(this);
        instaLayout = (LinearLayout)findViewById(R.id.ll_insta);
        instaLayout.setOnClickListener(this);
        moreLayout = (LinearLayout)findViewById(R.id.ll_more);
        moreLayout.setOnClickListener(this);
        facebookLayout.setEnabled(false);
        whatsappLayout.setEnabled(false);
        instaLayout.setEnabled(false);
        moreLayout.setEnabled(false);
        // onBackPressed does nothing while the home button is hidden, so back is ignored during
        // the trim.
        homeButton.setVisibility(View.INVISIBLE);
        loadingFrame = (FrameLayout)findViewById(R.id.frmll);
        if(outputPath != null)
        {
            loadingFrame.setVisibility(View.GONE);
            showTrimmedResult();
        }
        (new TrimVideoTask()).execute();
    }

    /**
     * Stops playback and drops any pending progress update so that it does not run after the
     * screen is destroyed.
     */
    protected void onDestroy()
    {
        videoView.stopPlayback();
        uiHandler.removeCallbacks(progressRunnable);
        super.onDestroy();
    }

    protected void onPause()
    {
        super.onPause();
        // Pauses playback when the screen leaves the foreground and resets the play/pause icon.
        videoView.pause();
        playPauseButton.setImageResource(R.drawable.ic_pause);
    }

    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
    }

    public void onStartTrackingTouch(SeekBar seekbar)
    {
        // Cancels pending progress updates while the user is dragging.
        uiHandler.removeCallbacks(progressRunnable);
    }

    public void onStopTrackingTouch(SeekBar seekbar)
    {
        uiHandler.removeCallbacks(progressRunnable);
        // seekPosition stores the bar percentage as a millisecond position rounded to whole
        // seconds, while the player is moved to the bar's raw value in milliseconds.
        seekPosition = calcSeekPosition(seekbar.getProgress(), videoView.getDuration());
        videoView.seekTo(seekbar.getProgress());
        // Updates resume only while playback is running; a paused video gets none until it is
        // started again.
        if(videoView.isPlaying())
        {
            scheduleProgressUpdate();
        }
    }

    /**
     * Requests a native banner ad using the placement id from resources. Loading is asynchronous,
     * and TrimAdListener receives the attributes and the ad to handle the result.
     */
    void loadNativeAd()
    {
        NativeAdViewAttributes nativeadviewattributes = new NativeAdViewAttributes();
        final NativeBannerAd adView = new NativeBannerAd(this, getResources().getString(R.string.fb_native_banner));
        adView.setAdListener(new TrimAdListener(this, nativeadviewattributes, adView));
        adView.loadAd();
    }

    /**
     * Removing any pending post first keeps at most one update queued, with the next one 100 ms
     * from now.
     */
    public void scheduleProgressUpdate()
    {
        try
        {
            uiHandler.removeCallbacks(progressRunnable);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        uiHandler.postDelayed(progressRunnable, 100L);
    }

}
