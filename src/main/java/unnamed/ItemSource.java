/*
 * Looks up an nw1 by a single int argument.
 */
package unnamed;

public interface ItemSource {
    nw1 get(int i);
}
