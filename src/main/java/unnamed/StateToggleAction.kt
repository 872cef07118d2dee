package unnamed

import androidx.compose.runtime.MutableState

/** Flips the shown/hidden state of a row's details and tells the handler the new value. */
class StateToggleAction(private val id: Int, private val onToggle: Function1<*, *>, private val state: MutableState<Any?>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val shown = !(state.value as Boolean)
        state.value = shown
        (onToggle as (Boolean) -> Any?)(shown)
    }
}
