/*
 * Handles the back button on the trim screen. It stops, releases and nulls the media player, but
 * only while it is playing, then closes the activity.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.util.Log;
import android.view.View;

class TrimBackClickListener implements View.OnClickListener {
    final VideoTrimActivity activity;

    TrimBackClickListener(VideoTrimActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.mediaPlayer != null && this.activity.mediaPlayer.isPlaying()) {
            this.activity.mediaPlayer.stop();
            this.activity.mediaPlayer.release();
            this.activity.mediaPlayer = null;
            Log.e("", "back  button working...");
        }
        this.activity.finish();
    }
}
