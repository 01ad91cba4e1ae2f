package com.selreno.addsongstovideo.videomix.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Only delegates onAdLoaded() to the base class. Load failures are ignored.
 */
class StartAdListener extends AdListener {
    final StartActivity activity;

    StartAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(int i) {
    }
}
