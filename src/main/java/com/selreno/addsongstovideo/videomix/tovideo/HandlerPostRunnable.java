/*
 * Runnable that PlaybackHandler posts with a 50 ms delay; running it asks the handler to queue its
 * next position update, which keeps the polling loop going.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

class HandlerPostRunnable implements Runnable {
    final VideoTrimActivity.PlaybackHandler handler;
    final VideoTrimActivity activity;

    HandlerPostRunnable(VideoTrimActivity.PlaybackHandler handler, VideoTrimActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    public void run() {
        this.handler.scheduleUpdate();
    }
}
