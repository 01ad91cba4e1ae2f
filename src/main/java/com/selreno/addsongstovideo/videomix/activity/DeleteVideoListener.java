/*
 * Confirm handler for deleting one saved video: it removes the file at a fixed index in
 * MycreationActivity's static path list, drops that entry, refreshes the adapter and closes the
 * dialog.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.view.View;
import android.widget.Toast;

import java.io.File;

class DeleteVideoListener implements View.OnClickListener {
    final MycreationActivity activity;
    final int position;

    DeleteVideoListener(MycreationActivity activity, int i) {
        this.activity = activity;
        this.position = i;
    }

    public void onClick(View v) {
        String selected = MycreationActivity.videoPaths.get(position);
        File deleteFile = new File(MycreationActivity.videoPaths.get(position));
        if (deleteFile.exists()) {
            deleteFile.delete();
        }
        // The entry is removed whether or not the file existed, and every later position shifts
        // down by one.
        MycreationActivity.videoPaths.remove(position);
        activity.adapter.notifyDataSetChanged();

        if (MycreationActivity.videoPaths.size() == 0) {
            Toast.makeText(activity.context, "No Video Found..", Toast.LENGTH_SHORT).show();
        }

        activity.deleteDialog.dismiss();
    }
}
