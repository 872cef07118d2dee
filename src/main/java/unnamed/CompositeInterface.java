/*
 * Marker interface that only extends BaseContract and adds no members.
 */
package unnamed;

public interface CompositeInterface extends BaseContract {
}
