/*
 * Holds the languages a user speaks as a long bit set and iterates, in SpokenLanguage order, each
 * language whose mask shares a bit with it.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/** The languages that a user speaks: the bits of their SpokenLanguage masks. */
public final class LanguageMask implements Iterable<SpokenLanguage>, Serializable {
    private static final long serialVersionUID = 1L;
    public long bits;

    public LanguageMask(long bits) {
        this.bits = bits;
    }

    @Override
    public Iterator<SpokenLanguage> iterator() {
        ArrayList<SpokenLanguage> spoken = new ArrayList<SpokenLanguage>();
        for (SpokenLanguage language : SpokenLanguage.values()) {
            // A language whose mask has several bits counts if any one of them is set.
            if ((bits & language.getMask()) != 0L)
                spoken.add(language);
        }
        return spoken.iterator();
    }
}
