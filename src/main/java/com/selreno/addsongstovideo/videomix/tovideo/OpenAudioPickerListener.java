/*
 * Opens SelectAudio with request code 102, storing the video bar's left progress in
 * savedLeftProgress first; the handler's body matches OpenAudioPickerAltListener.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.content.Intent;
import android.view.View;

import com.selreno.addsongstovideo.videomix.audiofile.SelectAudio;

class OpenAudioPickerListener implements View.OnClickListener {
    final AddAudioInVideo activity;

    OpenAudioPickerListener(AddAudioInVideo activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        AddAudioInVideo.savedLeftProgress = this.activity.videoSeekBar.getLeftProgress();
        this.activity.startActivityForResult(new Intent(this.activity, SelectAudio.class), 102);
    }
}
