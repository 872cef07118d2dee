package unnamed;

import androidx.compose.runtime.InvalidationResult;

import kotlin.jvm.functions.Function2;

/**
 * Links one scope to its CompositionOwner and carries its pending states, pending items, content
 * and bit flags. isTracked and invalidate both depend on parent, so after release clears it,
 * isTracked is false and invalidate returns IGNORED.
 */
public final class ComposeScope {
    public Item2 owner;
    public CompositionOwner parent;
    public TrackedInstanceMap pendingStates;
    public SwissHashMap pendingItems;
    public Function2 content;
    public int flags;
    public int version;

    public ComposeScope(CompositionOwner compositionOwner) {
        this.parent = compositionOwner;
    }

    public final boolean isTracked() {
        Item2 item;
        CompositionOwner compositionOwner = this.parent;
        // True only when parent is set and owner exists and reports itself valid.
        return (compositionOwner == null || (item = this.owner) == null || !item.isValid()) ? false : true;
    }

    public final InvalidationResult invalidate(Object value) {
        InvalidationResult result;
        CompositionOwner compositionOwner = this.parent;
        // A missing parent and a null answer from the owner both become IGNORED, so callers never
        // receive null.
        return (compositionOwner == null || (result = compositionOwner.invalidate(this, value)) == null) ? InvalidationResult.IGNORED : result;
    }

    public final void release() {
        CompositionOwner compositionOwner = this.parent;
        if (compositionOwner != null) {
            compositionOwner.onScopeReleased();
        }
        this.parent = null;
        this.pendingStates = null;
        this.pendingItems = null;
        this.content = null;
    }

    public final void setReusable(boolean value) {
        int i;
        if (value) {
            // Bit 32 is the reusable flag; -33 masks out only that bit, so flags 37 becomes 5 on
            // clearing.
            i = this.flags | 32;
        } else {
            i = this.flags & (-33);
        }
        this.flags = i;
    }
}
