/*
 * Iterates a VectorGroupData's items as TextStyleBase, casting each one, so a foreign item throws.
 */
package unnamed

class ReadOnlyIterator(group: VectorGroupData) : Iterator<TextStyleBase> {
   private val inner: Iterator<*> = group.items.iterator()

   override fun hasNext(): Boolean {
      return this.inner.hasNext()
   }

   override fun next(): TextStyleBase {
      return this.inner.next() as TextStyleBase
   }
}
