// Stand-in for Google Play services, written for this app: see README, "Stand-ins".
package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK's Marker: holds the icon and position it was added with.
 */
public final class Marker {

    private final BitmapDescriptor icon;
    private final LatLng position;

    public Marker(MarkerOptions options) {
        icon = options.icon;
        position = options.position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public LatLng getPosition() {
        return position;
    }
}
