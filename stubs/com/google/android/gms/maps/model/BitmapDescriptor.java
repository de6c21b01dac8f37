// Stand-in for Google Play services, written for this app: see README, "Stand-ins".
package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK's BitmapDescriptor: the drawable resource a marker shows.
 */
public final class BitmapDescriptor {

    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
