/*
 * When trim playback ends, shows the thumbnail again and resets the button to the play icon and
 * the flag to not playing, so the next tap restarts playback.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.media.MediaPlayer;
import android.view.View;

import com.selreno.addsongstovideo.videomix.R;

class TrimPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoTrimActivity activity;

    TrimPlaybackCompletionListener(VideoTrimActivity activity) {
        this.activity = activity;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.thumbnailView.setVisibility(View.VISIBLE);
        this.activity.playButton.setImageResource(R.drawable.ic_playy);
        this.activity.playing = false;
    }
}
