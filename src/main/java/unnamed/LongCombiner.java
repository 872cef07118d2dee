package unnamed;

/**
 * Interface declaration for a function that takes two {@code long} values and produces a {@code long} result.
 */
public interface LongCombiner {
    /**
     * Nothing here requires commutativity, so keep a and b in order.
     */
    long combine(long a, long b);
}
