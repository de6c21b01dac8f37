/*
 * Holds one name in seven languages, each keyed in JSON by its language code, and picks the one
 * that matches the device locale. getName walks the class's declared fields by reflection and
 * compares each field's SerializedName value with Locale.getDefault().getLanguage(). The object is
 * also Parcelable: writeToParcel and the Parcel constructor move the seven strings in one fixed
 * order, rebuilt through NameListingCreator.
 */
package poke.radar.scanner.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.util.Locale;

public class NameListing implements Parcelable {

    @SerializedName("en")
    private String en;
    @SerializedName("it")
    private String it;
    @SerializedName("es")
    private String es;
    @SerializedName("de")
    private String de;
    @SerializedName("fr")
    private String fr;
    @SerializedName("ko")
    private String ko;
    @SerializedName("ja")
    private String ja;

    /**
     * Returns the name in the device language, falling back to English.
     */
    public String getName() {
        // en is used only for languages with no matching field, such as "pt". A matching field is
        // returned as it is, even when it is null.
        String name = en;
        String language = Locale.getDefault().getLanguage();

        // Fields without SerializedName, such as CREATOR, give a null annotation and are skipped.
        // For example, a device set to French gives "fr", which matches the fr field's annotation,
        // so fr is returned.
        for (Field field : NameListing.class.getDeclaredFields()) {
            SerializedName annotation = field.getAnnotation(SerializedName.class);

            if (annotation != null && annotation.value().equals(language)) {
                try {
                    return (String) field.get(this);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        return name;
    }

    public String getKo() {
        return ko;
    }

    public String getEn() {
        return en;
    }

    public String getIt() {
        return it;
    }

    public String getEs() {
        return es;
    }

    public String getDe() {
        return de;
    }

    public String getFr() {
        return fr;
    }

    public String getJa() {
        return ja;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: en, it, es, de, fr, ko, ja. Reordering one
        // side only would swap languages when the object is read back.
        dest.writeString(this.en);
        dest.writeString(this.it);
        dest.writeString(this.es);
        dest.writeString(this.de);
        dest.writeString(this.fr);
        dest.writeString(this.ko);
        dest.writeString(this.ja);
    }

    public static final Parcelable.Creator<NameListing> CREATOR = new NameListingCreator();
    protected NameListing(Parcel in) {
        this.en = in.readString();
        this.it = in.readString();
        this.es = in.readString();
        this.de = in.readString();
        this.fr = in.readString();
        this.ko = in.readString();
        this.ja = in.readString();
    }
    static class NameListingCreator implements Parcelable.Creator<NameListing> {
        @Override
        public NameListing createFromParcel(Parcel source) {
            return new NameListing(source);
        }
        @Override
        public NameListing[] newArray(int size) {
            return new NameListing[size];
        }
    }
}
