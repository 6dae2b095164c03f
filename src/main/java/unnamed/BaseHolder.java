package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The base of the app's list rows: a click on the row is handed to its ItemListener, selected and then acted on. */
public class BaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ItemListener itemListener;

    public BaseHolder(View itemView, ItemListener itemListener) {
        super(itemView);
        this.itemListener = itemListener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (itemListener == null)
            return;
        ItemClickEvent event = new ItemClickEvent(this, getAdapterPosition(), view);
        itemListener.onItemSelected(event);
        itemListener.onItemAction(event);
    }
}
