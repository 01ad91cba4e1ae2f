/*
 * Shows the stored progress as a whole percent; the int cast truncates, so 99.7 is shown as 99%.
 */
package com.selreno.addsongstovideo.videomix.activity;

class TrimProgressUiRunnable implements Runnable {
    final TrimFfmpegProgressRunnable task;

    TrimProgressUiRunnable(TrimFfmpegProgressRunnable task) {
        this.task = task;
    }

    public void run() {
        this.task.activity.progressText.setText("Creating Video... " + (int) this.task.progress + "%");
    }
}
