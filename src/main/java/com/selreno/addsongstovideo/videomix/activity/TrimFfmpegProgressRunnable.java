/*
 * Holds one progress value and sends it to the UI thread through runOnUiThread, so it is safe to
 * run from any thread.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.util.Log;

class TrimFfmpegProgressRunnable implements Runnable {
    final SaveTrimActivity activity;
    final double progress;

    TrimFfmpegProgressRunnable(SaveTrimActivity activity, double progress) {
        this.activity = activity;
        this.progress = progress;
    }

    public void run() {
        Log.e("timeToatal", "progress __" + this.progress);
        this.activity.runOnUiThread(new TrimProgressUiRunnable(this));
    }
}
