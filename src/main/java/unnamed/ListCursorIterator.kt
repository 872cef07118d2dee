package unnamed

/**
 * Bidirectional cursor iterator over a [List].
 */
public class ListCursorIterator internal constructor(private val backingList: MutableList<Any?>, private var cursor: Int) : MutableListIterator<Any?> {

    private var lastReturned: Int = -1

    public override fun hasNext(): Boolean {
        return cursor < backingList.size
    }

    public override fun next(): Any? {
        // There is no bounds check: stepping past either end throws IndexOutOfBoundsException from
        // the list.
        val nextIndex: Int = cursor++
        val result: Any? = backingList.get(nextIndex)
        lastReturned = nextIndex
        return result
    }

    public override fun hasPrevious(): Boolean {
        return cursor > 0
    }

    public override fun previous(): Any? {
        val i: Int = --cursor
        val result: Any? = backingList.get(i)
        lastReturned = i
        return result
    }

    public override fun nextIndex(): Int {
        return cursor
    }

    public override fun previousIndex(): Int {
        return cursor - 1
    }

    public override fun remove() {
        // remove deletes the element last returned and steps the cursor back if it was before it.
        backingList.removeAt(lastReturned)
        if (lastReturned < cursor) cursor--
        lastReturned = -1
    }

    public override fun set(element: Any?) {
        // set writes at the index of the element last returned.
        backingList.set(lastReturned, element)
    }

    public override fun add(element: Any?) {
        // The cursor moves past the inserted element, so next() returns the one that followed it.
        backingList.add(cursor, element)
        cursor++
    }
}
