/*
 * Finishes the selection screen without setting a result itself.
 */
package com.selreno.addsongstovideo.videomix.audiofile;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SelectAudio activity;

    BackClickListener(SelectAudio selectAudio) {
        this.activity = selectAudio;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
