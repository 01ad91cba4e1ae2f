/*
 * Back-button handler for VideoListActivity: it calls the activity's onBackPressed, which simply
 * runs the default back behavior.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.view.View;

class VideoListBackListener implements View.OnClickListener {
    final VideoListActivity activity;

    VideoListBackListener(VideoListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.onBackPressed();
    }
}
