/*
 * Interface extending ObjectQueue with no members of its own.
 */
package unnamed;

public interface MarkerType extends ObjectQueue {}
