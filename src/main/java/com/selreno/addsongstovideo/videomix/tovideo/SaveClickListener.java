/*
 * Handles the save button on the mix screen. It pauses video and song, turns the chosen video
 * range and the audio start into seconds, and publishes them in MediaUtils statics. It then either
 * shows a loaded interstitial ad or opens SaveActivity directly; the ad route continues in
 * MixInterstitialDismissListener.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.selreno.addsongstovideo.videomix.R;
import com.selreno.addsongstovideo.videomix.activity.SaveActivity;
import com.selreno.addsongstovideo.videomix.util.MediaUtils;

class SaveClickListener implements View.OnClickListener {
    final AddAudioInVideo activity;

    SaveClickListener(AddAudioInVideo activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Both players are paused first so playback does not continue behind the ad or the next
        // screen.
        if (this.activity.videoView != null && this.activity.videoView.isPlaying()) {
            this.activity.videoView.pause();
            this.activity.playButton.setImageResource(R.drawable.ic_playy);
        }
        if (this.activity.audioPlayer != null) {
            this.activity.audioPlayer.pause();
        }
        // Milliseconds become whole seconds, truncated. endPosition holds the video range
        // length, not an end. For example, 12500 to 47900 ms gives 12 and 35.
        this.activity.leftPosition = this.activity.videoSource.getStart() / 1000;
        this.activity.endPosition = this.activity.videoSource.getLength() / 1000;
        // The audio start is the audio bar's left edge in whole seconds, or 0 when there is no
        // bar; for example, 8300 ms becomes 8.
        int start = (this.activity.audioSeekBar != null ? this.activity.audioSeekBar.getLeftProgress() : 0) / 1000;
        this.activity.videoSource.getLabel();
        // The statics are set before the branch, so the ad route and the direct route both see
        // this range; sliceEnd takes the length, e.g. 35.
        MediaUtils.sliceLeft = this.activity.leftPosition;
        MediaUtils.sliceRight = this.activity.endPosition;
        MediaUtils.sliceStart = start;
        MediaUtils.sliceEnd = this.activity.endPosition;
        if (AddAudio.songPath != null) {
            // With an ad loaded, saving waits. saveAfterAd makes MixInterstitialDismissListener
            // open SaveActivity once the ad closes.
            if (this.activity.interstitialAd != null && this.activity.interstitialAd.isAdLoaded()) {
                this.activity.interstitialAd.show();
                this.activity.saveAfterAd = true;
            } else {
                Intent intent = new Intent(this.activity, SaveActivity.class);
                intent.putExtra("videopath", this.activity.videoPath);
                intent.putExtra("leftpos", this.activity.leftPosition);
                intent.putExtra("endpos", this.activity.endPosition);
                intent.putExtra("audio", AddAudio.songPath);
                intent.putExtra("duration", this.activity.endPosition);
                intent.putExtra("isVideoCutter", true);
                this.activity.startActivityForResult(intent, 10);
                Log.e("print", "onClick: " + this.activity.endPosition);
                Log.e("print", "onClick: " + this.activity.leftPosition);
            }
        } else {
            // With a null song path only a short toast appears, and nothing is saved or opened.
            Toast.makeText(this.activity.getApplicationContext(), "select", Toast.LENGTH_SHORT).show();
        }
    }
}
