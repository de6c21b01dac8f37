/*
 * Holds one type name that Gson fills from the "name" key and that travels between components as a
 * Parcelable. writeToParcel writes that single string, and the Parcel constructor reads it back.
 */
package poke.radar.scanner.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One type of a pokemon, as PokemonTypes holds it under "1" or "2".
 */
public class PokemonType implements Parcelable {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    /**
     * Android rebuilds parcelled objects through a public static field named CREATOR, so its name
     * and modifiers must stay.
     */
    public static final Parcelable.Creator<PokemonType> CREATOR = new PokemonTypeCreator();
    protected PokemonType(Parcel in) {
        // Reads must follow the order writeToParcel wrote in; a new field has to be added at the
        // same place in both.
        this.name = in.readString();
    }
    static class PokemonTypeCreator implements Parcelable.Creator<PokemonType> {
        @Override
        public PokemonType createFromParcel(Parcel source) {
            return new PokemonType(source);
        }
        @Override
        public PokemonType[] newArray(int size) {
            return new PokemonType[size];
        }
    }
}
