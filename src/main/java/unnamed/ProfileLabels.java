/*
 * Turns a mask of choices into a comma-separated list of their localized labels, in the mask's
 * iteration order, using the application instance's resources.
 */
package unnamed;

import com.velromex.velromex.VelroMexApplication;

/** The texts that sum up a profile's multiple choices. */
public final class ProfileLabels {

    public static String describeHereFor(HereForMask mask) {
        StringBuilder text = new StringBuilder();
        // The separator is added only after the first label, so two choices give "A, B" and an
        // empty mask gives "".
        for (HereFor hereFor : mask)
            text.append(text.length() > 0 ? ", " : "").append(VelroMexApplication.instance.getString(hereFor.getLabelRes()));
        return text.toString();
    }

    public static String describeLanguages(LanguageMask mask) {
        StringBuilder text = new StringBuilder();
        for (SpokenLanguage language : mask)
            text.append(text.length() > 0 ? ", " : "").append(VelroMexApplication.instance.getString(language.getLabelRes()));
        return text.toString();
    }
}
