package unnamed

/**
 * A holder of a screen's component (the object holding the screen's shared dependencies).
 */
interface ComponentContract {
    fun componentInstance(): Any?
}
