/*
 * Reads and replaces list-valued fields stored at raw memory offsets in an object. mutableCopy
 * ensures the field holds a writable list, sized for extra elements. makeImmutableListAt freezes
 * or wraps the field's list, and mergeLists appends another object's list into this one's.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RepeatedFieldCopier extends ListFieldAccessor {
  public static final Class<?> unmodifiableListClass =
      Collections.unmodifiableList(Collections.emptyList()).getClass();

  /**
   * i is the number of expected extra elements, used as capacity; an unmodifiable list of 3 with i
   * = 2 is copied into an ArrayList of capacity 5. Lists that are already writable and not
   * lazy-string views are returned unchanged.
   */
  public static List mutableCopy(Object obj, int i, long fieldOffset) {
    List<Object> list = (List) UnsafeAccess.memoryAccessor.getObject(fieldOffset, obj);
    // An empty list is always replaced by a new list of the matching kind, whether or not it was
    // writable.
    if (list.isEmpty()) {
      List<Object> newList = list instanceof LazyStringCollection ? new LazyStringArray(i) : ((list instanceof PrimitiveListMarker) && (list instanceof ProtoList)) ? ((ProtoList) list).slice(i) : new ArrayList<>(i);
      UnsafeAccess.putObject(obj, fieldOffset, newList);
      return newList;
    } else if (unmodifiableListClass.isAssignableFrom(list.getClass())) {
      ArrayList arrayList = new ArrayList(list.size() + i);
      arrayList.addAll(list);
      UnsafeAccess.putObject(obj, fieldOffset, arrayList);
      return arrayList;
    } else {
      if (list instanceof ReadOnlyLazyStringList) {
        LazyStringArray lazyList = new LazyStringArray(list.size() + i);
        lazyList.addAll((ReadOnlyLazyStringList) list);
        UnsafeAccess.putObject(obj, fieldOffset, lazyList);
        return lazyList;
      } else if ((list instanceof PrimitiveListMarker) && (list instanceof ProtoList)) {
        ProtoList protoList = (ProtoList) list;
        // A mutable primitive list is returned as is; a frozen one is replaced by a slice with
        // room for i more elements.
        if (!((BaseProtoList) protoList).isMutable) {
          protoList = protoList.slice(list.size() + i);
          UnsafeAccess.putObject(obj, fieldOffset, protoList);
        }
        return protoList;
      } else {
        return list;
      }
    }
  }

  @Override
  public final void makeImmutableListAt(long fieldOffset, Object obj) {
    List list = (List) UnsafeAccess.memoryAccessor.getObject(fieldOffset, obj);
    Object unmodifiableList;
    if (list instanceof LazyStringCollection) {
      unmodifiableList = ((LazyStringCollection) list).unmodifiableView();
    } else if (unmodifiableListClass.isAssignableFrom(list.getClass())) {
      // An already-unmodifiable list is left in place, so a second call does not wrap it again.
      return;
    } else if ((list instanceof PrimitiveListMarker) && (list instanceof ProtoList)) {
      // Primitive proto lists are frozen in place instead of being wrapped.
      BaseProtoList protoList = (BaseProtoList) (ProtoList) list;
      if (protoList.isMutable) {
        protoList.isMutable = false;
      }
      return;
    } else {
      unmodifiableList = Collections.unmodifiableList(list);
    }
    UnsafeAccess.putObject(obj, fieldOffset, unmodifiableList);
  }

  @Override
  public final void mergeLists(Object obj, long fieldOffset, Object obj2) {
    List list = (List) UnsafeAccess.memoryAccessor.getObject(fieldOffset, obj2);
    List mutableCopy = mutableCopy(obj, list.size(), fieldOffset);
    int size = mutableCopy.size();
    int size2 = list.size();
    // If this object's list is empty, the other object's list instance is stored directly, without
    // copying, and both objects then share it. If only the other list is empty, the writable copy
    // is kept.
    if (size > 0 && size2 > 0) {
      mutableCopy.addAll(list);
    }
    if (size > 0) {
      list = mutableCopy;
    }
    UnsafeAccess.putObject(obj, fieldOffset, list);
  }

  @Override
  public final List mutableListAt(long fieldOffset, Object obj) {
    // 10 is the spare capacity used when the field must be replaced or copied.
    return mutableCopy(obj, 10, fieldOffset);
  }
}
