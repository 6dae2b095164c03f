/*
 * Keeps a user's HereFor choices as an int bit set and iterates them in enum order.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/** The HereFor values that a user chose: bit ordinal - 1 of each. */
public final class HereForMask implements Iterable<HereFor>, Serializable {
    private static final long serialVersionUID = 1L;
    public int bits;

    @Override
    public Iterator<HereFor> iterator() {
        ArrayList<HereFor> chosen = new ArrayList<HereFor>();
        for (HereFor hereFor : HereFor.values()) {
            // Precedence makes this 1 << (ordinal - 1), so Chat is bit 0; bits 5 yields Chat and
            // Dating.
            if (hereFor != HereFor.NoAnswer && (bits & 1 << hereFor.ordinal() - 1) != 0)
                chosen.add(hereFor);
        }
        return chosen.iterator();
    }
}
