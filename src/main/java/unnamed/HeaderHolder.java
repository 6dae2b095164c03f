/*
 * Holds a list's section header row: create inflates header_row for parent and fills title from
 * its item_title view. A holder built with the constructor alone has a null title.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velromex.velromex.R;

/** The header row of a section of a list. */
public final class HeaderHolder extends BaseHolder {
    public TextView title;

    public HeaderHolder(View itemView, ItemListener itemListener) {
        super(itemView, itemListener);
    }

    public static HeaderHolder create(ViewGroup parent, ItemListener itemListener) {
        HeaderHolder holder = new HeaderHolder(StringUtil.inflate(parent, R.layout.header_row, parent, false), itemListener);
        holder.title = holder.itemView.findViewById(R.id.item_title);
        return holder;
    }
}
