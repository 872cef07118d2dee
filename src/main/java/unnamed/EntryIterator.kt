package unnamed

class EntryIterator(val store: EntryStore, var index: Int, val end: Int) :
    Iterator<StoreEntry> {

    /**
     * The count is captured at creation, and next() fails if the store changes later.
     */
    val expectedModCount: Int = store.modCount

    init {
        if (store.isModifying)
            StoreChecks.onConcurrentModification()
    }

    /**
     * Returns true if this Iterator contains more elements.
     *
     * @return true if this Iterator contains more elements
     */
    override fun hasNext(): Boolean {
        return index < end
    }

    /**
     * Returns the next element from this Iterator.
     */
    override fun next(): StoreEntry {
        if (store.modCount != expectedModCount)
            StoreChecks.onConcurrentModification()
        // For current = 2 the step is read from data[13]; a step of 4 moves index to 6.
        val current = index
        // Each entry spans five ints; the step to the next entry is kept at offset 3
        index = store.data[current * 5 + 3] + current
        return StoreEntry(store, current, expectedModCount)
    }
}
