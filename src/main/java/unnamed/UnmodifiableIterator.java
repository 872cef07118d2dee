/*
 * Base iterator whose remove always throws UnsupportedOperationException, leaving hasNext and next
 * to subclasses.
 */
package unnamed;

import java.util.Iterator;

public abstract class UnmodifiableIterator implements Iterator {
  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
