package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velromex.velromex.R;

/** The base of the app's list adapters: the screen that is told of clicks on the rows, and the list's context. */
public abstract class AdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ItemListener itemListener;

    public abstract Context getContext();

    /** The columns that the row at position takes in a grid; a list has one. */
    public int getSpanSize(int position) {
        // Only a grid layout reads this. attach always sets a linear layout.
        return 1;
    }

    /** Shows the rows in the list R.id.recyclerview of view (the layout simple_settings). */
    public void attach(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The decoration is given the adapter.
        recyclerView.addItemDecoration(new ListDividerDecoration(this));
        recyclerView.setAdapter(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
