/*
 * Holds one media2 MediaPlayer in a final field set at construction.
 */
package unnamed;

import androidx.media2.player.MediaPlayer;

public final class MediaPlayerHolder {
    public final MediaPlayer player;

    public MediaPlayerHolder(MediaPlayer mediaPlayer) {
        this.player = mediaPlayer;
    }
}
