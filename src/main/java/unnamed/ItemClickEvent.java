package unnamed;

import android.view.View;

/** A click on a row of one of the app's lists: the row's holder, its adapter position and the clicked view. */
public final class ItemClickEvent {
    public final BaseHolder holder;
    public final int position;
    public final View view;

    public ItemClickEvent(BaseHolder holder, int position, View view) {
        this.holder = holder;
        this.position = position;
        this.view = view;
    }
}
