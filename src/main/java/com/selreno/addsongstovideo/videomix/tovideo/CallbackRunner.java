/*
 * A Runnable that asks the playback handler to schedule its next update each time it runs; run
 * never reads the stored activity.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

class CallbackRunner implements Runnable {
    final AddAudioInVideo.PlaybackHandler callback;
    final AddAudioInVideo activity;

    CallbackRunner(AddAudioInVideo.PlaybackHandler playbackHandler, AddAudioInVideo activity) {
        this.callback = playbackHandler;
        this.activity = activity;
    }

    public void run() {
        this.callback.scheduleUpdate();
    }
}
