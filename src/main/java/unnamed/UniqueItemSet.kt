package unnamed

/**
 * Construction succeeds only with no items, leaving items empty.
 */
class UniqueItemSet(vararg items: FontStyle2) {
    @JvmField
    val items: ArrayList<FontStyle2>

    init {
        val grouped = LinkedHashMap<String, List<FontStyle2>>()
        // Any given item aborts construction, so the grouping below never sees an entry.
        if (items.isNotEmpty()) {
            throw NullPointerException()
        }
        val unique = ArrayList<FontStyle2>()
        // grouped is never filled, so this loop does not run.
        for ((key, value) in grouped) {
            if (value.size != 1) {
                Requirements.fail("'$key' must be unique. Actual [ [${value.joinToString()}]")
                throw NullPointerException()
            }
            unique.addAll(value)
        }
        this.items = ArrayList(unique)
        // items is always empty at this point, so this branch is not reached.
        if (this.items.size > 0) {
            SettingsGuard.check()
            throw NullPointerException()
        }
    }

    /**
     * Returns true if [other] is equal to this set.
     */
    override fun equals(other: Any?): Boolean =
            this === other || other is UniqueItemSet && items == other.items

    /**
     * Computes the hash code for this set.
     */
    override fun hashCode(): Int = items.hashCode()

}
