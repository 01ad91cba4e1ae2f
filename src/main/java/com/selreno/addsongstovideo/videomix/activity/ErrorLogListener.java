package com.selreno.addsongstovideo.videomix.activity;

import lib.http.client.HttpError;
import lib.http.client.HttpLog;
import lib.http.client.HttpResponse;

/**
 * On a request error it only logs the message and leaves the list unchanged.
 */
class ErrorLogListener implements HttpResponse.ErrorListener {
    final StartActivity activity;

    ErrorLogListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpError error) {
        HttpLog.log("DD", "Error: " + error.getMessage());
    }
}
