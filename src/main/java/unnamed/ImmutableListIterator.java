/*
 * Bidirectional read-only iterator over an ImmutableList. The index is a cursor between elements,
 * from 0 to the size captured at construction. next reads the element after the cursor and moves
 * forward, while previous moves back and reads the element it passes. add and set always throw
 * UnsupportedOperationException.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.ListIterator;

public final class ImmutableListIterator extends rg5 implements ListIterator {
   public final ImmutableList list;
   public int index;
   public final int size;

   public ImmutableListIterator(ImmutableList list, int index) {
      int size = list.size();
      AppContext.checkPositionIndex(index, size);
      this.size = size;
      this.index = index;
      this.list = list;
   }

   public final Object elementAt(int position) {
      return this.list.get(position);
   }

   @Override
   public final void add(Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean hasNext() {
      boolean result;
      if (this.index < this.size) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final boolean hasPrevious() {
      boolean result;
      if (this.index > 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final Object next() {
      if (this.hasNext()) {
         // At cursor 2 in [a, b, c] this returns c and moves the cursor to 3, after which hasNext
         // is false.
         int current = this.index++;
         return this.elementAt(current);
      } else {
         ExceptionThrower.noSuchElement();
         return null;
      }
   }

   @Override
   public final int nextIndex() {
      return this.index;
   }

   @Override
   public final Object previous() {
      if (this.hasPrevious()) {
         // Moves the cursor back first, then returns the element now after it, so from cursor 3
         // previous returns c and a following next returns c again.
         int current = this.index--;
         return this.elementAt(current - 1);
      } else {
         ExceptionThrower.noSuchElement();
         return null;
      }
   }

   @Override
   public final int previousIndex() {
      return this.index - 1;
   }

   @Override
   public final void set(Object element) {
      throw new UnsupportedOperationException();
   }
}
