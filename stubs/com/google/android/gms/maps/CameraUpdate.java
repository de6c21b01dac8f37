// Stand-in for Google Play services, written for this app: see README, "Stand-ins".
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for the Maps SDK's CameraUpdate: the camera that the map moves to.
 */
public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
