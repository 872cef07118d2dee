/*
 * Presents a list iterator over strings as read-only. Navigation calls go to the wrapped iterator,
 * and each returned element is cast to String, while add, set and remove always throw
 * UnsupportedOperationException. Both variants behave the same in every method. The wrapped
 * iterator is assigned after construction, so it must be set before the first call.
 */
package unnamed;

import java.util.ListIterator;

public final class ReadOnlyStringListIterator implements ListIterator {
    /**
     * Public and not final; the constructor leaves it null, so any navigation call before it is
     * assigned throws NullPointerException.
     */
    public ListIterator delegate;
    /**
     * Chosen at construction; every switch gives both branches the same behaviour.
     */
    public final int variant;

    public ReadOnlyStringListIterator(int i) {
        this.variant = i;
    }

    @Override
    public final void add(Object obj) {
        switch (this.variant) {
            case 0:
                String str = (String) obj;
                // The argument is cast first, so a non-String throws ClassCastException before the
                // UnsupportedOperationException.
                throw new UnsupportedOperationException();
            default:
                String str2 = (String) obj;
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean hasNext() {
        switch (this.variant) {
            case 0:
                return this.delegate.hasNext();
            default:
                return this.delegate.hasNext();
        }
    }

    @Override
    public final boolean hasPrevious() {
        switch (this.variant) {
            case 0:
                return this.delegate.hasPrevious();
            default:
                return this.delegate.hasPrevious();
        }
    }

    @Override
    public final Object next() {
        switch (this.variant) {
            case 0:
                // An element that is not a String makes this cast throw ClassCastException;
                // hasNext and nextIndex are forwarded unchanged.
                return (String) this.delegate.next();
            default:
                return (String) this.delegate.next();
        }
    }

    @Override
    public final int nextIndex() {
        switch (this.variant) {
            case 0:
                return this.delegate.nextIndex();
            default:
                return this.delegate.nextIndex();
        }
    }

    @Override
    public final Object previous() {
        switch (this.variant) {
            case 0:
                return (String) this.delegate.previous();
            default:
                return (String) this.delegate.previous();
        }
    }

    @Override
    public final int previousIndex() {
        switch (this.variant) {
            case 0:
                return this.delegate.previousIndex();
            default:
                return this.delegate.previousIndex();
        }
    }

    @Override
    public final void remove() {
        // Removal is refused even after next(), so the underlying list is never changed through
        // this iterator.
        switch (this.variant) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void set(Object obj) {
        switch (this.variant) {
            case 0:
                // As in add, the cast happens before the refusal.
                String str = (String) obj;
                throw new UnsupportedOperationException();
            default:
                String str2 = (String) obj;
                throw new UnsupportedOperationException();
        }
    }
}
