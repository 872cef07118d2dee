package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** The profile menu's shared states: whether the PUK row shows its details, and the menu's text state. */
object ProfileMenuStates {
    val pukDetailsVisible: MutableState<Any?> = mutableStateOf(false)
    val menuState: MutableState<Any?> = mutableStateOf("")
}
