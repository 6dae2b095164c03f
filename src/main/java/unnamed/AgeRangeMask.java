package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/** A choice of AgeRanges: the bits of their masks, in the order of AgeRange. */
public final class AgeRangeMask implements Iterable<AgeRange>, Serializable {
    private static final long serialVersionUID = 1L;
    public long bits;

    public AgeRangeMask(long bits) {
        this.bits = bits;
    }

    @Override
    public Iterator<AgeRange> iterator() {
        ArrayList<AgeRange> ranges = new ArrayList<AgeRange>();
        for (AgeRange range : AgeRange.values()) {
            if ((bits & range.getMask()) != 0L)
                ranges.add(range);
        }
        return ranges.iterator();
    }
}
