/*
 * Reserves a one-pixel gap under every row except the adapter's last, and paints it dark gray.
 * getItemOffsets makes the room and onDraw fills it, both using the same position test, so they
 * agree on which rows get a line.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The line between the rows of a settings list (under each row but the last). */
public final class ListDividerDecoration extends RecyclerView.ItemDecoration {
    public final RecyclerView.Adapter adapter;
    private final Paint paint = new Paint();

    public ListDividerDecoration(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        paint.setColor(Color.DKGRAY);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With 5 items, positions 0 to 3 pass the test and position 4 does not.
        if (parent.getChildAdapterPosition(view) < adapter.getItemCount() - 1)
            outRect.bottom = 1;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only the attached rows are visited, and each line is drawn in the 1-pixel gap just below
        // its row.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View row = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(row) < adapter.getItemCount() - 1)
                canvas.drawRect(row.getLeft(), row.getBottom(), row.getRight(), row.getBottom() + 1, paint);
        }
    }
}
