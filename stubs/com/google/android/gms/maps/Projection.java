// Stand-in for Google Play services, written for this app: see README, "Stand-ins".
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for the Maps SDK's Projection: the region that the map's camera and view show.
 */
public final class Projection {

    /**
     * Lacks the Maps SDK's screen-point conversions.
     */
    private final VisibleRegion visibleRegion;

    Projection(VisibleRegion visibleRegion) {
        this.visibleRegion = visibleRegion;
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }
}
