package com.selreno.addsongstovideo.videomix.activity;

import android.util.Log;

/**
 * Holds one progress value and hands the label update to the UI thread, since TextViews may only
 * change there.
 */
class SaveProgressRunnable implements Runnable {
    final SaveActivity activity;
    final double progress;

    SaveProgressRunnable(SaveActivity activity, double progress) {
        this.activity = activity;
        this.progress = progress;
    }

    public void run() {
        StringBuilder sb = new StringBuilder();
        sb.append("progress __");
        sb.append(this.progress);
        Log.e("timeToatal", sb.toString());
        this.activity.runOnUiThread(new SaveProgressUiRunnable(this));
    }
}
