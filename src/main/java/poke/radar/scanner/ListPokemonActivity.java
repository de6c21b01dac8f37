/*
 * Shows the bundled pokemon in a vertical RecyclerView and sends the user on to the report screen.
 * onCreate fills a PokemonListAdapter from Pokemons.get().getList. After a tap, the adapter calls
 * callIntent, which copies the CAMERA_POSITION extra this activity was started with into the
 * report Intent and then closes this list.
 */
package poke.radar.scanner;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.maps.model.CameraPosition;

import poke.radar.scanner.adapter.PokemonListAdapter;
import poke.radar.scanner.object.Pokemons;

/**
 * Lists every bundled pokemon; a tap opens ReportPokemonActivity at the caller's camera. The
 * report's result goes straight back to the map screen that started this list.
 */
public class ListPokemonActivity extends AppCompatActivity {

    /**
     * Must match the key the starting screen puts the camera under, because the same key is read
     * here and written again for ReportPokemonActivity.
     */
    private static final String CAMERA_POSITION="CAMERA_POSITION";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_pokemon_layout);
        RecyclerView rvPokemon=findViewById(R.id.rv_pokemon);
        rvPokemon.setLayoutManager(new LinearLayoutManager(this));
        PokemonListAdapter adapter=new PokemonListAdapter(this);
        rvPokemon.setAdapter(adapter);
        adapter.addAll(Pokemons.get().getList(this));
    }

    /**
     * Called by PokemonListAdapter once Pokemons.get().newPokemon is set.
     */
    public void callIntent(){
        Intent intent=new Intent(this, ReportPokemonActivity.class);
        // getParcelableExtra gives null when the starter sent no camera, and that null is passed
        // on unchanged.
        CameraPosition cameraPosition=getIntent().getParcelableExtra(CAMERA_POSITION);
        intent.putExtra(CAMERA_POSITION,cameraPosition);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        // Finishing right after the start takes the list off the back stack, so leaving the report
        // returns straight to the map screen.
        finish();
    }
}
