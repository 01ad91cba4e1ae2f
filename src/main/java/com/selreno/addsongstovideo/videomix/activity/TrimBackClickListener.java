/*
 * Makes the trim screen's back control act like the system back key by calling onBackPressed.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.view.View;

class TrimBackClickListener implements View.OnClickListener {
    final SaveTrimActivity activity;

    TrimBackClickListener(SaveTrimActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
