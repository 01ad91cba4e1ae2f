/*
 * Dexter result handler that skips rationale prompts by continuing the request. When every
 * permission is granted, it clears openVideoList and opens MycreationActivity, going through
 * openNextScreen when an ad object exists.
 */
package com.selreno.addsongstovideo.videomix.activity;

import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

class StartPermissionListener implements MultiplePermissionsListener {
    final StartActivity activity;

    StartPermissionListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // This goes straight on to the system prompt without showing any explanation.
        permissionToken.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        // If any permission is denied, nothing is opened.
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            // The flag is set before branching because AdDismissListener reads it when the ad
            // closes to choose the creations screen.
            activity.openVideoList = false;
            if (activity.interstitialAd != null) {
                activity.openNextScreen();
                return;
            }
            activity.startActivity(new Intent(activity, MycreationActivity.class));
        }
        multiplePermissionsReport.isAnyPermissionPermanentlyDenied();
    }
}
