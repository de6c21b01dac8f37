/*
 * Runs the map screen under Robolectric and checks it end to end: tile scans, stored reports, the
 * search filter, location permission and the report flow. Time is fake. idle advances the main
 * looper's clock, and every camera move is followed by a 1000 ms wait, because the first test
 * shows the scan fires exactly that long after the camera rests. Open databases are counted before
 * and after a step to show that the step closes what it opens. Each test starts with a fresh
 * application, so rows stored in one test are not seen by another.
 */
package poke.radar.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import poke.radar.scanner.adapter.ObjectAdapter;
import poke.radar.scanner.dbhelper.AssetsDataBaseHelper;
import poke.radar.scanner.dbhelper.DrawableUtils;
import poke.radar.scanner.object.Pokemon;

@RunWith(RobolectricTestRunner.class)
public class SatelliteViewActivityTest {

    /**
     * Fixed target for moves; the markers placed around it are checked to within 0.01 degrees.
     */
    private static final LatLng PARIS = new LatLng(48.8566, 2.3522);

    /**
     * Runs every main-looper task that falls due within the given time; idle(0) runs only what is
     * due now.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the map screen and lets its first scan run. */
    private static SatelliteViewActivity openMap() {
        // setupActivity takes the activity through create, start and resume, so the layout exists
        // when the one-second wait lets the first scan run.
        SatelliteViewActivity activity = Robolectric.setupActivity(SatelliteViewActivity.class);
        idle(1000);
        return activity;
    }

    private static void moveTo(SatelliteViewActivity activity, LatLng target) {
        // The one-second wait afterwards lets the delayed scan for the new position run before the
        // caller looks at markers.
        activity.centerOn(target, SatelliteViewActivity.DEFAULT_ZOOM_LEVEL, false);
        idle(1000);
    }

    private static int icon(Context context, int pokemonId) {
        return DrawableUtils.getResourceID(pokemonId, context);
    }

    private static Set<Integer> iconsOf(List<Marker> markers) {
        Set<Integer> icons = new HashSet<>();
        for (Marker marker : markers) {
            // Markers are told apart by the drawable resource id of their icon.
            icons.add(marker.getIcon().resourceId);
        }
        return icons;
    }

    private static void store(Context context, String id, String name, LatLng at) {
        Pokemon pokemon = new Pokemon();
        pokemon.setPokemonId(id);
        pokemon.setNames(name);
        // Coordinates go in as text built from the doubles, for example "48.857" and "2.353";
        // weight and height are left unset.
        new AssetsDataBaseHelper(context).addData(pokemon, at.latitude + "", at.longitude + "");
    }

    /** Databases opened in this process and not closed yet. */
    private static int openDatabases() {
        // Reads the framework's private registry of open SQLiteDatabase objects. It is locked
        // while read because opening and closing databases change it.
        Map<?, ?> open = ReflectionHelpers.getStaticField(SQLiteDatabase.class, "sActiveDatabases");
        synchronized (open) {
            return open.size();
        }
    }

    private static Marker markerAt(List<Marker> markers, LatLng at) {
        for (Marker marker : markers) {
            // LatLng.equals compares exact doubles, so only a marker at the very stored point
            // matches.
            if (marker.getPosition().equals(at)) {
                return marker;
            }
        }
        return null;
    }

    /**
     * Markers appear only after the camera has rested 1000 ms: there are none at 999 ms, then one
     * per newly scanned tile, each with a real icon and near the centre. A second visit to the
     * same tiles adds none.
     */
    @Test
    public void scanPutsOneListedPokemonNearEachNewTileOnceTheCameraRests() {
        SatelliteViewActivity activity = openMap();
        assertFalse("the first layout scans too", activity.googleMap.getMarkers().isEmpty());
        int before = activity.googleMap.getMarkers().size();
        int tilesBefore = activity.scanMap.size();
        int databases = openDatabases();

        activity.centerOn(PARIS, SatelliteViewActivity.DEFAULT_ZOOM_LEVEL, false);
        idle(999);
        assertEquals(before, activity.googleMap.getMarkers().size());
        idle(1);
        // Copied so the later checks do not rest on a view into the marker list.
        List<Marker> added = new ArrayList<>(activity.googleMap.getMarkers().subList(before,
                activity.googleMap.getMarkers().size()));
        assertTrue(added.size() >= 4);
        // One new marker per tile that this scan added to scanMap, with at least four new tiles
        // around Paris.
        assertEquals(activity.scanMap.size() - tilesBefore, added.size());
        for (Marker marker : added) {
            // A value of 0 would mean DrawableUtils found no drawable for the chosen id.
            assertNotEquals(0, marker.getIcon().resourceId);
            assertEquals(PARIS.latitude, marker.getPosition().latitude, 0.01);
            assertEquals(PARIS.longitude, marker.getPosition().longitude, 0.01);
        }

        // The same tiles again: nothing is filled twice.
        moveTo(activity, PARIS);
        assertEquals(before + added.size(), activity.googleMap.getMarkers().size());
        assertEquals("each scan closes its database", databases, openDatabases());
    }

    /**
     * A stored report shows as a marker at its exact point with its own icon, and the second,
     * nearby scan does not add it again. Tapping that marker opens a dialog with its name and
     * icon.
     */
    @Test
    public void storedReportsShowOnceEachAndTheTappedMarkerOpensItsDialog() {
        SatelliteViewActivity activity = openMap();
        LatLng spot = new LatLng(48.8570, 2.3530);
        store(activity, "25", "Pikachu", spot);
        moveTo(activity, PARIS);
        // A second scan a few metres away overlaps the first, which is where a duplicate would
        // come from.
        moveTo(activity, new LatLng(48.8567, 2.3523));

        List<Marker> markers = new ArrayList<>(activity.googleMap.getMarkers());
        Marker pikachu = markerAt(markers, spot);
        assertNotNull(pikachu);
        assertEquals(icon(activity, 25), pikachu.getIcon().resourceId);
        // Once the found marker is removed from the copy, no other marker may share its point.
        markers.remove(pikachu);
        assertEquals(null, markerAt(markers, spot));

        activity.googleMap.performMarkerClick(pikachu);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Pikachu", ((TextView) dialog.findViewById(R.id.tv_pokemon_name)).getText().toString());
        ImageView iconView = dialog.findViewById(R.id.iv_pokemon_icon);
        assertEquals(icon(activity, 25), shadowOf(iconView.getDrawable()).getCreatedFromResId());
    }

    /**
     * Typed text lists matching names, ignoring case, in list order. Picking one hides every other
     * pokemon but still shows its stored row, and clearing brings all pokemon back.
     */
    @Test
    public void searchListsMatchingNamesAndTheTappedOneFiltersTheMapUntilCleared() throws Exception {
        // create() alone leaves the map unready; a clear tap then must still leave the filter at
        // -1.
        SatelliteViewActivity earlyMap = Robolectric.buildActivity(SatelliteViewActivity.class).create().get();
        earlyMap.findViewById(R.id.ivbtn_clear_auto).performClick();
        assertEquals(-1, earlyMap.filterPokemonid);
        SatelliteViewActivity activity = openMap();
        store(activity, "6", "Charizard", new LatLng(48.8570, 2.3530));
        store(activity, "1", "Bulbasaur", new LatLng(48.8560, 2.3510));
        moveTo(activity, PARIS);

        AutoCompleteTextView box = activity.findViewById(R.id.auto_tv);
        ObjectAdapter adapter = (ObjectAdapter) box.getAdapter();
        // The filter's worker step alone leaves the rows that the UI thread reads as they are.
        ReflectionHelpers.callInstanceMethod(adapter.getFilter(), "performFiltering",
                ReflectionHelpers.ClassParameter.from(CharSequence.class, "char"));
        assertEquals(0, adapter.getCount());
        // Upper-case text still matches, so the match ignores case.
        box.setText("CHAR");
        // Filtering runs off the main thread, so the loop polls up to 500 times at 10 ms each,
        // about five seconds. It idles the looper each time so the published rows are delivered.
        for (int i = 0; i < 500 && adapter.getCount() != 3; i++) {
            Thread.sleep(10);
            idle(0);
        }
        List<String> names = new ArrayList<>();
        // A parent for getView, so rows are inflated as they are in the dropdown.
        FrameLayout parent = new FrameLayout(activity);
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, parent).findViewById(R.id.tv_pokemon_name)).getText().toString());
        }
        assertEquals(List.of("Charmander", "Charmeleon", "Charizard"), names);

        // Tapping the third row, Charizard with id 6, fills the box and sets the filter.
        adapter.getView(2, null, parent).findViewById(R.id.ll_row).performClick();
        assertEquals("Charizard", box.getText().toString());
        assertEquals(6, activity.filterPokemonid);
        List<Marker> markers = activity.googleMap.getMarkers();
        // With the filter on, every marker carries the Charizard icon, including the one for the
        // stored row.
        assertEquals(Set.of(icon(activity, 6)), iconsOf(markers));
        assertNotNull(markerAt(markers, new LatLng(48.8570, 2.3530)));
        assertTrue("every visible tile counts as scanned", activity.scanMap.size() >= 6);

        activity.findViewById(R.id.ivbtn_clear_auto).performClick();
        // Clearing empties the box and resets the filter to -1, the no-filter value.
        assertEquals("", box.getText().toString());
        assertEquals(-1, activity.filterPokemonid);
        markers = activity.googleMap.getMarkers();
        assertEquals("one marker per tile and per stored row", activity.scanMap.size(), markers.size());
        assertNotNull(markerAt(markers, new LatLng(48.8560, 2.3510)));
        // More than one icon shows that the other pokemon are back.
        assertTrue(iconsOf(markers).size() > 1);
    }

    /**
     * Both permissions are asked for. A denial leaves the layer off and no client, and coarse
     * alone is enough to turn the layer on. The first fix centres the camera at zoom 16 and ends
     * updates; the my-location button asks for one more fix.
     */
    @Test
    public void deniedLocationIsAskedForAndAGrantCentresTheMapOnTheFirstFix() {
        SatelliteViewActivity activity = openMap();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                List.of(request.requestedPermissions));
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertFalse(activity.googleMap.isMyLocationEnabled());
        assertEquals(null, activity.mLocationClient);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        int[] coarse = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, coarse);
        assertTrue(activity.googleMap.isMyLocationEnabled());
        // The stub client connects at once, so no waiting is needed.
        assertTrue(activity.mLocationClient.isConnected());

        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        fix(locationManager, PARIS);
        CameraPosition camera = activity.googleMap.getCameraPosition();
        assertEquals(PARIS, camera.target);
        assertEquals(16f, camera.zoom, 0f);
        // A later fix far away must not move the camera.
        fix(locationManager, new LatLng(1, 1));
        assertEquals("updates stop after the first fix", PARIS, activity.googleMap.getCameraPosition().target);

        activity.findViewById(R.id.ivbtn_my_location).performClick();
        // After the button tap, a new fix moves the camera again.
        fix(locationManager, new LatLng(1, 1));
        assertEquals(new LatLng(1, 1), activity.googleMap.getCameraPosition().target);
    }

    /**
     * With fine location granted up front, the layer is on and the client connected, and no
     * permission request is made.
     */
    @Test
    public void grantedLocationTurnsTheLayerOnWithoutAsking() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SatelliteViewActivity activity = openMap();
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
        assertTrue(activity.googleMap.isMyLocationEnabled());
        assertTrue(activity.mLocationClient.isConnected());
    }

    /**
     * Builds a network-provider fix because the location stub listens to that provider.
     * simulateLocation delivers it, and idle(0) runs the listener's callback on the main looper.
     */
    private static void fix(LocationManager locationManager, LatLng at) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(at.latitude);
        location.setLongitude(at.longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
        idle(0);
    }

    /**
     * Covers the full report path: map, list, report and back to the map. The add button opens
     * nothing until the map is ready. Back stores nothing. OK stores the chosen pokemon at the
     * camera passed down and sets RESULT_OK. The forwarded result then makes the map draw the new
     * marker at its centre.
     */
    @Test
    public void aReportedSightingIsStoredAtTheMapCentreAndShownOnReturn() {
        SatelliteViewActivity earlyMap = Robolectric.buildActivity(SatelliteViewActivity.class).create().get();
        earlyMap.findViewById(R.id.ivbtn_add_pokemon).performClick();
        assertEquals("nothing opens before the map is ready", null, shadowOf(earlyMap).getNextStartedActivity());
        SatelliteViewActivity map = openMap();
        moveTo(map, PARIS);
        map.findViewById(R.id.ivbtn_add_pokemon).performClick();
        Intent toList = shadowOf(map).getNextStartedActivity();
        assertEquals(ListPokemonActivity.class.getName(), toList.getComponent().getClassName());

        // The list is started from the very Intent the map sent, so it carries the map's camera.
        ListPokemonActivity list = Robolectric.buildActivity(ListPokemonActivity.class, toList).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_pokemon);
        assertEquals(151, rows.getAdapter().getItemCount());
        // Position 3 is the fourth row; the later checks show it is id 4, Charmander.
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent toReport = shadowOf(list).getNextStartedActivity();
        assertEquals(ReportPokemonActivity.class.getName(), toReport.getComponent().getClassName());
        assertTrue("the report's result goes to the map", (toReport.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);

        ReportPokemonActivity back = Robolectric.buildActivity(ReportPokemonActivity.class, toReport).setup().get();
        back.findViewById(R.id.ivbtn_back).performClick();
        assertTrue(back.isFinishing());
        // Back stored nothing, so the table is still empty.
        assertFalse(new AssetsDataBaseHelper(map).getData().moveToFirst());

        // create() alone means the report's map is not ready when OK is tapped.
        ReportPokemonActivity earlyReport = Robolectric.buildActivity(ReportPokemonActivity.class, toReport).create().get();
        earlyReport.findViewById(R.id.ivbtn_ok).performClick();
        assertEquals("a tap before the map arrives stores at the given camera", Activity.RESULT_OK,
                shadowOf(earlyReport).getResultCode());

        ReportPokemonActivity report = Robolectric.buildActivity(ReportPokemonActivity.class, toReport).setup().get();
        ImageView iconView = report.findViewById(R.id.ivicon);
        assertEquals(icon(map, 4), shadowOf(iconView.getDrawable()).getCreatedFromResId());
        int databases = openDatabases();
        report.findViewById(R.id.ivbtn_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(report).getResultCode());
        // Equal counts show the report closed the database it wrote to.
        assertEquals(databases, openDatabases());
        Cursor cursor = new AssetsDataBaseHelper(map).getData();
        assertTrue(cursor.moveToFirst());
        assertEquals("4", cursor.getString(0));
        assertEquals("Charmander", cursor.getString(1));

        // Delivers the result as if it came back for the list request, which is where
        // FORWARD_RESULT sends it.
        shadowOf(map).receiveResult(toList, Activity.RESULT_OK, null);
        Marker marker = markerAt(map.googleMap.getMarkers(), PARIS);
        assertNotNull(marker);
        // The new marker sits at the map centre, PARIS, where the report was made.
        assertEquals(icon(map, 4), marker.getIcon().resourceId);
    }
}
