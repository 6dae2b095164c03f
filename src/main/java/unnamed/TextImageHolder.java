/*
 * Builds an icon-and-title row from text_image_row; create finds both views once and keeps them on
 * the holder for the adapter to fill.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velromex.velromex.R;

/** A list row with an icon and a title. */
public class TextImageHolder extends BaseHolder {
    public ImageView icon;
    public TextView title;

    public TextImageHolder(View itemView, ItemListener itemListener) {
        super(itemView, itemListener);
    }

    public static TextImageHolder create(ViewGroup parent, ItemListener itemListener) {
        // attachToRoot is false, so parent only lends layout parameters and the list adds the row
        // itself.
        TextImageHolder holder = new TextImageHolder(StringUtil.inflate(parent, R.layout.text_image_row, parent, false), itemListener);
        holder.icon = holder.itemView.findViewById(R.id.item_icon);
        holder.title = holder.itemView.findViewById(R.id.item_title);
        return holder;
    }
}
