/*
 * Abstract operations on a list field found at a given offset within a message, with two shared
 * implementations as static fields.
 */
package unnamed;

import java.util.List;

public abstract class RepeatedFieldSchema {
    public static final RepeatedFieldMerger REPEATED_MERGER = new RepeatedFieldMerger();
    public static final FullListSchema LIST_SCHEMA = new FullListSchema();

    public abstract void mergeList(Object message, long offset, Object other);

    public abstract void makeImmutable(long offset, Object message);

    public abstract List getMutableList(long offset, Object message);
}
