/*
 * Receives the media scanner's completion callback for a trimmed file; it keeps the task reference
 * but ignores the path and uri.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

class TrimScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final SaveTrimActivity.TrimVideoTask scanHandler;

    TrimScanListener(SaveTrimActivity.TrimVideoTask trimVideoTask) {
        this.scanHandler = trimVideoTask;
    }

    public void onScanCompleted(String path, Uri uri) {
    }
}
