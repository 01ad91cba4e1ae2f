/*
 * Makes the save screen's back control act like the system back key by calling onBackPressed.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.view.View;

class SaveBackClickListener implements View.OnClickListener {
    final SaveActivity activity;

    SaveBackClickListener(SaveActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
