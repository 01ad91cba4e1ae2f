/*
 * Dialog button listener that only dismisses the dialog; VideoTrimActivity uses it for the NO
 * answer to its back confirmation, so the screen stays open.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final VideoTrimActivity activity;

    DismissDialogClickListener(VideoTrimActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
