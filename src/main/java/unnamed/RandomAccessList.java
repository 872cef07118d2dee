/*
 * Random-access list contract that adds a slice taken from an offset.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface RandomAccessList extends List, RandomAccess {
   RandomAccessList slice(int offset);
}
