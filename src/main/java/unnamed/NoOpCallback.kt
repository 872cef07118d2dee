package unnamed

/** A callback that does nothing (the header's title tap). */
class NoOpCallback(private val id: Int) : () -> Unit {
    override fun invoke() {}
}
