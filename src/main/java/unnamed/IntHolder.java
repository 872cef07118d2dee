/*
 * Immutable wrapper around one int that is set at construction.
 */
package unnamed;

public final class IntHolder {
    public final int value;

    public IntHolder(int i) {
        this.value = i;
    }
}
