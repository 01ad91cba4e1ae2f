/*
 * Forwards a tap on a gallery thumbnail to the adapter's listener as playItem, using the row
 * position captured when the row was bound.
 */
package com.selreno.addsongstovideo.videomix.gallery;

import android.view.View;

class CreationClickListener implements View.OnClickListener {

    final CreationsAdapter adapter;
    final int position;

    CreationClickListener(CreationsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.playItem(position);
    }
}
