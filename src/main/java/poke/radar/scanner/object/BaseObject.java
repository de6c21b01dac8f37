package poke.radar.scanner.object;

/**
 * Empty base type with no fields or methods.
 */
public class BaseObject {
}
