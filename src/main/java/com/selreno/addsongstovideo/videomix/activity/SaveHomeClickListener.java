/*
 * Starts StartActivity from the save screen, then finishes this activity and every activity below
 * it that has the same affinity.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.content.Intent;
import android.view.View;

class SaveHomeClickListener implements View.OnClickListener {
    final SaveActivity activity;

    SaveHomeClickListener(SaveActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.startActivityForResult(new Intent(this.activity, StartActivity.class), 1010);
        this.activity.finishAffinity();
    }
}
