/*
 * Opens the SelectAudio screen with request code 102. First it saves the video range's left edge
 * into the shared static that AudioSliceChangeListener later uses as the video bar's marker.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.content.Intent;
import android.view.View;

import com.selreno.addsongstovideo.videomix.audiofile.SelectAudio;

class OpenAudioPickerAltListener implements View.OnClickListener {
    final AddAudioInVideo activity;

    OpenAudioPickerAltListener(AddAudioInVideo activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        AddAudioInVideo.savedLeftProgress = this.activity.videoSeekBar.getLeftProgress();
        this.activity.startActivityForResult(new Intent(this.activity, SelectAudio.class), 102);
    }
}
