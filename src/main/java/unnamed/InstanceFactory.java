/*
 * Supplies a shared default box built with 0 and fresh boxes on demand.
 */
package unnamed;

public abstract class InstanceFactory {
    public static final InstanceBox defaultInstance = new InstanceBox(0);

    public static final InstanceBox create() {
        return new InstanceBox();
    }
}
