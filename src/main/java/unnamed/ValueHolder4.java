/*
 * Wraps one ServiceBundle2 in a final field set at construction.
 */
package unnamed;

public final class ValueHolder4 {
    public final ServiceBundle2 value;

    public ValueHolder4(ServiceBundle2 value) {
        this.value = value;
    }
}
