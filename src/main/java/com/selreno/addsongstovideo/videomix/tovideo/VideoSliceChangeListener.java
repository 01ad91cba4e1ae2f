/*
 * Handles moves of the mix screen's video range bar. It seeks the video when thumb 1 moves,
 * updates the labels and the length, and either shows the error or sets the save toolbar. It
 * stores the range in videoSource for SaveClickListener and sends a playing song back to the audio
 * range's start.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.view.View;

import com.selreno.addsongstovideo.videomix.R;

class VideoSliceChangeListener implements VideoSliceSeekBar.VideoSliceChangeCallback {
    final VideoPreparedListener owner;

    VideoSliceChangeListener(VideoPreparedListener listener) {
        this.owner = listener;
    }

    @Override
    public void onRangeChanged(int left, int right) {
        if (this.owner.activity.videoSeekBar.getSelectedThumb() == 1) {
            this.owner.activity.videoView.seekTo(this.owner.activity.videoSeekBar.getLeftProgress());
        }
        this.owner.activity.leftPointer.setText(AddAudioInVideo.formatTimeWithFlag(left, true));
        this.owner.activity.rightPointer.setText(AddAudioInVideo.formatTimeWithFlag(right, true));
        // A zero or negative length, e.g. 5000 to 5000, shows the error text and hides the save
        // toolbar.
        long length = right - left;
        this.owner.activity.totalDurationText.setText(VideoTrimActivity.formatTime(length, true));
        if (length <= 0) {
            this.owner.activity.findViewById(R.id.textError).setVisibility(View.VISIBLE);
            this.owner.activity.createToolbar.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the error text's space in the layout, while the trim screen uses
            // GONE.
            this.owner.activity.findViewById(R.id.textError).setVisibility(View.INVISIBLE);
            // The save toolbar appears only after a song path is set; ResetPlaybackListener and
            // BackClickListener set it back to empty.
            if (AddAudio.songPath != "") {
                this.owner.activity.createToolbar.setVisibility(View.VISIBLE);
            } else {
                this.owner.activity.createToolbar.setVisibility(View.GONE);
            }
        }
        this.owner.activity.videoSource.setStart(left);
        this.owner.activity.videoSource.setEnd(right);
        // A playing song is moved back to the audio range's left edge, and the audio bar's marker
        // follows it.
        if (this.owner.activity.audioPlayer != null && this.owner.activity.audioPlayer.isPlaying()) {
            this.owner.activity.audioPlayer.seekTo(this.owner.activity.audioSeekBar.getLeftProgress());
            this.owner.activity.audioSeekBar.setPlaybackPosition(this.owner.activity.audioSeekBar.getLeftProgress());
            this.owner.activity.audioPlayer.start();
        }
    }
}
