/*
 * Holds a tile's x and y position together with its zoom level.
 */
package poke.radar.scanner.object;

public class TileCoordinates {
    public int x;
    public int y;
    public int zoom;

    public TileCoordinates(int x, int y, int zoom) {
        this.x = x;
        this.y = y;
        this.zoom = zoom;
    }
}
