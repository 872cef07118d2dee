/*
 * Wraps a listener so that it is notified only when the source LiveData's version differs from the
 * last version delivered.
 */
package unnamed;

public final class VersionedObserver implements ChangeListener {

    public final ChangeListener observer;

    /**
     * Starts at -1, so the first change is forwarded unless the source version is itself -1.
     */
    public int lastVersion = -1;

    public final LiveData source;

    public VersionedObserver(LiveData liveData, ChangeListener changeListener) {
        this.source = liveData;
        this.observer = changeListener;
    }

    /**
     * Removes this wrapper from the source, not the inner listener.
     */
    public final void detach() {
        this.source.removeObserver(this);
    }

    @Override
    public final void onChanged(Object obj) {
        int lastVersion = this.lastVersion;
        int version = this.source.version;
        if (lastVersion != version) {
            this.lastVersion = version;
            this.observer.onChanged(obj);
        }
    }
}
