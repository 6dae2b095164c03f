package unnamed;

import android.media.AudioAttributes;

public abstract class AudioAttributesHelper {

    public static void applySpatialization(AudioAttributes.Builder builder) {
        builder.setSpatializationBehavior(0);
    }
}
