package com.selreno.addsongstovideo.videomix.activity;

/**
 * Only delegates to the base a() and adds no behaviour.
 */
class AdClosedListener extends com.google.android.gms.ads.k.a_2 {
    final StartActivity activity;
    AdClosedListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        super.a();
    }
}
