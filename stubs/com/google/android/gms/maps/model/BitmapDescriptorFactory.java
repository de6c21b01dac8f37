// Stand-in for Google Play services, written for this app: see README, "Stand-ins".
package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK's BitmapDescriptorFactory.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
