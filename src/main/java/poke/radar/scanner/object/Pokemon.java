/*
 * Describes one Pokemon as read from JSON by Gson, with each field tied to a JSON key by its
 * SerializedName. Id, name, weight and height are strings. Types, weaknesses and attacks are
 * string lists that start empty, because Gson builds the object through the public no-argument
 * constructor, so keys missing from the JSON leave empty lists. Equality and hash code depend only
 * on the id. getCode and getPrintedValue have the same signatures as Printable and return the id
 * and the name.
 */
package poke.radar.scanner.object;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Pokemon {

    /**
     * Kept as text. The adapters parse it with Integer.parseInt to choose an icon.
     */
    @SerializedName("Number")
    private String pokemonId;


    @SerializedName("Name")
    private String names;

    @SerializedName("Classification")
    private String classification;

    @SerializedName("Type I")
    private List<String> typeI = new ArrayList<>();
    @SerializedName("Type II")
    private List<String> typeII = new ArrayList<>();

    @SerializedName("Weaknesses")
    private List<String> weaknesses = new ArrayList<>();

    @SerializedName("Fast Attack(s)")
    private List<String> fastAttackS = new ArrayList<>();

    @SerializedName("Weight")
    private String weight;

    @SerializedName("Height")
    private String height;

    @SerializedName("Special Attack(s)")
    private List<String> specialAttackS = new ArrayList<>();

    public Pokemon() {

    }

    protected Pokemon(Parcel in) {
    }

    /**
     * Copies only the id and the name. Every other field keeps its default, so the lists are empty
     * and classification, weight and height are null.
     */
    public Pokemon(Pokemon pokemon) {
        this.pokemonId  = pokemon.getPokemonId();
        this.names      = pokemon.getNames();
    }

    public String getPokemonId() {
        return pokemonId;
    }

    public String getNames() {
        return names;
    }

    public void setPokemonId(String pokemonid) {
        this.pokemonId = pokemonid;
    }

    public void setNames(String name) {
        this.names = name;
    }

    public String getCode() {
        return this.getPokemonId();
    }

    public String getPrintedValue() {
        return getName();
    }

    /**
     * getName and getNames both return the same names field.
     */
    public String getName() {
        return names;
    }

    @Override
    public boolean equals(Object o) {
        // Calls equals on the other object's id, so that id must not be null. This object's own id
        // may be null without error.
        return (o instanceof Pokemon) && ((Pokemon) o).getPokemonId().equals(getPokemonId());
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, and any other id to its own hash. Objects that equals treats as
        // equal therefore share a hash.
        return pokemonId == null ? 0 : pokemonId.hashCode();
    }

    public int describeContents() {

        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pokemonId);
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public List<String> getTypeI() {
        return typeI;
    }

    public void setTypeI(List<String> typeI) {
        this.typeI = typeI;
    }

    public List<String> getTypeII() {
        return typeII;
    }

    public void setTypeII(List<String> typeII) {
        this.typeII = typeII;
    }

    public List<String> getWeaknesses() {
        return weaknesses;
    }

    public void setWeaknesses(List<String> weaknesses) {
        this.weaknesses = weaknesses;
    }

    public List<String> getFastAttackS() {
        return fastAttackS;
    }

    public void setFastAttackS(List<String> fastAttackS) {
        this.fastAttackS = fastAttackS;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public List<String> getSpecialAttackS() {
        return specialAttackS;
    }

    public void setSpecialAttackS(List<String> specialAttackS) {
        this.specialAttackS = specialAttackS;
    }

}
