/*
 * When the ad closes, this listener reads the openVideoList and videoCutter flags that the
 * permission listeners left on StartActivity. It then starts VideoListActivity or
 * MycreationActivity.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

/**
 * Opens the screen chosen by the permission listeners once the ad is closed.
 */
class AdDismissListener extends AdListener {
    final StartActivity activity;

    AdDismissListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Intent in = null;
        // When openVideoList is true, videoCutter is forwarded as the isVideoCutter extra. When it
        // is false, the creations screen opens with no extras.
        if (activity.openVideoList) {
            in = new Intent(activity, VideoListActivity.class);
            in.putExtra("isVideoCutter", activity.videoCutter);
            activity.startActivity(in);
        } else {
            in = new Intent(activity, MycreationActivity.class);
            activity.startActivity(in);
        }
    }

    /**
     * This listener does nothing on a load failure, so no screen is opened here unless a close
     * event arrives.
     */
    @Override
    public void onAdFailedToLoad(int i) {
    }

    @Override
    public void onAdLoaded() {

    }
}
