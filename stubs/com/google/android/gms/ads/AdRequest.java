// Stand-in for Google Play services, written for this app: see README, "Stand-ins".
package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest: no ad network is reached here, so a request holds
 * nothing.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
