/*
 * Lets the user place the entry held in Pokemons.get().newPokemon on a map and save it. onCreate
 * reads a CameraPosition from the intent's CAMERA_POSITION extra and asks for the map
 * asynchronously, and onMapReady then moves the map to that camera. The tick button stores the
 * entry with the camera target's latitude and longitude through AssetsDataBaseHelper, reports
 * RESULT_OK only if that write does not throw, and finishes either way. The back button leaves
 * without setting a result.
 */
package poke.radar.scanner;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import poke.radar.scanner.dbhelper.AssetsDataBaseHelper;
import poke.radar.scanner.dbhelper.DrawableUtils;
import poke.radar.scanner.object.Pokemons;

public class ReportPokemonActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * This key must match the one the caller used to pass the camera, or mCameraPosition stays
     * null.
     */
    private static final String CAMERA_POSITION="CAMERA_POSITION";
    protected CameraPosition mCameraPosition;
    ImageView ivIcon;
    ImageView ivBlock;
    LinearLayout llConfirm;
    GoogleMap mMap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_view_layout);
        mCameraPosition=getIntent().getParcelableExtra(CAMERA_POSITION);
        MapFragment mapFragment=(MapFragment) getFragmentManager().findFragmentById(R.id.satellite_map);
        mapFragment.getMapAsync(this);

        findViewById(R.id.ivbtn_back).setOnClickListener(onclickBack);
        findViewById(R.id.ivbtn_ok).setOnClickListener(onclickValidate);

        llConfirm=findViewById(R.id.ll_confirm);
        ivBlock=findViewById(R.id.iv_block);
        ivIcon=findViewById(R.id.ivicon);

        // newPokemon must be set and hold a numeric id before this screen opens; otherwise this
        // line throws and onCreate fails.
        int pokemonid=Integer.parseInt(Pokemons.get().newPokemon.getPokemonId());
        ivIcon.setImageResource(DrawableUtils.getResourceID(pokemonid, this));
    }

    @Override
    public void onMapReady(GoogleMap map) {
        mMap=map;
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));
    }

    View.OnClickListener onclickBack=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    View.OnClickListener onclickValidate=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The saved point is the camera target, which is the centre of the screen, not a
            // tapped spot. Until the map arrives, that is the camera the screen opens at.
            LatLng latLng=(mMap!=null?mMap.getCameraPosition():mCameraPosition).target;
            AssetsDataBaseHelper db=new AssetsDataBaseHelper(ReportPokemonActivity.this);
            try {
                // Coordinates are stored as text built by string concatenation, for example 51.5
                // becomes "51.5".
                db.addData(Pokemons.get().newPokemon,latLng.latitude+"",latLng.longitude+"");
                // A failed write is swallowed before this line runs, so the caller then gets the
                // default cancelled result instead of RESULT_OK.
                setResult(RESULT_OK);
            }catch (Exception e){
            }finally {
                // The helper is closed whether or not the write threw.
                db.close();
            }
            // Finishing happens in every case, so a failed save also closes the screen.
            finish();
        }
    };


}
