package com.selreno.addsongstovideo.videomix.appstore;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click handler that opens the store page for the app at a fixed adapter position.
 */
class OpenStoreListener implements  View.OnClickListener {
    final AppListAdapter adapter;
    final int position;
    OpenStoreListener(AppListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            Uri uri = Uri.parse("market://details?id=" + adapter.appInfos.get(position).getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

            adapter.context.startActivity(goToMarket);
        } catch (Exception e) {

        }
    }
}
