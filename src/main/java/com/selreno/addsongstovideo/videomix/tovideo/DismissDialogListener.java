/*
 * Handles a dialog button by dismissing the dialog; which button was pressed and the stored
 * activity are both ignored.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final AddAudioInVideo activity;

    DismissDialogListener(AddAudioInVideo activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
