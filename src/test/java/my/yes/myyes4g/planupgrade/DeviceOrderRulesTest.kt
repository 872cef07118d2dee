package my.yes.myyes4g.planupgrade

import my.yes.myyes4g.webservices.response.yesshop.productlist.ProductDetails
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.ProductComparator

/** The device list's order (ProductComparator, kind 12, as the device filter sorts it): by the shop's number, unnumbered last. */
class DeviceOrderRulesTest {
    @Test
    fun devicesGoByTheirSortingNumber_thoseWithoutOneLast() {
        val devices = arrayListOf(
            ProductDetails(id = 1, deviceSorting = ""),
            ProductDetails(id = 2, deviceSorting = "10"),
            ProductDetails(id = 3, deviceSorting = "2"),
        )
        devices.sortWith(ProductComparator(12))
        assertEquals(listOf(3L, 2L, 1L), devices.map { it.id })
    }
}
