// Stand-in for Google Play services, written for this app: see README, "Stand-ins".
package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationRequest: the default request, whose balanced
 * accuracy the stand-in's FusedLocationProviderApi serves from the network provider.
 */
public final class LocationRequest {
}
