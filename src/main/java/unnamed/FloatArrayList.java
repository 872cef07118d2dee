/*
 * Growable list of primitive floats kept in an array plus a separate size, boxing values only at
 * the List interface. Each mutating method calls ensureMutable first. It then edits the array in
 * place, or reallocates through HashCombiner.growCapacity when full. Equality and hashing compare
 * raw float bits, while indexOf compares numerically, so the two can disagree on NaN and signed
 * zeros.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class FloatArrayList extends AbstractProtoList implements ProtoListInterface, RandomAccess, ProtoRandomAccess {
    /**
     * Shared zero-length instance, created with mutable set to false.
     */
    public static final FloatArrayList EMPTY = new FloatArrayList(new float[0], 0, false);
    public float[] elements;
    /**
     * Count of live elements; slots from size up to elements.length are spare capacity.
     */
    public int size;

    public FloatArrayList(float[] elements, int size, boolean mutable) {
        super(mutable);
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final void add(int index, Object element) {
        float value = (Float) element;
        ensureMutable();

        // Index may equal size, meaning append at the end; anything outside 0..size goes to
        // ErrorLogger.throwOutOfBounds.
        if (index < 0 || index > this.size) {
            StringBuilder message = HashCombiner.buildMessage(index, "Index:", ", Size:");
            ErrorLogger.throwOutOfBounds(this.size, message);
            return;
        }

        int oldSize = this.size;
        // With spare room, the tail shifts right by one in place, e.g. size 3, capacity 5, index 1
        // moves elements 1..2 to 2..3.
        if (oldSize < this.elements.length) {
            System.arraycopy(this.elements, index, this.elements, index + 1, oldSize - index);
        } else {
            // When the array is full, the head and tail are copied into the larger array around
            // the gap in two copies, so no separate shift is needed.
            float[] newData = new float[HashCombiner.growCapacity(oldSize, 3, 2, 1)];
            System.arraycopy(this.elements, 0, newData, 0, index);
            System.arraycopy(this.elements, index, newData, index + 1, this.size - index);
            this.elements = newData;
        }

        this.elements[index] = value;
        this.size++;
        this.modCount++;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        Charset charset = TextCodecs.CHARSET;
        collection.getClass();

        if (!(collection instanceof FloatArrayList)) {
            // Other collection types fall back to the superclass's element-by-element add.
            return super.addAll(collection);
        }

        FloatArrayList other = (FloatArrayList) collection;
        int otherSize = other.size;
        if (otherSize == 0) {
            return false;
        }

        int oldSize = this.size;
        // Rejects sums that would overflow int, e.g. size Integer.MAX_VALUE - 1 plus 2 elements
        // throws OutOfMemoryError.
        if (Integer.MAX_VALUE - oldSize < otherSize) {
            throw new OutOfMemoryError();
        }

        int newSize = oldSize + otherSize;
        // Grows to exactly the needed size, with no headroom, unlike single adds.
        if (newSize > elements.length) {
            this.elements = Arrays.copyOf(elements, newSize);
        }

        System.arraycopy(other.elements, 0, this.elements, this.size, other.size);
        this.size = newSize;
        modCount++;
        return true;
    }

    public final void addFloat(float value) {
        ensureMutable();
        int oldSize = this.size;
        float[] currentElements = this.elements;
        if (oldSize == currentElements.length) {
            int newSize = HashCombiner.growCapacity(oldSize, 3, 2, 1);
            float[] newData = new float[newSize];
            System.arraycopy(currentElements, 0, newData, 0, oldSize);
            this.elements = newData;
        }
        float[] updatedElements = this.elements;
        int index = this.size++;
        updatedElements[index] = value;
    }

    @Override
    public final RandomAccessList slice(int size) {
        // The argument is the new capacity and must be at least the current size; e.g. size 3 with
        // slice(10) gives a mutable copy with capacity 10 holding the same 3 elements.
        if (size >= this.size) {
            return new FloatArrayList(Arrays.copyOf(elements, size), this.size, true);
        }
        ErrorLogger.throwInvalidSize();
        return null;
    }

    public final void checkIndex(int index) {
        // Valid range here is 0..size-1, narrower than add's 0..size.
        if (index < 0 || index >= this.size) {
            StringBuilder message = HashCombiner.buildMessage(index, "Index:", ", Size:");
            ErrorLogger.throwOutOfBounds(this.size, message);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FloatArrayList)) {
            return super.equals(o);
        }

        FloatArrayList other = (FloatArrayList) o;
        if (this.size != other.size) {
            return false;
        }

        float[] otherElements = other.elements;
        for (int i = 0; i < this.size; i++) {
            // Bit comparison makes NaN equal NaN and 0.0f differ from -0.0f, matching hashCode.
            int thisBits = Float.floatToIntBits(this.elements[i]);
            int otherBits = Float.floatToIntBits(otherElements[i]);
            if (thisBits != otherBits) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        checkIndex(index);
        return this.elements[index];
    }

    @Override
    public final int hashCode() {
        // Same multiply-by-31 fold as List.hashCode but over float bits; an empty list hashes to
        // 1.
        int hashCode = 1;
        for (int i = 0; i < this.size; i++) {
            int bits = Float.floatToIntBits(this.elements[i]);
            hashCode = (hashCode * 31) + bits;
        }
        return hashCode;
    }

    @Override
    public final int indexOf(Object o) {
        if (!(o instanceof Float)) {
            return -1;
        }
        float value = (Float) o;
        int size = this.size;
        for (int i = 0; i < size; i++) {
            // Numeric ==, so NaN is never found and -0.0f matches 0.0f.
            if (this.elements[i] == value) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int index) {
        ensureMutable();
        checkIndex(index);
        float[] currentElements = this.elements;
        float removedValue = currentElements[index];

        int elementsToMove = this.size - index - 1;
        // The shift is skipped when the last element is removed; e.g. size 4, index 1 moves 2
        // elements left by one.
        if (index < this.size - 1) {
            System.arraycopy(currentElements, index + 1, currentElements, index, elementsToMove);
        }

        this.size--;
        modCount++;
        return removedValue;
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        ensureMutable();
        if (toIndex >= fromIndex) {
            float[] currentElements = this.elements;
            // Moves the tail starting at toIndex down to fromIndex; equal indices move elements
            // onto themselves and change no size.
            System.arraycopy(currentElements, toIndex, currentElements, fromIndex, size - toIndex);
            this.size -= toIndex - fromIndex;
            modCount++;
        } else {
            SpacingValue.fail("toIndex < fromIndex");
        }
    }

    @Override
    public final Object set(int index, Object element) {
        float value = (Float) element;
        ensureMutable();
        checkIndex(index);
        float[] currentElements = this.elements;
        float oldValue = currentElements[index];
        currentElements[index] = value;
        return oldValue;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean add(Object e) {
        float value = (Float) e;
        addFloat(value);
        return true;
    }
}
