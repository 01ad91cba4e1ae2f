package com.selreno.addsongstovideo.videomix.tovideo;

import android.app.Application;
import android.text.TextUtils;

/**
 * instance is set in onCreate, so getInstance returns null before the application is created.
 */
public class AddAudio extends Application {
    public static final String TAG = "AddAudio";
    public static String songName;
    public static String songPath;
    public static int selectionState;
    private static AddAudio instance;
    private b.a.a.r requestQueue;

    public static synchronized AddAudio getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(b.a.a.q<T> request, String tag) {
        if (TextUtils.isEmpty(tag)) {
            tag = TAG;
        }
        request.b(tag);
        getRequestQueue().a(request);
    }

    /**
     * Created lazily on first use and reused after that.
     */
    public b.a.a.r getRequestQueue() {
        if (this.requestQueue == null) {
            this.requestQueue = b.a.a.a.o.a(getApplicationContext());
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
