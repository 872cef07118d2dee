/*
 * Mutable holder for two scroll values, both null until assigned.
 */
package unnamed;

public final class StatePair {
    public MutableScrollValue first;
    public MutableScrollValue second;
}
