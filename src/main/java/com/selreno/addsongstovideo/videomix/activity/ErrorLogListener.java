/*
 * Volley error callback that only logs the error message under the "DD" tag. It leaves the app
 * list as it was.
 */
package com.selreno.addsongstovideo.videomix.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

class ErrorLogListener implements Response.ErrorListener {
    final StartActivity activity;

    ErrorLogListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.d("DD", "Error: " + error.getMessage());
    }
}
