package unnamed;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** One choice of the profile's dropdowns and multiple choices: its label, and the value that it stands for. */
public final class OptionItem {
    public String label;
    public long value;

    /** The index of the item labelled label in items; -1 if none is. */
    public static int indexOfLabel(String label, List items) {
        for (int i = 0; i < items.size(); i++) {
            if (((OptionItem) items.get(i)).label.equals(label))
                return i;
        }
        return -1;
    }

    public static void sortByLabel(final Collator collator, List items) {
        Collections.sort((List<OptionItem>) items, new Comparator<OptionItem>() {
            @Override
            public int compare(OptionItem a, OptionItem b) {
                return collator.compare(a.label, b.label);
            }
        });
    }

    @Override
    public String toString() {
        return label;
    }
}
