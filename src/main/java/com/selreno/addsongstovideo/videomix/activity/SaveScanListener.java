/*
 * Receives the media scanner's completion callback for a saved file; it keeps the task reference
 * but ignores the path and uri.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

class SaveScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final SaveActivity.SaveTask scanHandler;

    SaveScanListener(SaveActivity.SaveTask saveTask) {
        this.scanHandler = saveTask;
    }

    public void onScanCompleted(String path, Uri uri) {
    }
}
