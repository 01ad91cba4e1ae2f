/*
 * When the trim video is prepared, records its duration and sets the slice bar to cover the whole
 * video, with TrimSliceChangeListener as its callback.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.media.MediaPlayer;

class TrimPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoTrimActivity activity;

    TrimPreparedListener(VideoTrimActivity activity) {
        this.activity = activity;
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        // TrimSliceChangeListener compares each selection's length against durationMs to decide
        // whether the save toolbar shows.
        this.activity.durationMs = this.activity.videoView.getDuration();
        this.activity.sliceSeekBar.setSeekBarChangeListener(new TrimSliceChangeListener(this));
        this.activity.sliceSeekBar.setMaxValue(mediaPlayer.getDuration());
        this.activity.sliceSeekBar.setLeftProgress(0);
        this.activity.sliceSeekBar.setRightProgress(mediaPlayer.getDuration());
        this.activity.sliceSeekBar.setProgressMinDiff(0);
    }
}
