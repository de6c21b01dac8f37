// Stand-in for Google Play services, written for this app: see README, "Stand-ins".
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Maps SDK's CameraPosition: a target and a zoom, Parcelable so that it travels
 * as an Intent extra.
 */
public final class CameraPosition implements Parcelable {

    /**
     * Only the target and zoom are kept; the Maps SDK's CameraPosition also carries tilt and
     * bearing.
     */
    public final LatLng target;
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(target.latitude);
        dest.writeDouble(target.longitude);
        dest.writeFloat(zoom);
    }

    public static final Creator<CameraPosition> CREATOR = new Creator<CameraPosition>() {
        @Override
        public CameraPosition createFromParcel(Parcel source) {
            LatLng target = new LatLng(source.readDouble(), source.readDouble());
            return new CameraPosition(target, source.readFloat());
        }

        @Override
        public CameraPosition[] newArray(int size) {
            return new CameraPosition[size];
        }
    };
}
