/*
 * Binds OptionItems to a spinner. ArrayAdapter shows each item's toString, which is its label, in
 * both the closed view and the dropdown view.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** A dropdown of OptionItems: it shows their labels. */
public final class OptionAdapter extends ArrayAdapter<OptionItem> {
    public OptionAdapter(Context context, List items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
