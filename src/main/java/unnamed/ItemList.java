/*
 * Pairs an untyped ArrayList, created empty for each instance, with the ComponentHolder given at
 * construction; iterating walks that list directly.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ItemList implements Iterable {
    public final ArrayList items;
    public final ComponentHolder listener;

    public ItemList(ComponentHolder holder) {
        this.listener = holder;
        this.items = new ArrayList();
    }

    @Override
    public final Iterator iterator() {
        return this.items.iterator();
    }
}
