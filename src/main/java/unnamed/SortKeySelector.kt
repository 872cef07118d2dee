package unnamed

import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails

/**
 * One comparator class for several lists; kind picks the key. Kind 21: roaming passes by category
 * name; kind 22: roaming passes by service start date, the earliest first.
 */
class SortKeySelector(val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return when (kind) {
            21 -> compareValues((a as PreBookRoamingPassDetails).categoryName, (b as PreBookRoamingPassDetails).categoryName)
            else -> compareValues((a as PreBookRoamingPassDetails).serviceStartDate, (b as PreBookRoamingPassDetails).serviceStartDate)
        }
    }
}
