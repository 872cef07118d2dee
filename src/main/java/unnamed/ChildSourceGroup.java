/*
 * A ChildSource that also exposes its own children as an array of ChildSource.
 */
package unnamed;

public interface ChildSourceGroup extends ChildSource
{
	public ChildSource[] getChildren();
}
