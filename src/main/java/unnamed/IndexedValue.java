/*
 * Pairs a StateValue with an int index; the constructor takes the value first.
 */
package unnamed;

public final class IndexedValue {
    public final int index;
    public final StateValue value;

    public IndexedValue(StateValue value, int i) {
        this.index = i;
        this.value = value;
    }
}
