package unnamed

/** Runs the given no-argument callback. */
class CallbackAction(private val id: Int, private val callback: Function0<*>) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
