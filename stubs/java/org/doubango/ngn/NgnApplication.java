package org.doubango.ngn;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.PowerManager;

/**
 * Stand-in for doubango NGN's NgnApplication (imsdroid's android-ngn-stack, which no registry serves): the
 * Application that keeps itself and hands out the system services that the call code uses.
 */
public class NgnApplication extends Application {

    private static NgnApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static NgnApplication getInstance() {
        return instance;
    }

    public static PowerManager getPowerManager() {
        return (PowerManager) instance.getSystemService(Context.POWER_SERVICE);
    }

    public static AudioManager getAudioManager() {
        return (AudioManager) instance.getSystemService(Context.AUDIO_SERVICE);
    }
}
