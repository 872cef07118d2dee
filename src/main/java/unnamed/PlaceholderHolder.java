/*
 * Holds one shared placeholder marker instance for reuse by other code.
 */
package unnamed;

public abstract class PlaceholderHolder {
    public static final PlaceholderMarker placeholder = new PlaceholderMarker();
}
