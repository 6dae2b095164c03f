/*
 * Static helpers that each forward a single call to an Android framework API. They cover the music
 * stream's minimum volume, JobInfo builder options, text layout builders, display-cutout insets
 * and the window cutout mode. No state is held; each method passes its arguments straight through.
 */
package unnamed;

import android.app.job.JobInfo;
import android.media.AudioManager;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.StaticLayout;
import android.view.DisplayCutout;
import android.view.WindowManager;

public abstract class ApiCompat {
	public static int getMinVolume(final AudioManager audioManager) {
		return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
	}
	
	/**
	 * Passing true marks the job as important while the app is in the foreground.
	 */
	public static void setImportantWhileForeground(final JobInfo.Builder importantWhileForeground) {
		importantWhileForeground.setImportantWhileForeground(true);
	}
	
	public static void setRequiredNetwork(final JobInfo.Builder builder, final NetworkRequest requiredNetwork) {
		builder.setRequiredNetwork(requiredNetwork);
	}
	
	public static void buildParams(final PrecomputedText.Params.Builder builder) {
		builder.build();
	}
	
	public static void setLineSpacingFromFallbacks(final StaticLayout.Builder builder) {
		builder.setUseLineSpacingFromFallbacks(true);
	}
	
	public static void getSafeInsetBottom(final DisplayCutout displayCutout) {
		displayCutout.getSafeInsetBottom();
	}
	
	public static void setLayoutInDisplayCutoutMode(final WindowManager.LayoutParams layoutParams, final int layoutInDisplayCutoutMode) {
		layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
	}
}
