/*
 * When the mix screen's video is prepared, records its duration, registers
 * VideoSliceChangeListener and sets the video range bar to span the whole video.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.media.MediaPlayer;
import android.util.Log;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final AddAudioInVideo activity;

    VideoPreparedListener(AddAudioInVideo activity) {
        this.activity = activity;
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.durationMs = activity.videoView.getDuration();
        activity.videoSeekBar.setSeekBarChangeListener(new VideoSliceChangeListener(this));
        activity.videoSeekBar.setMaxValue(mediaPlayer.getDuration());
        activity.videoSeekBar.setLeftProgress(0);
        activity.videoSeekBar.setRightProgress(mediaPlayer.getDuration());
        activity.videoSeekBar.setProgressMinDiff(0);
        // This block repeats the full-range setup above. It runs for any selectionState but 1,
        // e.g. 0 after a reset, so only state 1 gets the setup once.
        if (AddAudio.selectionState != 1) {
            Log.i("jj", "onPrepared: ");
            activity.videoSeekBar.setMaxValue(mediaPlayer.getDuration());
            activity.videoSeekBar.setLeftProgress(0);
            activity.videoSeekBar.setRightProgress(mediaPlayer.getDuration());
            activity.videoSeekBar.setProgressMinDiff(0);
        }
    }
}
