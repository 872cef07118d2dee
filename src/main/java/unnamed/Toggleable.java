/*
 * Lets callers ask separately whether something is enabled and whether it is visible.
 */
package unnamed;

public abstract interface Toggleable
{
	boolean isEnabled();
	
	boolean isVisible();
}
