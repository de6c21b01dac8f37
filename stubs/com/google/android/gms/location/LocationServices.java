// Stand-in for Google Play services, written for this app: see README, "Stand-ins".
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for Google Play services' LocationServices: the API to build a client with and the
 * fused provider, which hands on to the platform's LocationManager.
 */
public final class LocationServices {

    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
