// R8-merged library internals (records of libraries that R8 renamed, HMS' network and location kits' orderings,
// Crashlytics' event file name length): no file holds them and the served jars keep them private or lack them; only
// SortComparator's cases 0, 2, 5, 12, 15, 19, 21, 23 and its default reach them.
package unnamed

/** An unidentified library's record ordered by priority, highest first (SortComparator's case 0). */
interface PriorityEntry { val priority: Int }

/** An unidentified library's record ordered by its order (SortComparator's case 2). */
interface OrderedEntry { val order: Int }

/** An unidentified library's record ordered by position (SortComparator's case 12). */
interface PositionedItem { val position: Int }

/** An unidentified library's record ordered by key (SortComparator's case 15). */
interface KeyedEntry { val key: String }

/** An unidentified library's record ordered by name (SortComparator's case 19). */
interface NamedEntry { val name: String }

/** Crashlytics' event file names: "event" and a ten-digit counter (its private EVENT_NAME_LENGTH). */
object FileNames {
    const val prefixLength = 15
}

/** HMS network kit's (okhttp's) cipher suite order: by name past the "TLS_"/"SSL_" prefix, then the shorter first. */
object HmsCipherSuiteOrder {
    fun compare(a: String, b: String): Int {
        for (i in 4 until minOf(a.length, b.length)) {
            if (a[i] != b[i]) return if (a[i] < b[i]) -1 else 1
        }
        return a.length.compareTo(b.length)
    }
}

/** A record of HMS location kit (not served) that its two orderings compare. */
interface HmsLocationRecord

/** HMS location kit's two orderings (not served; no file holds their code): reached only from HMS itself. */
object HmsLocationOrder {
    fun c(a: HmsLocationRecord, b: HmsLocationRecord): Int = throw UnsupportedOperationException("HMS location kit is not served")
    fun d(a: HmsLocationRecord, b: HmsLocationRecord): Int = throw UnsupportedOperationException("HMS location kit is not served")
}
