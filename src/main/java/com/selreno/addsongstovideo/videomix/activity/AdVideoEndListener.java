package com.selreno.addsongstovideo.videomix.activity;

/**
 * Only delegates to the base onVideoEnd() and adds no behaviour.
 */
class AdVideoEndListener extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    final StartActivity activity;
    AdVideoEndListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
