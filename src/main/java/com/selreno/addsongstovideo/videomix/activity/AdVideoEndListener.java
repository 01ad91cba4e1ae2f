package com.selreno.addsongstovideo.videomix.activity;

/**
 * Only delegates to the base onVideoEnd() and adds no behaviour.
 */
class AdClosedListener extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    final StartActivity activity;
    AdClosedListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
