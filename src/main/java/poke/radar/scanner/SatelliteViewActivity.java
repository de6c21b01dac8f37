/*
 * Shows a map with randomly generated creature markers plus entries saved in the local database,
 * and a search box that limits markers to one id. After the map arrives asynchronously, camera
 * changes are debounced through a Handler. One second after the camera settles, loadTiles turns
 * the visible region into tiles at the current integer zoom and adds a random marker for each tile
 * corner not yet in scanMap, then adds saved entries. scanMap and mMarkerPokemonMap are shared
 * state, and clearing or filtering empties both along with the map so the next load redraws from
 * scratch. When a location permission is held, a location client centres the map on one fix and
 * then stops updates.
 */
package poke.radar.scanner;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import poke.radar.scanner.adapter.ObjectAdapter;
import poke.radar.scanner.dbhelper.AssetsDataBaseHelper;
import poke.radar.scanner.dbhelper.DrawableUtils;
import poke.radar.scanner.object.Pokemon;
import poke.radar.scanner.object.Pokemons;
import poke.radar.scanner.object.TileCoordinates;

public class SatelliteViewActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, LocationListener, GoogleMap.OnMarkerClickListener {

    private static final String CAMERA_POSITION="CAMERA_POSITION";
    /**
     * Request code for the add flow; onActivityResult reloads only when this code comes back with
     * RESULT_OK.
     */
    private static final int RESULT_FROM_REPORTPOKEMON=105;
    protected GoogleApiClient mLocationClient;
    public static final float DEFAULT_ZOOM_LEVEL=16f;
    private InterstitialAd iad;
    private static final long LOADING_DELAY=1000;
    /**
     * Zoom truncated to an int because the tile math needs whole levels; it stays 0 until the
     * first camera change.
     */
    private int mCurrentZoomLevel;
    GoogleMap googleMap;
    Handler mHandler;
    /**
     * -1 means no filter; otherwise only markers whose id equals this value are drawn.
     */
    int filterPokemonid=-1;
    AutoCompleteTextView tvAuto;

    View.OnClickListener onclickAdd=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing opens before the map is ready, because its camera goes with the intent.
            if(googleMap==null) return;
            // The interstitial is shown only if it has finished loading; the list screen opens
            // either way.
            if (iad.isLoaded()) {
                iad.show();
            }
            Intent intent=new Intent(SatelliteViewActivity.this, ListPokemonActivity.class);
            // The current camera travels with the intent so the next screen opens at the same
            // view.
            intent.putExtra(CAMERA_POSITION,googleMap.getCameraPosition());
            startActivityForResult(intent,RESULT_FROM_REPORTPOKEMON);
        }
    };

    /**
     * The map, scanMap and the marker map must be emptied together; otherwise loadTiles would skip
     * corners still listed in scanMap and leave them without markers.
     */
    View.OnClickListener onclickClearAuto= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(googleMap!=null) googleMap.clear();
            scanMap.clear();
            mMarkerPokemonMap.clear();
            filterPokemonid=-1;
            tvAuto.setText("");
            tvAuto.clearFocus();
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(tvAuto.getWindowToken(), 0);
            loadTiles();
        }
    };

    /**
     * Updates are requested only if the location client is already connected; onLocationChanged
     * then centres the map and stops them again.
     */
    View.OnClickListener onclickSetMyLocation= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startLocationUpdates();
        }
    };

    /**
     * Tile corners and saved positions already handled. loadTiles skips any LatLng found here, so
     * each point is processed once until this list is cleared. contains scans the whole list, so
     * the cost grows as the map is explored.
     */
    List<LatLng> scanMap=new ArrayList<>();
    /**
     * Links each drawn marker to the entry it shows, for the dialog opened in onMarkerClick.
     */
    private Map<Marker,Pokemon> mMarkerPokemonMap =new HashMap<Marker,Pokemon>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.satellite_view_layout);
        // Created before any camera change can post to it.
        mHandler=new messageHandler();
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        iad.loadAd(adRequest);
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.satellite_map);
        mapFragment.getMapAsync(SatelliteViewActivity.this);
        Pokemons.get().getPokemonAllList(this);
        findViewById(R.id.ivbtn_add_pokemon).setOnClickListener(onclickAdd);
        findViewById(R.id.ivbtn_my_location).setOnClickListener(onclickSetMyLocation);
        findViewById(R.id.ivbtn_clear_auto).setOnClickListener(onclickClearAuto);
        tvAuto=findViewById(R.id.auto_tv);
        final ObjectAdapter adapter=new ObjectAdapter(this);
        tvAuto.setAdapter(adapter);

        tvAuto.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String searchString = tvAuto.getText().toString();
                adapter.getFilter().filter(searchString.toLowerCase());
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap=map;
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        // Every camera move feeds the debounced reload in listenCamera.
        googleMap.setOnCameraChangeListener(listenCamera);
        googleMap.setOnMarkerClickListener(this);
        // Permission is requested only when neither fine nor coarse location is granted; either
        // one is enough to go on.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED){
            requestLocationPermission(this, 13);
        }else{
            onPermissionsGrant();
        }
    }
    /**
     * The request code and result arrays are ignored, and the permissions are rechecked directly.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGrant();
        }
    }

    /**
     * Needs both a granted permission and a ready map, since it turns on the map's location layer.
     * It is reached from onMapReady and after the permission dialog.
     */
    public void onPermissionsGrant(){
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)
                && googleMap!=null){
            googleMap.setMyLocationEnabled(true);
            listenUserLocation();
        }
    }

    /**
     * parseInt throws on a non-numeric id. Like the clear button, this empties all marker state
     * before loadTiles, so every visible tile is drawn again under the new filter.
     */
    public void FilterPokemon(String pokemonid,String pokemonname){
        if(googleMap!=null) googleMap.clear();
        scanMap.clear();
        mMarkerPokemonMap.clear();
        filterPokemonid=Integer.parseInt(pokemonid);
        tvAuto.setText(""+pokemonname);
        tvAuto.clearFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(tvAuto.getWindowToken(), 0);
        loadTiles();
    }

    /**
     * Does nothing until the map is ready.
     */
    public void centerOn(LatLng latLng, float zoomLevel, boolean animate){
        if(googleMap !=null){
            if(animate)
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng,zoomLevel));
            else
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));
        }
    }

    public void centerOn(CameraPosition cameraPosition, boolean animate){
        centerOn(cameraPosition.target,cameraPosition.zoom,animate);
    }

    /**
     * Runtime requests exist only from Android M onward; below that, or before the map is ready,
     * nothing is requested here.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestLocationPermission(AppCompatActivity activity,
                                          int requestCode){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M
                && googleMap !=null){
            activity.requestPermissions(new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    requestCode);
        }
    }

    /**
     * Any message triggers a full loadTiles; its content is ignored.
     */
    class messageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            loadTiles();
        }
    }

    /**
     * Removing pending messages before posting a new delayed one makes loadTiles run once, a
     * second after the camera stops. Example: three changes 300 ms apart give a single load 1000
     * ms after the third.
     */
    GoogleMap.OnCameraChangeListener listenCamera=new GoogleMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {
            mCurrentZoomLevel=(int) cameraPosition.zoom;
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessageDelayed(0, LOADING_DELAY);
        }
    };

    /**
     * West edge longitude of tile column x at zoom z. Example: x=1, z=1 gives 1/2*360-180 = 0
     * degrees.
     */
    static double tile2lon(int x, int z) {
        return x / Math.pow(2.0, z) * 360.0 - 180;
    }
    /**
     * North edge latitude of tile row y at zoom z, using the inverse Web Mercator formula, where
     * 0.5*(e^n-e^-n) is sinh(n). y=0 gives about 85.05 degrees, and y=2^(z-1) gives 0.
     */
    static double tile2lat(int y, int z) {
        double n = Math.PI - (2.0 * Math.PI * y) / Math.pow(2.0, z);
        return 180.0 / Math.PI * Math.atan(0.5 * (Math.exp(n) - Math.exp(-n)));
    }

    /**
     * Turns the visible bounds into a rectangle of tile indices. Left and right are columns taken
     * from the west and east longitudes. Top comes from the north latitude and bottom from the
     * south, because row numbers grow southwards. Example at zoom 1: longitude -90 gives
     * floor(0.25*2)=0 and longitude 90 gives floor(0.75*2)=1.
     */
    private Rect project(LatLngBounds bounds, int zoom) {
        Rect rect = new Rect();
        double siny1 = Math.sin(bounds.southwest.latitude * Math.PI/180.0);
        double siny2 = Math.sin(bounds.northeast.latitude * Math.PI/180.0);
        // Clamping the sine to ±0.9999 keeps the log finite near the poles, where (1+s)/(1-s)
        // would reach zero or infinity.
        siny1 = Math.min(Math.max(siny1, -0.9999), 0.9999);
        siny2 = Math.min(Math.max(siny2, -0.9999), 0.9999);

        rect.set((int) Math.floor((0.5 + bounds.southwest.longitude / 360.0) * (1 << zoom)),
                (int) Math.floor((0.5 - Math.log((1.0 + siny2) / (1.0 - siny2)) / (4.0 * Math.PI)) * (1 << zoom)),
                (int) Math.floor((0.5 + bounds.northeast.longitude / 360.0) * (1 << zoom)),
                (int) Math.floor((0.5 - Math.log((1.0 + siny1) / (1.0 - siny1)) / (4.0 * Math.PI)) * (1 << zoom)));
        return rect;
    }

    private void loadTiles() {
        // Six compass bearings 60 degrees apart, used to push a random marker off its tile corner.
        float bearing[]={120f,180f,300f,240f,60f,0f};
        if(googleMap!=null){
            // Uses the last integer zoom seen, which is still 0 if no camera change has happened
            // yet.
            Rect tiles = project(googleMap.getProjection().getVisibleRegion().latLngBounds, mCurrentZoomLevel);
            ArrayList<TileCoordinates> tileCoordinates=new ArrayList<>();
            int pokemonid;
            LatLng latLng;
            // Both loops are inclusive, so a region spanning columns 3 to 4 and rows 7 to 8 visits
            // four corners.
            for(int i=tiles.left;i<=tiles.right;i++)
            {
                for(int j=tiles.top;j<=tiles.bottom;j++) {
                    // The tile's north-west corner is its key in scanMap. LatLng compares by
                    // coordinates, so a corner already seen is not processed again.
                    LatLng corner = new LatLng(tile2lat(j, mCurrentZoomLevel), tile2lon(i, mCurrentZoomLevel));
                    if (!scanMap.contains(corner)) {
                        scanMap.add(corner);
                        tileCoordinates.add(new TileCoordinates(i, j, mCurrentZoomLevel));
                        // A random entry is picked for every new corner even when a filter is on.
                        // With a filter, only corners whose pick matches get a marker, yet every
                        // corner is still recorded as scanned.
                        Random random=new Random();
                        // The list must be non-empty, because nextInt(0) throws, and this loop
                        // lies outside the try below.
                        int rnumber=random.nextInt(Pokemons.get().mPokemonList.getPokemons().size());
                        pokemonid=Integer.parseInt(Pokemons.get().mPokemonList.getPokemons().get(rnumber).getPokemonId());
                        if(filterPokemonid==-1 || filterPokemonid==pokemonid){
                            // The marker sits 200 metres from the corner along a random one of the
                            // six bearings, so it is off the grid point.
                            latLng=translate(corner,bearing[random.nextInt(bearing.length)],200);
                            Marker marker = googleMap.addMarker(new MarkerOptions()
                                    .icon(BitmapDescriptorFactory.fromResource(DrawableUtils.getResourceID(pokemonid, this)))
                                    .position(latLng)
                                    .anchor(.5f, .5f));
                            // Stores the list's own entry so the dialog shows its id and name.
                            mMarkerPokemonMap.put(marker,Pokemons.get().mPokemonList.getPokemons().get(rnumber));
                        }
                    }
                }
            }
            // Saved entries are added second. Their exact positions become scanMap keys, so each
            // is handled once until the map state is cleared.
            AssetsDataBaseHelper db=new AssetsDataBaseHelper(this);
            Cursor cursor=null;
            // Any failure while reading rows, such as a non-numeric field, ends this pass
            // silently, and markers already added stay on the map.
            try {
                cursor=db.getData();
                if(cursor!=null && cursor.moveToFirst()){
                    do{
                        // Column 0 is read as the id, column 1 as the name, and columns 4 and 5 as
                        // latitude and longitude text.
                        pokemonid=Integer.parseInt(cursor.getString(0));
                        latLng=new LatLng(Double.parseDouble(cursor.getString(4)),Double.parseDouble(cursor.getString(5)));
                        if (!scanMap.contains(latLng)) {
                            scanMap.add(latLng);
                            // A saved entry that the filter hides is still in scanMap, so it
                            // reappears only after a clear or a new filter empties the list.
                            if(filterPokemonid==-1 || filterPokemonid==pokemonid){
                                Marker curmarker= googleMap.addMarker(new MarkerOptions()
                                        .icon(BitmapDescriptorFactory.fromResource(DrawableUtils.getResourceID(pokemonid, this)))
                                        .position(latLng)
                                        .anchor(.5f, .5f));
                                Pokemon pokemon=new Pokemon();
                                pokemon.setPokemonId(pokemonid+"");
                                pokemon.setNames(cursor.getString(1));
                                mMarkerPokemonMap.put(curmarker,pokemon);
                            }
                        }
                    }while (cursor.moveToNext());
                }
            }catch (Exception e){
            }finally {
                // The cursor and the helper are both closed even when reading failed.
                if(cursor!=null) cursor.close();
                db.close();
            }
        }
    }

    /**
     * Builds a new client on each call; a successful connection arrives in onConnected, which
     * starts updates.
     */
    protected void listenUserLocation(){
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mLocationClient=new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .build();
            mLocationClient.connect();
        }
    }
    @Override
    protected void onDestroy() {
        // Updates are removed before disconnecting, because stopLocationUpdates acts only while
        // the client is connected.
        if(mLocationClient!=null){
            stopLocationUpdates();
            mLocationClient.disconnect();
        }
        super.onDestroy();
    }
    @Override
    public void onConnected(@Nullable Bundle arg0) {
        startLocationUpdates();
    }
    @Override
    public void onConnectionSuspended(int arg0) {}

    /**
     * Requires a granted permission and a connected client; for example, a tap on the my-location
     * button before onConnected does nothing.
     */
    protected void startLocationUpdates() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)
                && mLocationClient != null
                && mLocationClient.isConnected()) {
            // A default LocationRequest is used, and this activity receives the fixes.
            LocationServices.FusedLocationApi.requestLocationUpdates(mLocationClient, new LocationRequest(), this);
        }
    }
    /**
     * mLocationClient must be non-null here. onDestroy checks it, and onLocationChanged runs only
     * after a client has started updates.
     */
    protected void stopLocationUpdates() {
        if(mLocationClient.isConnected()){
            LocationServices.FusedLocationApi.removeLocationUpdates(mLocationClient, this);
        }
    }
    /**
     * One fix is enough: the map animates to it at zoom 16 and updates stop, so the camera does
     * not keep following the user.
     */
    @Override
    public void onLocationChanged(Location location) {
        centerOn(new LatLng(location.getLatitude(),location.getLongitude()),DEFAULT_ZOOM_LEVEL,true);
        stopLocationUpdates();
    }
    /**
     * Moves a point a distance in metres along a bearing in degrees on a sphere of radius 6378.1
     * km, using the great-circle destination formula. Example: 200 m due north adds 0.2/6378.1
     * rad, about 0.0018 degrees of latitude.
     */
    public static LatLng translate(LatLng cur, double bearing,double distance) {
        double earth=6378.1;

        double rad_bear=Math.toRadians(bearing);
        // Converts to kilometres to match the unit of the radius.
        double dist_km=distance/1000;
        double lat1 = Math.toRadians(cur.latitude);
        double lon1 = Math.toRadians(cur.longitude);

        double lat2 = Math.asin(Math.sin(lat1)*Math.cos(dist_km/earth) +
                Math.cos(lat1)*Math.sin(dist_km/earth)*Math.cos(rad_bear) );

        double lon2 = lon1 + Math.atan2(Math.sin(rad_bear)*Math.sin(dist_km/earth)*Math.cos(lat1),
                Math.cos(dist_km/earth)-Math.sin(lat1)*Math.sin(lat2));

        lat2 = Math.toDegrees(lat2);
        lon2 = Math.toDegrees(lon2);
        return new LatLng(lat2, lon2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the add request reloads. The new saved entry is then drawn
        // because its position is not yet in scanMap.
        if (resultCode == RESULT_OK && requestCode == RESULT_FROM_REPORTPOKEMON) {
            loadTiles();
        }
    }

    /**
     * Static, so it needs only a Context. The entry must be non-null and hold a numeric id, or
     * parseInt and the getters throw.
     */
    public static void showPokemonDialog(final Context context, Pokemon pokemon){
        Dialog dialog=new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pokemon_show);
        ImageView ivicon=dialog.findViewById(R.id.iv_pokemon_icon);
        TextView tvName=dialog.findViewById(R.id.tv_pokemon_name);
        int pokemonid=Integer.parseInt(pokemon.getPokemonId());
        ivicon.setImageResource(DrawableUtils.getResourceID(pokemonid,context));
        tvName.setText(""+pokemon.getName());
        dialog.show();
    }

    /**
     * Returning false lets the map also run its default click handling, which can move the camera
     * and so start a debounced reload.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        showPokemonDialog(SatelliteViewActivity.this, mMarkerPokemonMap.get(marker));
        return false;
    }

}
