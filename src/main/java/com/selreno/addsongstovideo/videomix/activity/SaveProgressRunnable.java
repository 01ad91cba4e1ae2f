/*
 * Holds one progress value and passes it to the UI thread, because the progress text may only be
 * changed there.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.util.Log;

class SaveProgressRunnable implements Runnable {
    final SaveActivity activity;
    final double progress;

    SaveProgressRunnable(SaveActivity activity, double progress) {
        this.activity = activity;
        this.progress = progress;
    }

    public void run() {
        Log.e("timeToatal", "progress __" + this.progress);
        this.activity.runOnUiThread(new SaveProgressUiRunnable(this));
    }
}
