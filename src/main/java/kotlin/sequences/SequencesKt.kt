/*
 * Gives static helpers on a Sequence: p wraps it in a FilteringSequence with the predicate, q
 * walks every element to build one string, and r walks every element into a list. q and r each
 * consume the sequence's iterator once.
 */
package kotlin.sequences

import unnamed.ElementAppender
import unnamed.ListFactory
import unnamed.SequencesBase

class SequencesKt private constructor() : SequencesBase() {
    companion object {
        // Lazily keeps only the elements matching the predicate
        @JvmStatic
        fun <T> p(sequence: Sequence<T>, predicate: (T) -> Boolean): FilteringSequence<T> = FilteringSequence(sequence, true, predicate)

        // Joins all elements into one string, separated by the separator
        @JvmStatic
        fun q(sequence: Sequence<Any?>, separator: String): String {
            val builder = StringBuilder()
            builder.append("")
            var count = 0
            for (element in sequence) {
                // The separator goes before every element except the first, so elements x, y, z
                // with ", " give "x, y, z", and an empty sequence gives an empty string.
                if (++count > 1) {
                    builder.append(separator)
                }
                ElementAppender.appendElement(builder, element, null)
            }
            builder.append("")
            return builder.toString()
        }

        // Collects all elements into a list
        @JvmStatic
        fun <T> r(sequence: Sequence<T>): List<T> {
            val iterator = sequence.iterator()
            // Empty and single-element sequences return early, so an ArrayList is built only when
            // there are at least two elements.
            if (!iterator.hasNext()) return EmptyList
            val element = iterator.next()
            if (!iterator.hasNext()) return ListFactory.listOf(element)
            val list = ArrayList<T>()
            list.add(element)
            // The first element was already taken by next() above, so this loop adds the second
            // element onward in iteration order.
            while (iterator.hasNext()) {
                list.add(iterator.next())
            }
            return list
        }
    }
}
