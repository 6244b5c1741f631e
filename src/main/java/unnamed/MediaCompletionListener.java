/*
 * Hands MediaPlayer's completion callback to UpiAtmActivity; the player passed in is ignored, and
 * the activity's own releaseSound decides what gets freed.
 */
package unnamed;

import android.media.MediaPlayer;

import com.zalneren.banking.upiatm.UpiAtmActivity;

/** Releases UpiAtmActivity's result sound once it has played. */
public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    public final UpiAtmActivity activity;

    public MediaCompletionListener(UpiAtmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.releaseSound();
    }
}
