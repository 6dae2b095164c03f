/*
 * Handles the two action rows of the take-trip list. One starts a purchase of points. The other
 * spends the configured trip cost from the balance and moves the user's location to the latitude
 * and longitude in the arguments. Either way it reports the outcome in an alert.
 */
package unnamed;

import com.velromex.velromex.R;
import com.velromex.velromex.VelroMexApplication;
import com.velromex.velromex.activity.AbstractWHActivity;

/**
 * Taking a trip (SettingsAdapter kind 5) to the place of the argument "tripCoordinate" {latitude, longitude}: the
 * user's points, the trip for its cost in points, and getting points.
 */
public final class TakeTripFragment extends SettingsScreen {
    public TakeTripFragment() {
        super(5);
    }

    @Override
    public int getTitleResId() {
        return R.string.plane_ticket_take_trip_label;
    }

    @Override
    public void onItemAction(ItemClickEvent event) {
        VelroMexApplication app = VelroMexApplication.instance;
        if (event.position == 2) {
            app.pointsAccount.launchPurchase(getActivity(), "points");
            adapter.notifyDataSetChanged();
        } else if (event.position == 1) {
            AlertDialogConfig alert = new AlertDialogConfig();
            // A balance equal to the cost is enough: with balance 30 and cost 30 the trip goes
            // ahead and leaves 0, while 29 is refused and nothing changes.
            if (app.pointsAccount.balance < app.appConfig.tripCost) {
                alert.message = getString(R.string.plane_ticket_purchase_not_allowed_message);
            } else {
                double[] trip = getArguments().getDoubleArray("tripCoordinate");
                app.pointsAccount.balance -= app.appConfig.tripCost;
                app.locationState.set(trip[0], trip[1]);
                adapter.notifyDataSetChanged();
                alert.message = getString(R.string.product_layout_enjoy_trip);
            }
            ((AbstractWHActivity) hostActivity).showAlertDialog(alert);
        }
    }
}
