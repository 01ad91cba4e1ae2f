/*
 * Handles the save button on the trim screen. It pauses playback, turns the slice range into whole
 * seconds for start and length, and stores them in MediaUtils. It then either shows a loaded ad or
 * opens SaveTrimActivity.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.selreno.addsongstovideo.videomix.R;
import com.selreno.addsongstovideo.videomix.activity.SaveTrimActivity;
import com.selreno.addsongstovideo.videomix.util.MediaUtils;

class TrimSaveClickListener implements View.OnClickListener {
    final VideoTrimActivity activity;

    TrimSaveClickListener(VideoTrimActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.videoView != null && this.activity.videoView.isPlaying()) {
            this.activity.videoView.pause();
            this.activity.playButton.setImageResource(R.drawable.ic_playy);
        }
        if (this.activity.mediaPlayer != null) {
            this.activity.mediaPlayer.pause();
        }
        // Start and length are truncated to seconds; a range of 3200 to 10900 ms gives 3 and 7.
        this.activity.leftPosition = this.activity.videoSource.getStart() / 1000;
        this.activity.endPosition = this.activity.videoSource.getLength() / 1000;
        MediaUtils.sliceLeft = this.activity.leftPosition;
        MediaUtils.sliceRight = this.activity.endPosition;
        // With an ad ready, the method returns after setting saveAfterAd, and SaveTrimActivity is
        // not opened here.
        if (this.activity.interstitialAd != null && this.activity.interstitialAd.isAdLoaded()) {
            this.activity.interstitialAd.show();
            this.activity.saveAfterAd = true;
            return;
        }
        Intent intent = new Intent(this.activity, SaveTrimActivity.class);
        intent.putExtra("videopath", this.activity.videoPath);
        intent.putExtra("leftpos", this.activity.leftPosition);
        intent.putExtra("endpos", this.activity.endPosition);
        // duration repeats the range length in seconds, not the video's total length.
        intent.putExtra("duration", this.activity.endPosition);
        intent.putExtra("isVideoCutter", true);
        this.activity.startActivityForResult(intent, 10);
        Log.e("print", "onClick: " + this.activity.endPosition);
        Log.e("print", "onClick: " + this.activity.leftPosition);
    }
}
