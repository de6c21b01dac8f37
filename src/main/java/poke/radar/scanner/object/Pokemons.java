/*
 * Keeps one shared Pokemons instance, created on the first get(), which holds the loaded list and
 * the entry chosen on the list screen. Reads parse the bundled pokemons.json asset with Gson into
 * mPokemonList and replace it each time. setList instead keeps a given list in memory and writes
 * it as JSON to pokemons.json in the app's files directory. init must run before setList, since it
 * sets the file that writeData opens.
 */
package poke.radar.scanner.object;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import poke.radar.scanner.dbhelper.IOUtil;

public class Pokemons {

    /**
     * One name serves both the bundled asset that is read and the files-directory file that is
     * written.
     */
    private static final String FILE_NAME = "pokemons.json";
    protected File storageFile;
    private static Pokemons sInstance;

    public PokemonList mPokemonList;

    /**
     * Set by PokemonListAdapter when a row is tapped, just before the activity's callIntent.
     */
    public Pokemon newPokemon;


    public void init(Context context) {

        storageFile = new File(context.getFilesDir(), FILE_NAME);
    }

    public static Pokemons get() {

        if (sInstance == null) {
            sInstance = new Pokemons();
        }

        return sInstance;
    }

    private Pokemons() {

    }

    public void getPokemonAllList(Context context) {
        mPokemonList = readData(context);
    }

    @Nullable
    public PokemonList getPokemonList(Context context) {
        mPokemonList = readData(context);
        return mPokemonList;
    }

    @Nullable
    public List<Pokemon> getList(Context context) {
        PokemonList pokemonList = getPokemonList(context);
        // Returns a copy, so callers can change it without touching mPokemonList. Gives null when
        // the asset could not be read.
        return pokemonList != null ? new ArrayList<>(pokemonList.getPokemons()) : null;
    }

    public Pokemon getPokemonById(Context context, String id) {
        Pokemon foundPokemon = null;

        // Rereads the asset on each call and keeps scanning after a hit, so the last entry with
        // that id wins. Returns null when none match.
        for (Pokemon pokemon : getPokemonList(context).getPokemons()) {
            if (pokemon.getCode().equals(id)) {
                foundPokemon = pokemon;
            }
        }

        return foundPokemon;
    }

    public void setList(PokemonList pokemonList) {
        this.mPokemonList = pokemonList;
        // mPokemonList is set before the write, so it holds the list even if the write fails. A
        // later getPokemonList call replaces it with the asset's data.
        writeData(pokemonList);
    }

    protected void writeData(PokemonList pokemons) {
        try {
            PrintWriter wr = new PrintWriter(storageFile);
            String output = new Gson().toJson(pokemons);
            wr.write(output);
            wr.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Reads the bundled list from the app assets, not from storageFile.
    @Nullable
    protected PokemonList readData(Context context) {
        PokemonList pokemonList = null;
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(context.getAssets().open(FILE_NAME)));
            String pokemonStr = IOUtil.convertStreamToString(br);

            IOUtil.closeQuietly(br);

            // Gson returns null for a null string, so a failed read also yields null.
            pokemonList = new Gson().fromJson(pokemonStr, PokemonList.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pokemonList;
    }
}
