/*
 * Fixed-capacity object pool kept as a stack in an array, so the most recently released object is
 * handed out first. size counts the filled slots from index 0, and every slot at size or above
 * holds null.
 */
package unnamed;

public class SimplePool
{
    public final Object[] pool;
    public int size;

    public SimplePool(final int capacity) {
        if (capacity > 0) {
            this.pool = new Object[capacity];
        }
        else {
            ErrorLogger.fatal("The max pool size must be > 0");
            // If ErrorLogger.fatal returns, throw null raises a NullPointerException, so no pool
            // is built with a non-positive capacity.
            throw null;
        }
    }

    public Object acquire() {
        if (this.size > 0) {
            // The top slot is nulled after it is read so the pool keeps no reference to a
            // handed-out object; an empty pool returns null.
            final int last = this.size - 1;
            final Object instance = this.pool[last];
            this.pool[last] = null;
            --this.size;
            return instance;
        }
        return null;
    }

    public void release(final PoolItem poolItem) {
        // When the pool is full, the item is dropped silently, and no duplicate check is made
        // here.
        if (this.size < this.pool.length) {
            this.pool[this.size] = poolItem;
            ++this.size;
        }
    }

    /**
     * Adds o unless it is already present by identity or the pool is full, and returns true only
     * when o was added. A duplicate reports an error and returns false.
     */
    public boolean isInPool(final Object o) {
        for (int i = 0; i < this.size; ++i) {
            if (this.pool[i] == o) {
                ErrorReporter.report("Already in the pool!");
                return false;
            }
        }
        if (this.size < this.pool.length) {
            this.pool[this.size] = o;
            ++this.size;
            return true;
        }
        return false;
    }

    /**
     * The default capacity is 256 slots.
     */
    public SimplePool() {
        this.pool = new Object[256];
    }
}
