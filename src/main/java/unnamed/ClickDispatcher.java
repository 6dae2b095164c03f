/*
 * A single click listener whose behavior is chosen by the action code given at construction; it
 * casts the stored target to the type that code expects. Code 0 clears an input layout error. Code
 * 1 logs stored flight information and swaps the maps activity for the trip activity. Codes 2 to
 * 4, and any other value, hand the click and view to ad-view helper methods.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.velromex.velromex.VelroMexApplication;
import com.velromex.velromex.activity.WHActivity;
import com.velromex.velromex.maps.MapsFlightActivity;

public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    /**
     * Its runtime type must match the chosen action, or onClick throws ClassCastException.
     */
    public final Object target;

    public ClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((EditForm) this.target).inputLayout.setError(null);
                break;
            case 1:
                MapsFlightActivity activity = (MapsFlightActivity) this.target;
                // Throws NullPointerException here if the target is null.
                activity.getClass();

                LocationState location = VelroMexApplication.instance.locationState;
                // hasDescription is checked outside the lock, and the description itself is then
                // copied while holding the location state's monitor.
                if (location != null && location.hasDescription()) {
                    String flightInfo;
                    synchronized (location) {
                        flightInfo = location.description;
                    }
                    Log.i("FlightInformation", flightInfo);
                }

                Intent intent = new Intent(activity, WHActivity.class);
                // The trip coordinate and a TakeTrip action go to the trip activity, and finish()
                // then closes the maps screen.
                intent.putExtra("tripCoordinate", activity.tripCoordinate);
                intent.putExtra("b_f_t_zzz", TripAction.TakeTrip);
                activity.startActivity(intent);
                activity.finish();
                break;
            case 2:
                MaxNativeAdView.b((MaxNativeAd) this.target, view);
                break;
            case 3:
                com.applovin.impl.d1.f((com.applovin.impl.d1) this.target, view);
                break;
            case 4:
                com.applovin.impl.n1.a((com.applovin.impl.n1) this.target, view);
                break;
            // Any action other than 0 to 4 reaches the v1 handler.
            default:
                com.applovin.impl.v1.i((com.applovin.impl.v1) this.target, view);
                break;
        }
    }
}
