/*
 * Set view over a Gson LinkedTreeMap whose behaviour depends on kind: 0 makes it an entry set and
 * any other value a key set. Size, clear and iteration go straight to the map, with NodeIterator
 * mode 0 for entries and 1 otherwise, so the view always reflects the map. contains and remove
 * look nodes up through map.find, and removals delete nodes from the backing map.
 */
package unnamed;

import com.google.gson.internal.LinkedTreeMap;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class LinkedTreeMapSet extends AbstractSet {
  /**
   * kind is fixed at construction; 0 selects entries and every other value selects keys.
   */
  public final int kind; public final LinkedTreeMap map;

  public LinkedTreeMapSet(final LinkedTreeMap map, final int kind) {
    this.kind = kind;
    this.map = map;
  }

  @Override public final int size() {
    // Both views report the map's size field directly, since each node is one entry and one key.
    switch (kind) {
      case 0:
        return map.size;
      default:
        return map.size;
    }
  }

  @Override public final void clear() {
    switch (kind) {
      case 0:
        map.clear();
        break;
      default:
        map.clear();
        break;
    }
  }

  @Override public final Iterator iterator() {
    switch (kind) {
      case 0:
        return new NodeIterator(map, 0);
      default:
        return new NodeIterator(map, 1);
    }
  }

  @Override public final boolean contains(Object contacts) {
    switch (kind) {
      case 0:
        // An object that is not a Map.Entry is never contained, whatever its contents.
        if (!(contacts instanceof Map.Entry)) {
          return false;
        } else {
          final Map.Entry entry = (Map.Entry) contacts;
          Object key = entry.getKey();
          LinkedTreeMapNode entryNode;
          // Null keys never match, and a ClassCastException from comparing a key of an unrelated
          // type counts as not found.
          if (key != null) {
            try {
              entryNode = map.find(key, false);
            } catch (ClassCastException e) {
              entryNode = null;
            }
          } else {
            entryNode = null;
          }
          // The key must exist and the values must match by Objects.equals, so a null value
          // matches a stored null.
          if (entryNode == null || !java.util.Objects.equals(entryNode.value, entry.getValue())) {
            entryNode = null;
          }
          return entryNode != null;
        }
      default:
        // The key view hands the check to map.containsKey.
        return map.containsKey(contacts);
    }
  }

  @Override public final boolean remove(Object obj) {
    switch (kind) {
      case 0:
        if (!(obj instanceof Map.Entry)) {
          return false;
        } else {
          final Map.Entry entry = (Map.Entry) obj;
          Object key = entry.getKey();
          LinkedTreeMapNode entryNode;
          if (key != null) {
            try {
              entryNode = map.find(key, false);
            } catch (ClassCastException e) {
              entryNode = null;
            }
          } else {
            entryNode = null;
          }
          if (entryNode == null || !java.util.Objects.equals(entryNode.value, entry.getValue())) {
            entryNode = null;
          }
          if (entryNode != null) {
            // Only a full key and value match is removed; a present key with a different value
            // returns false and leaves the map unchanged.
            map.removeInternal(entryNode, true);
            return true;
          } else {
            return false;
          }
        }
      default:
        LinkedTreeMapNode entryNode;
        // Key removal returns false without touching the map for null or incomparable keys.
        if (obj != null) {
          try {
            entryNode = map.find(obj, false);
          } catch (ClassCastException e) {
            entryNode = null;
          }
        } else {
          entryNode = null;
        }
        if (entryNode != null) {
          map.removeInternal(entryNode, true);
        }
        return entryNode != null;
    }
  }
}
