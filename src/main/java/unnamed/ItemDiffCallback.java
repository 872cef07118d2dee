/*
 * Subclasses define item identity and content equality; getChangePayload returns null unless it is
 * overridden.
 */
package unnamed;

public abstract class ItemDiffCallback {
    public abstract boolean areContentsTheSame(Object obj, Object obj2);

    public abstract boolean areItemsTheSame(Object obj, Object obj2);

    public Object getChangePayload(Object obj, Object obj2) {
        return null;
    }
}
