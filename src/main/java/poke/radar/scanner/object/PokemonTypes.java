/*
 * Holds up to two PokemonType values, read from the JSON keys "1" and "2", and moves them through
 * a Parcel. writeToParcel writes the first type and then the second. The Parcel constructor reads
 * them back in the same order with PokemonType's class loader, so both sides must change together.
 */
package poke.radar.scanner.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PokemonTypes implements Parcelable {

    @SerializedName("1")
    private PokemonType firstType;

    @SerializedName("2")
    private PokemonType secondType;

    public PokemonType getFirstType() {
        return firstType;
    }

    public PokemonType getSecondType() {
        return secondType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.firstType, flags);
        dest.writeParcelable(this.secondType, flags);
    }

    public static final Creator<PokemonTypes> CREATOR = new PokemonTypesCreator();

    protected PokemonTypes(Parcel in) {
        // The class loader lets the parcel rebuild PokemonType objects. A null written on the
        // write side reads back as null.
        this.firstType = in.readParcelable(PokemonType.class.getClassLoader());
        this.secondType = in.readParcelable(PokemonType.class.getClassLoader());
    }

    static class PokemonTypesCreator implements Creator<PokemonTypes> {
        @Override
        public PokemonTypes createFromParcel(Parcel source) {
            return new PokemonTypes(source);
        }

        @Override
        public PokemonTypes[] newArray(int size) {
            return new PokemonTypes[size];
        }
    }
}
