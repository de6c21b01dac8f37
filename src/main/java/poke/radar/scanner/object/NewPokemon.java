/*
 * Plain holder of four public strings: id, name, weight and height.
 */
package poke.radar.scanner.object;

public class NewPokemon {

    public String pokemonId;
    public String Name;
    public String weight;
    public String height;

}
