/*
 * Concrete BaseHolder subclass that adds no fields or behaviour.
 */
package unnamed;

public final class EmptyBaseHolder extends BaseHolder {
}
