// Stand-in for Google Play services, written for this app: see README, "Stand-ins".
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Maps SDK's MapFragment: no map is drawn, its view is an empty frame whose size
 * the GoogleMap stand-in reads. getMapAsync hands the map on, from the main looper, once the view
 * exists.
 */
public class MapFragment extends Fragment {

    private GoogleMap map;
    private final List<OnMapReadyCallback> pending = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        map = new GoogleMap(view);
        deliver();
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // There is no main-thread check here, whereas the Maps SDK throws IllegalStateException
        // when getMapAsync is called off the main thread.
        pending.add(callback);
        if (map != null) {
            deliver();
        }
    }

    private void deliver() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<OnMapReadyCallback> callbacks = new ArrayList<>(pending);
                pending.clear();
                for (OnMapReadyCallback callback : callbacks) {
                    callback.onMapReady(map);
                }
            }
        });
    }
}
