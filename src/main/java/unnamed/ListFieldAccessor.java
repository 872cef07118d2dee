/*
 * Declares list operations on a field located by an offset inside an object: getting a mutable
 * list, merging another object's list, and making it immutable. Two shared implementations are
 * created when the class loads.
 */
package unnamed;

import java.util.List;

public abstract class ListFieldAccessor {
    public static final ReflectionAccessorImpl fullAccessor;
    public static final UnsafeAccessorImpl liteAccessor;

    static {
        liteAccessor = new UnsafeAccessorImpl();
        fullAccessor = new ReflectionAccessorImpl();
    }

    public abstract void makeImmutableListAt(long offset, Object message);

    public abstract void mergeLists(Object message, long offset, Object other);

    public abstract List mutableListAt(long offset, Object message);
}
