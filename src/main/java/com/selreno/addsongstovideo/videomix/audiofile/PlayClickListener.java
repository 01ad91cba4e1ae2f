package com.selreno.addsongstovideo.videomix.audiofile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class PlayClickListener implements View.OnClickListener {
    final AudioAdapter adapter;
    final int position;

    PlayClickListener(AudioAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View view) {
        // Any exception is swallowed, including no app being found to handle the intent, so a
        // failed tap does nothing.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(new File(
                    this.adapter.items.get(this.position).getPath())), "audio/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            this.adapter.context.startActivity(intent);
        } catch (Exception unused) {
        }
    }
}
