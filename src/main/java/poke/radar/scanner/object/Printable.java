package poke.radar.scanner.object;

/**
 * Listings that expose a code and a display value.
 */

public interface Printable {

    /**
     * Key identifying a listing.
     */
    String getCode();

    /**
     * Text shown for that listing.
     */
    String getPrintedValue();
}
