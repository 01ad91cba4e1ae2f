package com.selreno.addsongstovideo.videomix.activity;

import android.view.View;

/**
 * The exit dialog's Rate button: opens the store page of the app.
 */
class ExitRateListener implements View.OnClickListener {
    final StartActivity activity;

    ExitRateListener(StartActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.rateApp();
    }
}
