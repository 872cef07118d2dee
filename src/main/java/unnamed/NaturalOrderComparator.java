/*
 * Orders Comparable objects ascending when order is 0, and descending for any other value by
 * swapping the operands. The two shared instances return each other from reversed(), so reversing
 * allocates nothing.
 */
package unnamed;

import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator {

  public final int order;

  public NaturalOrderComparator(int order) {
    this.order = order;
  }

  public static final NaturalOrderComparator naturalOrder = new NaturalOrderComparator(0);

  public static final NaturalOrderComparator reverseOrder = new NaturalOrderComparator(1);

  @Override
  public final Comparator reversed() {
    int index = order;
    switch (index) {
      case 0:
        // Any order other than 0 reverses to naturalOrder.
        return reverseOrder;
      default:
        return naturalOrder;
    }
  }

  @Override
  public final int compare(Object object, Object object2) {
    int order = this.order;
    switch (order) {
      case 0: {
        Comparable comparable = (Comparable) object;
        Comparable comparable2 = (Comparable) object2;
        // Both arguments must be mutually Comparable. A mismatched type throws ClassCastException,
        // and a null first argument throws NullPointerException.
        return comparable.compareTo(comparable2);
      }
      default: {
        Comparable comparable = (Comparable) object;
        Comparable comparable2 = (Comparable) object2;
        // With the operands swapped, compare(1, 2) is positive, so 2 sorts before 1.
        return comparable2.compareTo(comparable);
      }
    }
  }
}
