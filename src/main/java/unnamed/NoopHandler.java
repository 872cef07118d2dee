/*
 * Implements ExtensionPoint and adds no members of its own.
 */
package unnamed;

public final class NoopHandler implements ExtensionPoint {
}
