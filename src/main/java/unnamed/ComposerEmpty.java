/*
 * Holds one shared UtilityHub, built with code 13 when the class loads.
 */
package unnamed;

public final class ComposerEmpty {
    public static final UtilityHub _instance = new UtilityHub(13);
}
