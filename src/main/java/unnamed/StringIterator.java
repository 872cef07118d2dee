/*
 * Iterator wrapper that casts each element of an inner iterator to String and refuses removal. The
 * constructor leaves iterator null, so it must be assigned before hasNext or next is called. Both
 * type branches behave the same in every method.
 */
package unnamed;

import java.util.Iterator;

public final class StringIterator implements Iterator {
    public Iterator iterator;
    public final int type;

    public StringIterator(int type) {
        this.type = type;
    }

    @Override
    public final boolean hasNext() {
        switch (this.type) {
            case 0:
                return this.iterator.hasNext();
            default:
                return this.iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.type) {
            case 0:
                // A non-String element makes the cast throw ClassCastException.
                return (String) this.iterator.next();
            default:
                return (String) this.iterator.next();
        }
    }

    @Override
    public final void remove() {
        switch (this.type) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
