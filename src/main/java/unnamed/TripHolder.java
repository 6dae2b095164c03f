package unnamed;

import android.view.View;
import android.widget.TextView;

/** A row of the take-trip screen: a title and what it costs (take_trip_row). */
public final class TripHolder extends BaseHolder {
    public static final int holderType = 1022;

    public TextView title;
    public TextView subtitle;

    public TripHolder(View itemView, TakeTripFragment fragment) {
        super(itemView, fragment);
    }
}
