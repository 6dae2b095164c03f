/*
 * A Google Maps marker-drag listener that keeps a MapsFlightActivity reference; the start, drag
 * and end callbacks have empty bodies, so dragging a marker triggers nothing here.
 */
package unnamed;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.velromex.velromex.maps.MapsFlightActivity;

public final class MapsFlightMarkerDragListener implements GoogleMap.OnMarkerDragListener {
	
	public final MapsFlightActivity activity;
	
	public MapsFlightMarkerDragListener(MapsFlightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMarkerDragStart(Marker marker) {
	}

	@Override
	public void onMarkerDrag(Marker marker) {
	}

	@Override
	public void onMarkerDragEnd(Marker marker) {
	}
	
}
