package unnamed;

import java.util.List;

/** An option of a dropdown: its label, and its index among the things it stands for. */
public final class SpinnerItem {
    public String label;
    public int index;

    /** The position of the option labelled label in items; -1 when none is. */
    public static int indexOf(String label, List<SpinnerItem> items) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).label.equals(label))
                return i;
        }
        return -1;
    }

    @Override
    public String toString() {
        return label;
    }
}
