package com.selreno.addsongstovideo.videomix.tovideo;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The slice bar of the chosen audio: the video slice bar with its own callback type.
 */
public class AudioSliceSeekBar extends VideoSliceSeekBar {

    public interface AudioSliceChangeCallback extends VideoSliceChangeCallback {
    }

    public AudioSliceSeekBar(Context context) {
        super(context);
    }

    public AudioSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
