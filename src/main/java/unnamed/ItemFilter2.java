/*
 * Abstract filter over Item2 whose subclasses supply copying, applicability and acceptance tests.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ItemFilter2 {
    public ArrayList items;

    public abstract ItemFilter2 copy();

    public abstract boolean accept(Item2 item);

    public abstract boolean isApplicable(Item2 item);
}
