/*
 * Holds one shared instance of an AbstractEmptyState subtype that adds no members of its own.
 */
package unnamed;

public final class EmptyStateHolder extends AbstractEmptyState {
  public static final EmptyStateHolder instance = new EmptyStateHolder();
}
