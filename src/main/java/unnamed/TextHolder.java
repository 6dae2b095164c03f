package unnamed;

import android.view.View;
import android.widget.TextView;

/** A list row of text only (simple_row_only_text). */
public final class TextHolder extends BaseHolder {
    public static final int holderType = 99;

    public TextView title;

    public TextHolder(View itemView, ItemListener itemListener) {
        super(itemView, itemListener);
    }
}
