// Stand-in for Google Play services, written for this app: see README, "Stand-ins".
package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for Google Play services' location listener: receives each fix.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
