/*
 * When the song's player is prepared, sets the audio range bar to span the whole track, registers
 * AudioSliceChangeListener as its callback, and fills the range labels with 00:00 and the
 * formatted track length.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.media.MediaPlayer;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final AddAudioInVideo activity;

    AudioPreparedListener(AddAudioInVideo activity) {
        this.activity = activity;
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        this.activity.audioSeekBar.setSeekBarChangeListener(new AudioSliceChangeListener(this));
        this.activity.audioSeekBar.setMaxValue(mediaPlayer.getDuration());
        this.activity.audioSeekBar.setLeftProgress(0);
        this.activity.audioSeekBar.setRightProgress(mediaPlayer.getDuration());
        this.activity.audioSeekBar.setProgressMinDiff(0);
        this.activity.startAudioText.setText("00:00");
        // A formatting failure is only logged, so the end label keeps whatever text it had before.
        try {
            this.activity.endAudioText.setText(AddAudioInVideo.formatTime(mediaPlayer.getDuration()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
