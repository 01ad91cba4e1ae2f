/*
 * Handles moves of the trim slice bar. It seeks the video when thumb 1 moves, refreshes the start,
 * end and length labels, and either shows the error text or sets the save toolbar. Last, it stores
 * the range in videoSource.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.view.View;

import com.selreno.addsongstovideo.videomix.R;

class TrimSliceChangeListener implements VideoSliceSeekBar.VideoSliceChangeCallback {
    final TrimPreparedListener owner;

    TrimSliceChangeListener(TrimPreparedListener listener) {
        this.owner = listener;
    }

    @Override
    public void onRangeChanged(int left, int right) {
        if (this.owner.activity.sliceSeekBar.getSelectedThumb() == 1) {
            this.owner.activity.videoView.seekTo(this.owner.activity.sliceSeekBar.getLeftProgress());
        }
        this.owner.activity.leftPointer.setText(VideoTrimActivity.formatTime(left, true));
        this.owner.activity.rightPointer.setText(VideoTrimActivity.formatTime(right, true));
        // The length is in milliseconds, e.g. 2000 to 9500 gives 7500; a zero or negative length
        // shows the error text and hides the toolbar.
        long length = right - left;
        this.owner.activity.totalDurationText.setText(VideoTrimActivity.formatTime(length, true));
        if (length <= 0) {
            this.owner.activity.findViewById(R.id.textError).setVisibility(View.VISIBLE);
            this.owner.activity.toolbar.setVisibility(View.GONE);
        } else {
            this.owner.activity.findViewById(R.id.textError).setVisibility(View.GONE);
            // Show the toolbar only when the selection differs from the full video.
            if (this.owner.activity.durationMs != length) {
                this.owner.activity.toolbar.setVisibility(View.VISIBLE);
            } else {
                this.owner.activity.toolbar.setVisibility(View.GONE);
            }
        }
        // videoSource holds the range that TrimSaveClickListener reads.
        this.owner.activity.videoSource.setStart(left);
        this.owner.activity.videoSource.setEnd(right);
        // A player that is already playing gets start() again; a paused one is left alone.
        if (this.owner.activity.mediaPlayer != null && this.owner.activity.mediaPlayer.isPlaying()) {
            this.owner.activity.mediaPlayer.start();
        }
    }
}
