/*
 * Holds one int value per instance and one SyncWrapper shared by the whole class.
 */
package unnamed;

public final class LockHolder {
    public static final SyncWrapper lock;
    public final int value;

    static {
        Object obj = new Object();
        lock = new SyncWrapper(obj);
    }

    public LockHolder(int value) {
        this.value = value;
    }
}
