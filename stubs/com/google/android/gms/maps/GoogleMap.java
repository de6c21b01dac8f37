// Stand-in for Google Play services, written for this app: see README, "Stand-ins".
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Maps SDK's GoogleMap: draws nothing, but keeps the camera, the markers and
 * the listeners. Each camera move, and each change of the view's size (so also its first
 * layout), is told to the OnCameraChangeListener. The visible region is worked out from the
 * camera and the view's size in Web Mercator, with 256 dp tiles at zoom 0.
 */
public final class GoogleMap {

    private static final double TILE_SIZE = 256;

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 0);
    private OnCameraChangeListener onCameraChangeListener;
    private OnMarkerClickListener onMarkerClickListener;
    private boolean myLocationEnabled;

    GoogleMap(View view) {
        this.view = view;
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    cameraChanged();
                }
            }
        });
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        cameraChanged();
    }

    /** No animation is drawn: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only the flag is kept, and no permission is checked, whereas the Maps SDK throws
        // SecurityException when no location permission has been granted.
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** The markers on the map, as a tap or a look at the screen would find them. */
    public List<Marker> getMarkers() {
        // The Maps SDK's GoogleMap offers no such list.
        return Collections.unmodifiableList(markers);
    }

    /** A tap on a marker. */
    public boolean performMarkerClick(Marker marker) {
        // A tap with no listener, or with a false result, moves nothing here, whereas the Maps SDK
        // then centres the camera on the marker and opens its info window; the Maps SDK's
        // GoogleMap also has no such method.
        return onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
    }

    public void clear() {
        markers.clear();
    }

    public Projection getProjection() {
        double worldSize = TILE_SIZE * Math.pow(2, cameraPosition.zoom);
        float density = view.getResources().getDisplayMetrics().density;
        double halfWidth = view.getWidth() / density / 2;
        double halfHeight = view.getHeight() / density / 2;
        double centreX = (cameraPosition.target.longitude + 180) / 360 * worldSize;
        double sin = Math.sin(Math.toRadians(cameraPosition.target.latitude));
        double centreY = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;

        double south = latitude(centreY + halfHeight, worldSize);
        double north = latitude(centreY - halfHeight, worldSize);
        double west = -180;
        double east = 180;
        if (2 * halfWidth < worldSize) {
            west = wrap((centreX - halfWidth) / worldSize * 360 - 180);
            east = wrap((centreX + halfWidth) / worldSize * 360 - 180);
        }
        return new Projection(new VisibleRegion(
                new LatLngBounds(new LatLng(south, west), new LatLng(north, east))));
    }

    private static double latitude(double y, double worldSize) {
        double clamped = Math.min(Math.max(y, 0), worldSize);
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2 * Math.PI * clamped / worldSize)));
    }

    private static double wrap(double longitude) {
        return ((longitude + 180) % 360 + 360) % 360 - 180;
    }

    private void cameraChanged() {
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(cameraPosition);
        }
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
