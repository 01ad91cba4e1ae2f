/*
 * Cancel handler for MycreationActivity's delete dialog: it closes the dialog without touching any
 * file or the path list.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.view.View;

class MycreationDismissListener implements View.OnClickListener {
    final MycreationActivity activity;

    MycreationDismissListener(MycreationActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.deleteDialog.dismiss();
    }
}
