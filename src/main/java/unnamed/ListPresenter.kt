package unnamed

/** A list screen as ClickActionListener (kind 10) drives it: back to the first row, or its empty state. */
interface ListPresenter {
    fun scrollToPosition(position: Int, smooth: Boolean)

    fun showEmpty(show: Boolean)
}
