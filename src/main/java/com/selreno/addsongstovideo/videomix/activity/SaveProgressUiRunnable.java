package com.selreno.addsongstovideo.videomix.activity;

import android.widget.TextView;

class SaveProgressUiRunnable implements Runnable {
    final SaveProgressRunnable task;

    SaveProgressUiRunnable(SaveProgressRunnable task) {
        this.task = task;
    }

    /**
     * Runs on the UI thread; the int cast truncates, so 42.9 shows as "Creating Video... 42%".
     */
    public void run() {
        TextView textView = this.task.activity.progressText;
        StringBuilder sb = new StringBuilder();
        sb.append("Creating Video... ");
        sb.append((int) this.task.progress);
        sb.append("%");
        textView.setText(sb.toString());
    }
}
