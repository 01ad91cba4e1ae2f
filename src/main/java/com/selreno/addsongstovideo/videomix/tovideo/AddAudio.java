/*
 * Application subclass that stores itself as a static instance in onCreate and creates one Volley
 * request queue on first use. Its static songName, songPath and selectionState carry the chosen
 * song between activities; AddAudioInVideo reads them when a pick returns.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class AddAudio extends Application {
    public static final String TAG = "AddAudio";
    public static String songName;
    public static String songPath;
    public static int selectionState;
    private static AddAudio instance;
    private RequestQueue requestQueue;

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AddAudio getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        // A null or empty tag falls back to TAG, so every queued request carries some tag.
        if (TextUtils.isEmpty(tag)) {
            tag = TAG;
        }
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    public RequestQueue getRequestQueue() {
        // The queue is created on first use from the application context and then reused for the
        // life of the process.
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return this.requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
