/*
 * Click listener that closes StartActivity by calling finish() when its view is tapped.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.view.View;

class FinishClickListener implements  View.OnClickListener {
    final StartActivity activity;

    FinishClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
