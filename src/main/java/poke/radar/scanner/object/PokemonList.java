/*
 * Wraps the "pokemons" JSON array so Gson can read the whole list as one object.
 */
package poke.radar.scanner.object;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PokemonList {

    @SerializedName(value = "pokemons")
    private List<Pokemon> pokemons;

    public List<Pokemon> getPokemons() {
        return pokemons;
    }

    public int describeContents() {
        return 0;
    }
}
