/*
 * Set difference and union helpers that take a Set and any Iterable; both reject null arguments
 * through getClass().
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.MapsKt;

public abstract class SetOperations extends SetsBase {

    public static Set minus(Set set, Iterable iterable) {
        set.getClass();
        iterable.getClass();
        LinkedHashSet collection;
        LinkedHashSet collection2 = null;
        Collection collection3;
        // A non-Collection iterable is first copied to a list, so it can be tested for emptiness
        // and passed to removeAll.
        if (iterable instanceof Collection) {

            collection3 = (Collection)iterable;

        } else {

            collection3 = (Collection) CollectionUtils.toList(iterable);

        }
        if (collection3.isEmpty()) {

            return CollectionUtils.toSet((Iterable) set);

        }
        // A Set argument gives cheap contains lookups, so the receiver is filtered in its own
        // order; other collections go through removeAll on a copy.
        if (collection3 instanceof Set) {
            Iterable iterable2 = (Iterable)set;
            collection2 = new LinkedHashSet<>();
            for (Object next : iterable2) {
                if (!((Set) collection3).contains(next)) {
                    collection2.add(next);
                }
            }
            return collection2;
        }

        collection = new LinkedHashSet<>((Collection) set);
        collection.removeAll((Collection) collection3);

        return collection;

    }

    public static LinkedHashSet plus(Set set, Iterable iterable) {
        Number valueOf;
        set.getClass();
        iterable.getClass();
        if ((iterable instanceof Collection) ) {
            valueOf =  ((Collection) iterable).size();
        } else {
            valueOf = null;
        }
        int i;

        // Capacity guess: the exact total when the size is known, otherwise twice the set's size;
        // for example, a 3-element set plus a 5-element list asks mapCapacity for 8.
        if (valueOf != null) {
            i = set.size() + valueOf.intValue();

        } else {

            i = set.size() * 2;

        }
        int capacity = MapsKt.mapCapacity(i);
        LinkedHashSet linkedHashSet = new LinkedHashSet<>(capacity);
        linkedHashSet.addAll((Collection) set);
        // Receiver elements are added first, so they keep their order, and elements of the
        // iterable that are already present are not added again.
        IterableUtils.addAll(iterable, linkedHashSet);

        return linkedHashSet;

    }
}
