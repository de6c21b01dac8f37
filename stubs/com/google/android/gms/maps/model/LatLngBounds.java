// Stand-in for Google Play services, written for this app: see README, "Stand-ins".
package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK's LatLngBounds: the south-west and north-east corners.
 */
public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        // There is no south-above-north check; the Maps SDK throws there.
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
