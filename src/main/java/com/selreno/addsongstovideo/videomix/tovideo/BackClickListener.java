/*
 * Handles the back button on the mix screen. It clears the shared audio selection, releases the
 * song player if one exists, and closes the activity.
 */
package com.selreno.addsongstovideo.videomix.tovideo;

import android.util.Log;
import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AddAudioInVideo activity;

    BackClickListener(AddAudioInVideo activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Clears the audio choice and releases the player, playing or paused, before leaving.
        AddAudio.selectionState = 0;
        AddAudio.songPath = "";
        if (this.activity.audioPlayer != null) {
            this.activity.audioPlayer.stop();
            this.activity.audioPlayer.release();
            // With the field nulled, the other handlers' null checks skip the released player.
            this.activity.audioPlayer = null;
            Log.e("", "back  button working...");
        }
        this.activity.finish();
    }
}
