package unnamed

/**
 * A repository call's answer, by [kind]: 25, the subscriber info updated after a Kopi SIM plan's
 * payment, is not read.
 */
class RepositoryCallback(val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        when (kind) {
            25 -> Unit
        }
    }
}
