/*
 * Result list adapter for rows with unknown distance. Every bound row shows the unknown-distance
 * label and blanks its primary, secondary and tertiary labels, whatever the item.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.fragment.app.FragmentActivity;

import com.velromex.velromex.R;

public final class UnknownDistanceAdapter extends ResultListAdapter {
   public final NearbyFragment owner;

   public UnknownDistanceAdapter(NearbyFragment owner, final FragmentActivity activity, final Drawable drawable) {
      super(activity, drawable);
      this.owner = owner;
   }

   @Override
   public final void bindViewHolder(ResultViewHolder holder, ResultItem item) {
      this.owner.getActivity();
      holder.distanceLabel.setText(R.string.distance_unknown_label);
      holder.primaryLabel.setText("");
      holder.secondaryLabel.setText("");
      holder.tertiaryLabel.setText("");
   }
}
