/*
 * Runs after the media player has prepared a VAST video and sets up the controller's state for the
 * rest of playback. It reports the duration, sets full volume, and picks a companion ad. It then
 * derives the countdown time from that ad's resource type, calibrates the progress bar and radial
 * countdown, marks calibration done, and announces the companion ad.
 */
package unnamed;

import androidx.media2.player.MediaPlayer;

import com.mopub.mobileads.EndCardType;
import com.mopub.mobileads.VastCompanionAdConfig;
import com.mopub.mobileads.VastResource;
import com.mopub.mobileads.VastVideoViewController;

import java.util.concurrent.Executor;

public final class CompanionReadyRunnable implements Runnable{

    public final MediaPlayer mediaPlayer;
    public final VastVideoViewController controller;
    public final Executor executor;

    public CompanionReadyRunnable(final MediaPlayer mediaPlayer, final VastVideoViewController controller, final Executor executor) {
        this.mediaPlayer = mediaPlayer;
        this.controller = controller;
        this.executor = executor;
    }

    @Override
    public final void run() {
        controller.l.onVideoPrepared(mediaPlayer.getDuration());
        controller.getMediaPlayer().setPlayerVolume(1.0f);
        final VastCompanionAdConfig vastCompanionAdConfig = VastVideoViewController._access$selectVastCompanionAd(controller);
        VastResource vastResource;
        VastResource.Type type;
        // A missing companion config or resource leaves the type null, and the null is passed on
        // to fromVastResourceType.
        if (vastCompanionAdConfig != null && (vastResource = vastCompanionAdConfig.getVastResource()) != null) {
            type = vastResource.getType();
        } else {
            type = null;
        }
        // The countdown time must be set here, before the widgets below read
        // getCountdownTimeMillis.
        VastVideoViewController._access$setCountdownTime(controller, EndCardType.Companion.fromVastResourceType(type));
        // The long duration and position are narrowed to int for the widgets.
        controller.getProgressBarWidget().calibrateAndMakeVisible((int)mediaPlayer.getDuration(), controller.getCountdownTimeMillis());
        controller.getRadialCountdownWidget().calibrate(controller.getCountdownTimeMillis());
        controller.getRadialCountdownWidget().updateCountdownProgress(controller.getCountdownTimeMillis(), (int)mediaPlayer.getCurrentPosition());
        // Calibration is flagged only after both widgets have been configured.
        controller.setCalibrationDone(true);
        // The config passed here is null when no companion ad was selected.
        controller.c.onCompanionAdReady(vastCompanionAdConfig, (int)mediaPlayer.getDuration());
    }
}
