/*
 * Once the trimmed video is prepared, sets the seek bar range and both time labels from the
 * player's duration and current position.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.media.MediaPlayer;

class TrimPreparedListener implements MediaPlayer.OnPreparedListener {
    final SaveTrimActivity activity;

    TrimPreparedListener(SaveTrimActivity activity) {
        this.activity = activity;
    }

    public void onPrepared(MediaPlayer mp) {
        try {
            mp.seekTo(100);
            // The maximum is 500 ms less than the duration, so a 10000 ms clip gives a bar that
            // tops out at 9500.
            this.activity.seekBar.setMax(mp.getDuration() - 500);
            this.activity.calcSeekPosition(mp.getDuration(), mp.getDuration());
            this.activity.startDurationText.setText(this.activity.formatTime(mp.getCurrentPosition()));
            this.activity.durationText.setText(this.activity.formatTime(mp.getDuration()));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
