/*
 * When b is called, whatever the cause, it calls dispose on the handle of every tu in the array,
 * in array order.
 */
package unnamed

class DisposeHandlersOnCancel(
    private val handles: Array<tu>
) : ld0 {
    fun disposeAll() {
        for (node in handles) node.handle.dispose()
    }

    override fun b(cause: Throwable?) {
        disposeAll()
    }

    override fun toString() = "DisposeHandlersOnCancel[$handles]"
}
