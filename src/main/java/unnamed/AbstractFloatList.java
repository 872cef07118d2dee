/*
 * Abstract random-access float list base whose subclasses must implement add(float).
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractFloatList extends AbstractFloatBase implements RandomAccess, SizedCollection {

    public abstract void add(float element);
}
