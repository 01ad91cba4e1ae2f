/*
 * Finishes the selection activity with RESULT_OK. It sets no song fields, so the caller sees
 * whatever AddAudio's static selection state already holds.
 */
package com.selreno.addsongstovideo.videomix.audiofile;

import android.app.Activity;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final SelectAudio activity;

    ConfirmClickListener(SelectAudio selectAudio) {
        this.activity = selectAudio;
    }

    @Override
    public void onClick(View view) {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
