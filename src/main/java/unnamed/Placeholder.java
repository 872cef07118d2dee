/*
 * Adds nothing to PlaceholderBase and only gives it a final type.
 */
package unnamed;

public final class Placeholder extends PlaceholderBase {
}
