/*
 * Exposes the map-receive permission name as a string constant.
 */
package poke.radar.scanner;

public final class Manifest {
  public static final class permission {
    public static final String MAPS_RECEIVE="poke.radar.scanner.permission.MAPS_RECEIVE";
  }
}
