package unnamed

/**
 * An iterator over a progression of values of type [UInt], starting at [UInt.MAX_VALUE].
 * @property step the number by which the value is incremented on each step.
 */
class UIntProgressionIterator(last: UInt, step: Int) : Iterator<UInt> {
    /**
     * Values are held as the Int with the same 32 bits, so UInt.MAX_VALUE is stored as -1 and
     * converted back on return.
     */
    private val finalElement = last.toInt()
    private var hasNext: Boolean = if (step > 0) UInt.MAX_VALUE <= last else UInt.MAX_VALUE >= last
    private val step = step
    private var next = if (hasNext) UInt.MAX_VALUE.toInt() else finalElement
    override fun hasNext(): Boolean = hasNext
    override fun next(): UInt {
        val value = next
        // Iteration ends only when the value equals last exactly. Any call after that throws.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value.toUInt()
    }
}
