/*
 * Sets changed when a reported semantics value is the very same Colors instance given at
 * construction. The test is by reference, so an equal but separate Colors object does not count,
 * and nothing here clears the flag once it is set.
 */
package unnamed;

public final class SemanticsChangeListener implements SemanticsPropertyListener {
    public final Colors target;
    public boolean changed;

    public SemanticsChangeListener(Colors colors) {
        this.target=colors;
    }

    @Override // SemanticsPropertyListener
    public final void onSemanticsChanged(androidx.compose.ui.semantics.g key, Object value) {
        if (value == this.target) {
            this.changed = true;
        }
    }
}
