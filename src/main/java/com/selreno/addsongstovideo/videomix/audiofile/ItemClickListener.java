/*
 * Handles a tap on a list row by passing its position to SelectAudio.chooseAudio; the adapter's
 * context must be that activity or the cast throws.
 */
package com.selreno.addsongstovideo.videomix.audiofile;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final AudioAdapter adapter;
    final int position;

    ItemClickListener(AudioAdapter audioAdapter, int i) {
        this.adapter = audioAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        ((SelectAudio) this.adapter.context).chooseAudio(this.position);
    }
}
