/*
 * Forwards a tap on a gallery row's delete icon to the adapter's listener as deleteItem, using the
 * position captured at bind time.
 */
package com.selreno.addsongstovideo.videomix.gallery;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final CreationsAdapter adapter;
    final int position;

    DeleteClickListener(CreationsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.deleteItem(position);
    }

}
