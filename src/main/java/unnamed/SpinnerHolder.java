/*
 * Builds a row of an icon and a Spinner from spinner_row; create finds both views once and keeps
 * them on the holder for the adapter to fill.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import com.velromex.velromex.R;

/** A list row with an icon and a dropdown. */
public final class SpinnerHolder extends BaseHolder {
    public ImageView icon;
    public Spinner spinner;

    public SpinnerHolder(View itemView, ItemListener itemListener) {
        super(itemView, itemListener);
    }

    public static SpinnerHolder create(ViewGroup parent, ItemListener itemListener) {
        // attachToRoot is false, so parent only lends layout parameters and the list adds the row
        // itself.
        SpinnerHolder holder = new SpinnerHolder(StringUtil.inflate(parent, R.layout.spinner_row, parent, false), itemListener);
        holder.icon = holder.itemView.findViewById(R.id.item_icon);
        holder.spinner = holder.itemView.findViewById(R.id.item_spinner);
        return holder;
    }
}
