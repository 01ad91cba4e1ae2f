/*
 * Resizes each decoded album-art bitmap to exactly 150 by 150 pixels with filtering off,
 * stretching it if its aspect ratio differs.
 */
package com.selreno.addsongstovideo.videomix.audiofile;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

class ThumbnailScaler implements BitmapProcessor {
    final AudioAdapter adapter;

    ThumbnailScaler(AudioAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, 150, 150, false);
    }
}
