/*
 * Base RecyclerView adapter that keeps its items in a ViewHolderGroup. The adapter reads the
 * current list there for getItem and getItemCount, and submitList passes new lists to it. The
 * constructor creates a shared two-thread pool once and passes it, with the caller's diff
 * callback, into the group's config. It also registers this adapter's listener on the group.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ObservableListAdapter extends RecyclerView.Adapter {

    private final ListChangeListener mListener = new AdapterListChangeListener(this);
    final ViewHolderGroup mDiffer;

    public ObservableListAdapter(ItemDiffCallback diffCallback) {
        Object defaultValue = ViewHolderGroup.DEFAULT;
        AdapterCallback callback = new AdapterCallback(this, 7);
        // Lazily create the shared background executor used for diffing
        synchronized (ExecutorHolder.LOCK) {
            // Checked under the lock, so concurrent constructors create at most one pool, and
            // every adapter then uses it.
            if (ExecutorHolder.diffExecutor == null) {
                ExecutorHolder.diffExecutor = Executors.newFixedThreadPool(2);
            }
        }
        ExecutorService executor = ExecutorHolder.diffExecutor;
        DifferConfig config = new DifferConfig(13, executor, diffCallback, false);
        this.mDiffer = new ViewHolderGroup(callback, config);
        // Without this registration the group would not report list changes back to this adapter.
        this.mDiffer.listeners.add(this.mListener);
    }

    public List<Object> getCurrentList() {
        return this.mDiffer.currentList;
    }

    public Object getItem(int n) {
        // Throws from the underlying list if n is outside the current list's range.
        return this.mDiffer.currentList.get(n);
    }

    @Override
    public int getItemCount() {
        return this.mDiffer.currentList.size();
    }

    public void onCurrentListChanged(List<Object> list, List<Object> list2) {
    }

    public void submitList(List list) {
        // Same as the two-argument form with no completion runnable.
        this.mDiffer.submitList(list, null);
    }

    public void submitList(List<Object> list, Runnable runnable) {
        this.mDiffer.submitList(list, runnable);
    }
}
