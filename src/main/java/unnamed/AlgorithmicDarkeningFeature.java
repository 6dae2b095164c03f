/*
 * Decides whether the ALGORITHMIC_DARKENING feature may be used by combining the base FeatureCheck
 * result with a check on the WebView package version. The device counts as supported from API 33.
 * Below API 29, an enabled result also needs the current WebView package to have a leading major
 * version of at least 105.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AlgorithmicDarkeningFeature extends FeatureCheck {
    /**
     * Matches only the digits at the very start of a version name, for example "105" in
     * "105.0.5195.1".
     */
    public final Pattern versionPattern =
            Pattern.compile("\\A\\d+");

    public AlgorithmicDarkeningFeature() {
        super("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING");
    }

    @Override
    public final boolean isSupportedOnDevice() {
        if (Build.VERSION.SDK_INT >= 33) {
            return true;
        } else return false;
    }

    @Override
    public final boolean isEnabled() {
        boolean enabled = super.isEnabled();
        if (enabled) {
            if (Build.VERSION.SDK_INT < 29) {
                PackageInfo webViewPackage;
                // API 26 and up use PackageInfoCompat26. Older releases use reflection, and any
                // reflection failure is swallowed, which leaves the package null.
                if (Build.VERSION.SDK_INT >= 26) {
                    webViewPackage = PackageInfoCompat26.getCurrentWebViewPackage();
                } else {
                    webViewPackage = null;
                    try {
                        webViewPackage = WebViewPackages.loadCurrentPackage();
                    } catch (ClassNotFoundException e) {
                    } catch (IllegalAccessException e) {
                    } catch (InvocationTargetException e) {
                    } catch (NoSuchMethodException e) {
                    }
                }
                // Without a readable package, the feature is reported as disabled.
                if (webViewPackage == null) {
                    return false;
                }
                // Below API 29 the leading major version of the package must be at least 105.
                Matcher matcher = this.versionPattern.matcher(webViewPackage.versionName);
                // A version name with no leading digits fails find() and returns false. For
                // "104.0.1" the code parses 104, which is below 105, so it returns false.
                if (matcher.find() && Integer.parseInt(webViewPackage.versionName.substring(matcher.start(), matcher.end())) >= 105) {
                    return true;
                }
                return false;
            }
        }
        // From API 29 on, or when the base check is false, the base result is returned unchanged.
        return enabled;
    }
}
