/*
 * Click handler bound to a map view. On each click it calls b() on the view's b field when kind is
 * 0, and d() on that field for any other kind value.
 */
package unnamed;

import android.view.View;

import com.mapquest.android.maps.MapView;

public final class MapZoomClickListener implements View.OnClickListener {
    public final int kind;
    public final MapView mapView;
    public MapZoomClickListener(MapView mapView, int kind) {
        this.kind = kind;
        this.mapView = mapView;
    }
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                mapView.b.b();
                break;
            default:
                mapView.b.d();
                break;
        }
    }
}
