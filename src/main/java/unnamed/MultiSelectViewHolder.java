/*
 * Holds the views of one list row that has a multi-select spinner and a plain spinner. The
 * constructor only hands itemView and itemListener to BaseHolder, so the public view fields start
 * null and must be assigned before use.
 */
package unnamed;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.velromex.widgets.MultiSelectSpinner;

public final class MultiSelectViewHolder extends BaseHolder
{
    public static final int viewType = 0;

    public TextView primaryText, secondaryText, detailText;
    public MultiSelectSpinner multiSelectSpinner;
    public Spinner spinner;

    public MultiSelectViewHolder(View itemView, ItemListener itemListener)
    {
        super(itemView, itemListener);
    }
}
