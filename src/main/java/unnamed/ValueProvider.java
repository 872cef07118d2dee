/*
 * Reads integer values, counts and offsets by index, looks up entries by time, and returns its
 * underlying data.
 */
package unnamed;

public interface ValueProvider {
	int lookupIndex(int index);

	TimedEntry findByTime(long time);

	int getCount(int index);

	Object getData();

	int getValue(int index);

	int getOffset(int index);
}
