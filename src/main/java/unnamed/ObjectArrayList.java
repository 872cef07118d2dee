/*
 * An array-backed list of objects with a shared immutable EMPTY instance. Each mutating method
 * calls ensureMutable first and then updates size and modCount. Index errors are reported through
 * ErrorLogger, and add(Object) grows a full array to size*3/2+1.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ObjectArrayList extends AbstractFloatBase implements RandomAccess {
	public static final ObjectArrayList EMPTY = new ObjectArrayList(new Object[0], 0);
	public Object[] array;
	public int size;

	static {
		// EMPTY is marked immutable once, at class load, before any caller can reach it.
		EMPTY.isMutable = false;
	}

	public ObjectArrayList(Object[] array, int size) {
		this.array = array;
		this.size = size;
	}

	@Override
	public final void add(int i, Object obj) {
		ensureMutable();
		// Index size is allowed here so an element can be inserted at the end; after an
		// out-of-range index is reported, the method returns without inserting.
		if (i < 0 || i > this.size) {
			StringBuilder message = HashCombiner.buildLabel(i, "Index:", ", Size:");
			ErrorLogger.indexError(this.size, message);
			return;
		}
		Object[] elements = this.array;
		// With spare capacity the tail shifts right in place. Otherwise a larger array is built
		// with the tail placed one slot further on, so slot i is left free either way.
		if (this.size < elements.length) {
			System.arraycopy(elements, i, elements, i + 1, this.size - i);
		} else {
			Object[] grown = new Object[HashCombiner.mulDivAdd(this.size, 3, 2, 1)];
			System.arraycopy(elements, 0, grown, 0, i);
			System.arraycopy(this.array, i, grown, i + 1, this.size - i);
			this.array = grown;
		}
		this.array[i] = obj;
		this.size++;
		modCount++;
	}

	public final void checkIndex(int i) {
		if (i < 0 || i >= this.size) {
			StringBuilder message = HashCombiner.buildLabel(i, "Index:", ", Size:");
			ErrorLogger.indexError(this.size, message);
		}
	}

	@Override
	public final ResizableList copyWithCapacity(int i) {
		// A capacity below size is rejected because the copy would drop elements; for example,
		// size 5 with i 3 reports the error and returns null.
		if (i < this.size) {
			ErrorLogger.invalidArgument();
			return null;
		}
		return new ObjectArrayList(Arrays.copyOf(this.array, i), this.size);
	}

	@Override
	public final Object get(int i) {
		checkIndex(i);
		return this.array[i];
	}

	@Override
	public final Object remove(int index) {
		ensureMutable();
		checkIndex(index);
		Object[] elements = this.array;
		Object obj = elements[index];
		// Removing the last element needs no shift; only size shrinks.
		if (index < this.size - 1) {
			System.arraycopy(elements, index + 1, elements, index, (this.size - index) - 1);
		}
		this.size--;
		modCount++;
		return obj;
	}

	@Override
	public final Object set(int index, Object newValue) {
		ensureMutable();
		checkIndex(index);
		Object[] elements = this.array;
		Object obj = elements[index];
		elements[index] = newValue;
		modCount++;
		return obj;
	}

	@Override
	public final int size() {
		return this.size;
	}

	@Override
	public final boolean add(Object obj) {
		ensureMutable();
		int count = this.size;
		Object[] elements = this.array;
		if (count == elements.length) {
			// For example, a full array of 4 grows to 4*3/2+1 = 7 slots, and the +1 lets a
			// zero-length array grow to 1.
			this.array = Arrays.copyOf(elements, ((count * 3) / 2) + 1);
		}
		Object[] target = this.array;
		int position = this.size;
		this.size = position + 1;
		target[position] = obj;
		modCount++;
		return true;
	}
}
