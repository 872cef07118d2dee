/*
 * Key over an index range and a CacheKey; instances are equal when all three fields match, and
 * createRequest builds a ByteMatrix from those same values, ignoring holder.
 */
package unnamed

class FactoryKey(
    val startIndex: Int,
    val endIndex: Int,
    val key: CacheKey
) : RequestFactory {

  override fun equals(other: Any?): Boolean {
    return other is FactoryKey
        && other.startIndex == startIndex
        && other.endIndex == endIndex
        && other.key == key
  }

  override fun hashCode(): Int {
    var result = startIndex
    result = 31 * result + key.hashCode()
    result = 31 * result + endIndex
    return result
  }

    override fun createRequest(holder: VariantHolder): RequestResult {
        return ByteMatrix(startIndex, endIndex, key)
    }

}
