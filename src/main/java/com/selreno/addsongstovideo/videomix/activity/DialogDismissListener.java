/*
 * Cancel handler for StartActivity's exit sheet: it closes the dialog and leaves the activity
 * running.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final StartActivity activity;

    DialogDismissListener(StartActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.exitDialog.dismiss();
    }
}
