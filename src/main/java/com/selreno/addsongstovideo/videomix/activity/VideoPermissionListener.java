/*
 * Dexter result handler for the plain video flow. Once all permissions are granted, it sets
 * videoCutter false and openVideoList true, then opens VideoListActivity with isVideoCutter false.
 * It goes through openNextScreen when an ad object exists, and skips rationale prompts by
 * continuing the request.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

class VideoPermissionListener implements MultiplePermissionsListener {
    final StartActivity activity;

    VideoPermissionListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // The request continues at once, with no explanation shown.
        permissionToken.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        // If any permission is refused, no screen is opened.
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            // Both flags are written before branching, so the ad path, through AdDismissListener,
            // and the direct path both pass isVideoCutter=false.
            activity.videoCutter = false;
            activity.openVideoList = true;
            if (activity.interstitialAd != null) {
                activity.openNextScreen();
                return;
            }
            Intent in = new Intent(activity, VideoListActivity.class);
            in.putExtra("isVideoCutter", activity.videoCutter);
            activity.startActivity(in);
        }
        multiplePermissionsReport.isAnyPermissionPermanentlyDenied();
    }
}
