package unnamed

import my.yes.myyes4g.webservices.response.yesshop.productlist.ProductDetails

/** Orders a list, by kind: 12 the shop's devices by their sorting number, those without one last. */
class ProductComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        12 -> compareBy<ProductDetails> { p -> p.deviceSorting?.toIntOrNull() ?: Int.MAX_VALUE }
            .compare(a as ProductDetails, b as ProductDetails)
        else -> 0
    }
}
