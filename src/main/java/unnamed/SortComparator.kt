/*
 * Provides one comparator class for many unrelated sort orders; the mode fixed at construction
 * chooses which branch compare runs. Each branch casts both arguments to its own type, so passing
 * the wrong kind throws ClassCastException. Several branches wrap the comparison in try and fall
 * back to -1 when it throws. Mode 23 and every mode not matched above, including negatives,
 * delegate to HmsLocationOrder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.util.Size
import java.io.File
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.model.QuickAccessMenu
import my.yes.myyes4g.webservices.response.ytlservice.getappcategory.SubCategory
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList

/**
 * mode is read on each compare and never changes, so one instance always sorts the same way.
 */
public class SortComparator(@JvmField public val mode: Int) : Comparator<Any?> {
    override fun compare(p1: Any?, p2: Any?): Int {
        return when (mode) {
            0 -> {
                // Descending by priority: the second argument's priority is compared against the
                // first's.
                val entry = p1 as PriorityEntry
                (p2 as PriorityEntry).priority.compareTo(entry.priority)
            }
            1 -> {
                val list = p1 as ReloadList
                val list1 = p2 as ReloadList
                // Descending by totalAmount; equal amounts give 0. Modes 9, 14, 17 and 18 do the same.
                var result = -1
                // If reading or comparing throws, result stays -1, so p1 sorts first whichever way
                // round the pair is given.
                try {
                    result = list1.totalAmount.compareTo(list.totalAmount)
                } catch (e: Exception) {
                    // keep the default order
                }
                result
            }
            2 -> {
                val entry = p1 as OrderedEntry
                val entry1 = p2 as OrderedEntry
                entry.order.compareTo(entry1.order)
            }
            3 -> {
                // Newest first: p2's lastModified is compared against p1's.
                val file = p1 as File
                (p2 as File).lastModified().compareTo(file.lastModified())
            }
            // Names in reverse lexicographic order.
            4 -> {
                val file = p1 as File
                (p2 as File).name.compareTo(file.name)
            }
            5 -> {
                val file = p1 as File
                val file1 = p2 as File
                val name = file.name
                // Only the first prefixLength characters count, so names sharing that prefix
                // compare equal; a name shorter than prefixLength makes substring throw.
                val prefixLength = FileNames.prefixLength
                name.substring(0, prefixLength).compareTo(file1.name.substring(0, prefixLength))
            }
            6 -> {
                val conversion = p1 as PlanUpgradeAndConversion
                val conversion1 = p2 as PlanUpgradeAndConversion
                var result = -1
                try {
                    // A null commitment makes !! throw, which is caught and leaves -1; otherwise
                    // commitments sort ascending.
                    val commitment: Double = conversion.planMonthlyCommitment?.toDouble()!!
                    val commitment1: Double = conversion1.planMonthlyCommitment?.toDouble()!!
                    result = commitment.compareTo(commitment1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                result
            }
            7 -> {
                val bytes = p1 as ByteArray
                val bytes1 = p2 as ByteArray
                // Shorter arrays sort first. Equal lengths compare the first differing signed
                // bytes, e.g. {1,2} vs {1,5} gives -3 and {-1} vs {1} gives -2.
                if (bytes.size == bytes1.size) {
                    for (index in bytes.indices) {
                        val b = bytes[index]
                        val b1 = bytes1[index]
                        if (b != b1) {
                            return b - b1
                        }
                    }
                    0
                } else {
                    bytes.size - bytes1.size
                }
            }
            8 -> {
                val s1 = p1 as String
                val s2 = p2 as String
                // Orders by the integer before the first colon, so "10:30" vs "9:00" gives 1; a
                // part that is not an integer throws NumberFormatException.
                s1.split(":")[0].toInt() - s2.split(":")[0].toInt()
            }
            9 -> {
                val list = p1 as ReloadList
                val list1 = p2 as ReloadList
                var result = -1
                try {
                    result = list1.totalAmount.compareTo(list.totalAmount)
                } catch (e: Exception) {
                    // keep the default order
                }
                result
            }
            10 -> {
                // Ascending by second minus first: (2, 7) has span 5 and (1, 3) has span 2, giving
                // 3.
                val pair = p1 as Pair<*, *>
                val pair1 = p2 as Pair<*, *>
                (pair.second as Number).toInt() - (pair.first as Number).toInt() -
                    ((pair1.second as Number).toInt() - (pair1.first as Number).toInt())
            }
            11 -> {
                val node = p1 as androidx.compose.ui.node.LayoutNode
                val node1 = p2 as androidx.compose.ui.node.LayoutNode
                val f: Float = node.layoutDelegate.measurePassDelegate.zIndex
                val f1: Float = node1.layoutDelegate.measurePassDelegate.zIndex
                // Equal floats fall back to comparing placeOrder.
                if (f == f1) node.placeOrder.compareTo(node1.placeOrder) else f.compareTo(f1)
            }
            12 -> {
                (p1 as PositionedItem).position.compareTo((p2 as PositionedItem).position)
            }
            13 -> {
                val size = p1 as Size
                val size1 = p2 as Size
                // Ascending by area. The products are formed in Long, so sizes such as 50000 x
                // 50000 don't overflow, and signum reduces the difference to -1, 0 or 1.
                java.lang.Long.signum(
                    size.width.toLong() * size.height - size1.width.toLong() * size1.height,
                )
            }
            14 -> {
                val list = p1 as ReloadList
                val list1 = p2 as ReloadList
                var result = -1
                try {
                    result = list1.totalAmount.compareTo(list.totalAmount)
                } catch (e: Exception) {
                    // keep the default order
                }
                result
            }
            15 -> {
                val entry = p1 as KeyedEntry
                val entry1 = p2 as KeyedEntry
                entry.key.compareTo(entry1.key)
            }
            16 -> {
                val menu = p1 as QuickAccessMenu
                val menu1 = p2 as QuickAccessMenu
                var result = -1
                try {
                    // Ascending by menuOrderId; equal ids give 0.
                    result = menu.menuOrderId.compareTo(menu1.menuOrderId)
                } catch (e: Exception) {
                    // keep the default order
                }
                result
            }
            17 -> {
                val list = p1 as ReloadList
                val list1 = p2 as ReloadList
                var result = -1
                try {
                    result = list1.totalAmount.compareTo(list.totalAmount)
                } catch (e: Exception) {
                    // keep the default order
                }
                result
            }
            18 -> {
                val list = p1 as ReloadList
                val list1 = p2 as ReloadList
                var result = -1
                try {
                    result = list1.totalAmount.compareTo(list.totalAmount)
                } catch (e: Exception) {
                    // keep the default order
                }
                result
            }
            19 -> {
                (p1 as NamedEntry).name.compareTo((p2 as NamedEntry).name)
            }
            20 -> {
                val category = p1 as SubCategory
                val category1 = p2 as SubCategory
                var result = -1
                try {
                    // Ascending by categoryDisplayOrder; equal values give 0.
                    result = category.categoryDisplayOrder.compareTo(category1.categoryDisplayOrder)
                } catch (e: Exception) {
                    // keep the default order
                }
                result
            }
            // Modes 21 to 24 hand off to other comparisons; 22 is plain String order.
            21 -> HmsCipherSuiteOrder.compare(p1 as String, p2 as String)
            22 -> (p1 as String).compareTo(p2 as String)
            23 -> HmsLocationOrder.c(
                p1 as HmsLocationRecord,
                p2 as HmsLocationRecord,
            )
            else -> HmsLocationOrder.d(
                p1 as HmsLocationRecord,
                p2 as HmsLocationRecord,
            )
        }
    }
}
