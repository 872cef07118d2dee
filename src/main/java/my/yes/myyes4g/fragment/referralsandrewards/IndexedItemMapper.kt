package my.yes.myyes4g.fragment.referralsandrewards

import oi.l_2

/**
 * Applies the mapper to the item found at the given list index.
 */
class IndexedItemMapper(val mapper: l_2, val items: List<*>) :
        l_2 {
    /**
     * index must lie within items, or List.get throws IndexOutOfBoundsException.
     */
    fun map(index: Int): Any? = mapper.invoke(items[index])

    override fun invoke(o: Any?): Any? = map((o as Number).toInt())
}
