/*
 * Holds one int that is set once in the constructor and never changed.
 */
package unnamed;

public final class ValueHolder {
    public final int value;

    public ValueHolder(int value) {
        super();
        this.value = value;
    }
}
