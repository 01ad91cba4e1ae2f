package com.selreno.addsongstovideo.videomix.audiofile;

import android.graphics.Bitmap;

class ThumbnailScaler implements b.d.a.b.g.a_2 {
    final AudioAdapter adapter;

    ThumbnailScaler(AudioAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Bitmap a(Bitmap bitmap) {
        // Every loaded thumbnail becomes 150x150 pixels, whatever its aspect ratio, without
        // filtering.
        return Bitmap.createScaledBitmap(bitmap, 150, 150, false);
    }
}
