/*
 * Declares an equality test on two objects and the registration of a set view.
 */
package unnamed;

public interface Registrar {

	public abstract boolean equal(Object first, Object second);

	public abstract void register(ReadOnlySetView view);

}
