/*
 * Close-button handler for MycreationActivity: it finishes the activity, so the previous screen on
 * the back stack shows.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.view.View;

class MycreationCloseListener implements View.OnClickListener {
    final MycreationActivity activity;

    MycreationCloseListener(MycreationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
