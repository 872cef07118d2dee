/*
 * Mutable holder for two int fields, both starting at zero.
 */
package unnamed;

public final class PairOfInts {
    public int first;
    public int second;
}
