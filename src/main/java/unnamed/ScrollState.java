/*
 * Mutable holder for a RecyclerView, start and end indices, an offset and a ready flag.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollState {
    public RecyclerView recyclerView;
    public int startIndex;
    public int endIndex;
    public int offset;
    public boolean isReady;
}
