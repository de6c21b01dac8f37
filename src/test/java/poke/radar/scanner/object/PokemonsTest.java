/*
 * Checks the Pokemons singleton: the bundled list of 151 is handed out as a copy, found by id, and
 * written back by setList to pokemons.json in the files directory. It also checks that NameListing
 * picks the name in the device language with English as the fallback. Finally, it checks that
 * names and types survive a Parcel round trip.
 */
package poke.radar.scanner.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PokemonsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Saved because the tests change the JVM-wide default locale; restoreLocale puts it back after
     * each test so other tests keep the original.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void bundledListIsReadAsACopyFoundByIdAndWrittenBack() throws Exception {
        Pokemons pokemons = Pokemons.get();
        List<Pokemon> list = pokemons.getList(context);
        assertEquals(151, list.size());
        assertEquals("Bulbasaur", list.get(0).getName());
        // Clearing the returned list leaves the held list at 151, so getList returns a copy.
        list.clear();
        assertEquals(151, pokemons.mPokemonList.getPokemons().size());

        assertEquals("Pikachu", pokemons.getPokemonById(context, "25").getName());
        // 152 is past the end of the bundled list and gives null.
        assertNull(pokemons.getPokemonById(context, "152"));

        PokemonList bundled = pokemons.getPokemonList(context);
        // Cuts the list down to its first entry, so the written file shows exactly what setList
        // got.
        bundled.getPokemons().subList(1, 151).clear();
        pokemons.init(context);
        pokemons.setList(bundled);
        // setList writes pokemons.json in the app's files directory, and Gson reads it back here.
        PokemonList written = new Gson().fromJson(new FileReader(new File(context.getFilesDir(), "pokemons.json")),
                PokemonList.class);
        assertEquals(1, written.getPokemons().size());
        assertEquals("Bulbasaur", written.getPokemons().get(0).getName());
    }

    @Test
    public void nameFollowsTheDeviceLanguageElseEnglish() {
        NameListing names = new Gson().fromJson("{\"en\":\"Pikachu\",\"ja\":\"Pikachu-ja\"}", NameListing.class);
        // Japanese has its own field, so its name is used.
        Locale.setDefault(Locale.JAPANESE);
        assertEquals("Pikachu-ja", names.getName());
        // Portuguese has no field among the seven languages, so English is used.
        Locale.setDefault(new Locale("pt"));
        assertEquals("Pikachu", names.getName());
    }

    @Test
    public void namesAndTypesSurviveAParcel() {
        // Each language gets a different letter, so any field written or read out of order shows
        // up in the comparison.
        NameListing names = new Gson().fromJson("{\"en\":\"a\",\"it\":\"b\",\"es\":\"c\",\"de\":\"d\",\"fr\":\"e\",\"ko\":\"f\",\"ja\":\"g\"}",
                NameListing.class);
        Parcel parcel = Parcel.obtain();
        names.writeToParcel(parcel, 0);
        // Rewinds to the start, since writing leaves the position at the end.
        parcel.setDataPosition(0);
        NameListing namesBack = NameListing.CREATOR.createFromParcel(parcel);
        assertEquals(List.of("a", "b", "c", "d", "e", "f", "g"), List.of(namesBack.getEn(), namesBack.getIt(),
                namesBack.getEs(), namesBack.getDe(), namesBack.getFr(), namesBack.getKo(), namesBack.getJa()));

        // The keys "1" and "2" fill the first and second type.
        PokemonTypes types = new Gson().fromJson("{\"1\":{\"name\":\"Fire\"},\"2\":{\"name\":\"Flying\"}}",
                PokemonTypes.class);
        parcel = Parcel.obtain();
        types.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PokemonTypes typesBack = PokemonTypes.CREATOR.createFromParcel(parcel);
        assertEquals("Fire", typesBack.getFirstType().getName());
        assertEquals("Flying", typesBack.getSecondType().getName());
    }
}
