/*
 * Forwards a tap on a gallery row's share icon to the adapter's listener as shareItem, using the
 * position captured at bind time.
 */
package com.selreno.addsongstovideo.videomix.gallery;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final CreationsAdapter adapter;
    final int position;

    ShareClickListener(CreationsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.shareItem(position);
    }
}
