package unnamed;

import android.graphics.Point;
import android.util.Log;

import com.mapquest.android.maps.MapView;

/**
 * Implements the Mercator projection.
 */
public final class MercatorProjection implements Projection {
    /**
     * Precomputed resolution for each zoom level.
     */
    public static final int RESOLUTION_TABLE[] = {
        0, 0, 110936008, 55468004, 27734002, 13867001, 6933500, 3466750, 1733375, 866687, 433343,
        216671, 108335, 54167, 27083, 13541, 6770, 3385, 1692
    };

    /**
     * The map whose zoom level, centre and size drive every projection.
     */
    public MapView mapView;
    public int cachedZoom;

    public int cachedLat;
    public int cachedLon;

    /**
     * World-pixel position of the cached centre at cachedZoom. This is refreshed by updateCache.
     */
    public int cachedPixelX;
    public int cachedPixelY;

    /**
     * Returns view pixels relative to the map's top-left corner, so the centre point lands at half
     * the map width and height. Reuses popPoint when it is given.
     */
    @Override
    public Point geoToScreen(GeoPoint geoPoint, Point popPoint) {

        Point point = popPoint != null ? popPoint : new Point();
        updateCache();
        projectToPixel(geoPoint, point);
        {
            int zoom = mapView.getZoomLevel();
            // World width in pixels at this zoom, for example 256 << 3 = 2048 at zoom 3.
            int width = 256 << zoom;

            int deltaX = point.x - cachedPixelX;
            int deltaY = point.y - cachedPixelY;

            if (Math.abs(deltaX) > width / 2) {
                // If the horizontal position is more than half way around the world,
                // offset it by one circumference so it wraps to the near side.
                deltaX = deltaX + (width * (deltaX < 0 ? 1 : -1));
            }
            // Worked wrap example with width 2048: a deltaX of 1500 becomes 1500 - 2048 = -548.
            point.x = deltaX;
            point.x += mapView.getMapWidth() / 2;
            point.y = deltaY;
            point.y += mapView.getMapHeight() / 2;
        }
        return point;
    }

    @Override
    public GeoPoint screenToGeo(int x, int y) {
        updateCache();

        final int relativeOffsetX = x;
        final int relativeOffsetY = y;

        // Now figure out the raw pixel position with 0,0 being in the NW corner of the world map
        {
            // World-pixel position of the view's top-left corner. Shifting right by 1 halves the
            // width.
            int offsetX = cachedPixelX - (mapView.getMapWidth() >> 1);
            int offsetY = cachedPixelY - (mapView.getMapHeight() >> 1);
            x = offsetX + relativeOffsetX;
            y = offsetY + relativeOffsetY;
        }

        int z = mapView.getZoomLevel();
        int mapSize = 256 << z;

        // Wrap around the X axis.
        x = (0 == mapSize) ? 0 : (x + mapSize) % mapSize;

        // Inverse Mercator on the Y axis, giving the latitude in degrees.
        double worldSize = (double) mapSize;
        // Inverse of the formula in projectToPixel. y = worldSize/2 gives 0 degrees; y = 0 gives
        // about 85.05.
        double mercatorY = 90.0 - Math.atan(Math.exp(-(0.5 - (double) y / worldSize) * 2.0 * 3.141592653589793)) * 360.0 / 3.141592653589793;

        // Clamp to the latitude range covered by the projection.
        if (mercatorY > 85.05112877980659) {
            // Same latitude limit the forward projection reaches at y = 0 and y = worldSize.
            mercatorY = 85.05112877980659;
        }
        else if(mercatorY < -85.05112877980659) {
            mercatorY = -85.05112877980659;
        }
        // Micro-degrees, for example 45.5 becomes 45500000. The cast truncates toward zero.
        int latitude = (int)(mercatorY * 1.0E6D);

        // Longitude is a linear mapping of the wrapped X position.
        int longitude;
        {
            // x = 0 gives -180 degrees, and x = worldSize/2 gives 0.
            double mercatorX = (((double) x / worldSize) - 0.5D) * 360D;
            longitude = (int)(mercatorX * 1.0E6D);
        }
        return new GeoPoint(latitude, longitude);
    }

    @Override
    public int getResolution(int zoom) {
        // Indexes the table directly, so a zoom outside 0..18 throws. Zooms 0 and 1 give 0. From
        // index 3 on, each entry is half of the one before, rounded down.
        return RESOLUTION_TABLE[zoom];
    }

    @Override
    public int getZoomToFit(BoundingBox boundingBox, int viewportWidth, int viewportHeight) {
        int bestZoom = mapView.getZoomLevel();
        try {
            Point ul = geoToScreen((GeoPoint) boundingBox.upperLeft, null);
            Point lr = geoToScreen((GeoPoint) boundingBox.lowerRight, null);
            double boxWidth = Math.abs(ul.x - lr.x);
            double boxHeight = Math.abs(ul.y - lr.y);
            Log.d("merc", "ul " + ul + "; lr:" + lr + "; w " + boxWidth + "; height: " + boxHeight);
            double ratio = Math.max(boxWidth / (mapView.getMapWidth() - viewportWidth), boxHeight
                                    / (mapView.getMapHeight() - viewportHeight));
            double exact = Math.log(ratio) / Math.log(2d);
            int zoomFactor = (int) Math.ceil(exact);
            bestZoom = mapView.getZoomLevel()  - zoomFactor;
        }
        catch (Exception e) {
        }
        return bestZoom;
    }

    /**
     * Recomputes the centre pixel only when the zoom or the centre has changed. While mapView.j is
     * null, the previous cache stays in place.
     */
    public final void updateCache() {
        final int zoom = mapView.getZoomLevel();
        boolean cacheInOutOfDate = false;
        if (zoom != cachedZoom) {
            cacheInOutOfDate = true;
        }
        GeoPoint center = mapView.j;
        if (center == null) {
            return;
        }
        if (center.latitude != cachedLat || center.longitude != cachedLon) {
            cacheInOutOfDate = true;
        }
        if (!cacheInOutOfDate) {
            return;
        }
        if (cacheInOutOfDate) {
            // Zoom, centre and pixel position are written together under this object's lock.
            synchronized (this) {
                cachedZoom = mapView.getZoomLevel();
                cachedLat = center.latitude;
                cachedLon = center.longitude;
                Point point = new Point();
                projectToPixel(center, point);
                cachedPixelX = point.x;
                cachedPixelY = point.y;
            }
        }
    }

    /**
     * Use a client-supplied point instance to save object allocation.
     * 
     * @param point The geographic point to translate.
     * @param popPoint The point that receives the pixel position.
     * @return The translated point.
     */
    public final Point projectToPixel(GeoPoint point, Point popPoint) {
        // Reads the zoom from the map rather than from cachedZoom, so results always use the
        // current zoom.
        int zoom = mapView.getZoomLevel();

        // Longitude is easy, it's just a linear translation of -180..180 to 0..360.
        double mapSize = 256 << zoom;
        // Longitude 0 gives 0.5, which is mapSize/2.
        double normalizedX = (point.longitude * 1e-6 + 180) / 360;
        popPoint.x = (int)(normalizedX * mapSize);

        // Latitude uses the Mercator formula.
        double sinLat = Math.sin(Math.toRadians(point.latitude * 1e-6));
        // Latitude 0 gives sinLat 0, so normalizedY = 0.5, the vertical middle of the world.
        double normalizedY = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI));
        // Convert from "unit" scale to pixel scale.
        popPoint.y = (int)(normalizedY * mapSize);
        return popPoint;
    }
}
