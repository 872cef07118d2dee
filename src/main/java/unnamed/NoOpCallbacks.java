/*
 * ItemCallbacks whose add, change and remove notifications all do nothing, for callers that need
 * no updates.
 */
package unnamed;

public final class NoOpCallbacks extends ItemCallbacks {
    @Override
    public final void onItemAdded(int position, ItemEvent sender) {
    }

    @Override
    public final void onItemChanged(int position, LimitTypeLock sender) {
    }

    @Override
    public final void onItemRemoved(int position) {
    }
}
