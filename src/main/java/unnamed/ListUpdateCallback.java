/*
 * Receives list change notifications: inserts, removals, changes and moves.
 */
package unnamed;

public interface ListUpdateCallback {
	void onInserted(int i, int i2);
	void onRemoved(int i, int i2);
	void onChanged(int i, int i2, Object obj);
	void onMoved(int i, int i2);
}
