/*
 * Resolves the icon by name at run time through Resources.getIdentifier in the app's own package,
 * so id 25 looks up pokemon_25 and an unknown id still returns.
 */
package poke.radar.scanner.dbhelper;

import android.content.Context;

/**
 * Finds the icon of a pokemon: the drawable pokemon_&lt;id&gt;.
 */
public final class DrawableUtils {

    private DrawableUtils() { }

    /**
     * Returns 0 when there is no icon for that id.
     */
    public static int getResourceID(int pokemonid, Context context) {
        return context.getResources().getIdentifier("pokemon_" + pokemonid, "drawable",
                context.getPackageName());
    }
}
