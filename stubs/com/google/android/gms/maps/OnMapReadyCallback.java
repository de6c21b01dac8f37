// Stand-in for Google Play services, written for this app: see README, "Stand-ins".
package com.google.android.gms.maps;

/**
 * Stand-in for the Maps SDK's callback that receives the map once it is ready.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
